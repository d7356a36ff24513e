/*
 * Animator listener that finishes a drop which moves an item. When the floating drag image's
 * animation ends, it removes that image, tells the adapter, swaps the two positions and schedules
 * the reorder animation for the next pre-draw.
 */
package com.belvatix.xd.comm.widget;

import android.animation.Animator;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

class DragImageRemoveListener implements Animator.AnimatorListener {
    final XDDraggingGridView gridView;

    DragImageRemoveListener(XDDraggingGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Log.e("CommDragGridView", "删除 mDragImageView");
        gridView.animationFinished = true;
        gridView.dragView.setVisibility(View.GONE);
        gridView.removeDragView();
        gridView.adapter.onDragEnded(true, gridView.mobilePosition);
        // With either position at -1, or both equal, nothing moved, so no swap or reorder
        // animation runs.
        if (gridView.mobilePosition == -1 || gridView.targetPosition == -1 || gridView.mobilePosition == gridView.targetPosition){
            return ;
        }
        gridView.adapter.onItemsSwapped(gridView.mobilePosition, gridView.targetPosition);
        gridView.adapter.onTargetPosition(-1);
        ViewTreeObserver observer = gridView.getViewTreeObserver();
        // Waiting for pre-draw lets the grid lay out the swapped data before animateReorder runs.
        observer.addOnPreDrawListener(new ReorderAfterRemovePreDrawListener(this, observer));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        gridView.animationFinished = false;
    }
}
