/*
 * Callbacks a drag-to-reorder grid makes: whether a position may be dragged, where a drop lands,
 * hover changes, swaps and drag completion.
 */
package com.belvatix.xd.comm.widget;

public interface DragCallback {
    boolean canDrag(int i);
    int getTargetPosition(int position);
    //设置拖动中的位置，-1 表示清除
    void onTargetPosition(int position);
    // 两个位置item需要交换位置
    void onItemsSwapped(int start, int end);
    //当拖动结束时，指示是否可以交换位置，以及结束拖动的位置
    void onDragEnded(boolean swapping, int position);
    //拖动动画全部结束时回调
    void onDragFinished();
}
