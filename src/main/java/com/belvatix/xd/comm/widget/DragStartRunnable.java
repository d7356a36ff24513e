package com.belvatix.xd.comm.widget;

import android.view.View;

/**
 * Posted after a long press to begin a drag. It records the source cell's size before hiding that
 * cell.
 */
class DragStartRunnable implements Runnable {
    final XDDraggingGridView gridView;

    DragStartRunnable(XDDraggingGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        this.gridView.isDragging = true;


        this.gridView.vibrator.vibrate(50L);
        // The size is taken from the view bounds, so the dragged image matches the cell on screen.
        this.gridView.dragWidth = (this.gridView.dragSourceView.getRight() - this.gridView.dragSourceView.getLeft());
        this.gridView.dragHeight = (this.gridView.dragSourceView.getBottom() - this.gridView.dragSourceView.getTop());

        // The source cell is hidden rather than removed, so the grid layout does not shift while
        // dragging.
        this.gridView.dragSourceView.setVisibility(View.INVISIBLE);
        this.gridView.dragCallback.onTargetPosition(this.gridView.dragPosition);

        gridView.startDragging(this.gridView.startPosition, this.gridView.downX, this.gridView.downY);
        if (this.gridView.dragStartListener != null) {
            this.gridView.dragStartListener.onDragStart();
        }
    }
}
