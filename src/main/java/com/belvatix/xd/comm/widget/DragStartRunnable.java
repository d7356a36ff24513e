/*
 * Turns a pressed grid item into a drag: it enables dragging, vibrates for 50 ms and records the
 * item's size. It then hides the real item and shows the floating drag bitmap at the touch-down
 * point.
 */
package com.belvatix.xd.comm.widget;

import android.view.View;

class DragStartRunnable implements Runnable {
    final XDDraggingGridView gridView;

    DragStartRunnable(XDDraggingGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        this.gridView.isDragEnabled = true;


        this.gridView.vibrator.vibrate(50L);
        this.gridView.dragWidth = (this.gridView.dragItemView.getRight() - this.gridView.dragItemView.getLeft());
        this.gridView.dragHeight = (this.gridView.dragItemView.getBottom() - this.gridView.dragItemView.getTop());

        // INVISIBLE keeps the item's slot in the layout while the floating copy stands in for it.
        this.gridView.dragItemView.setVisibility(View.INVISIBLE);
        this.gridView.adapter.onTargetPosition(this.gridView.mobilePosition);

        gridView.showDragView(this.gridView.dragBitmap, this.gridView.downX, this.gridView.downY);
        if (this.gridView.dragListener != null) {
            this.gridView.dragListener.onShow();
        }
    }
}
