/*
 * Completes a drag that ends without a move. Once the release animation ends, it clears the
 * running animators, restores the target cell and resets every drag field before notifying the
 * adapter.
 */
package com.belvatix.xd.comm.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DragReleaseAnimatorAdapter extends AnimatorListenerAdapter {
    final XDDraggingGridView gridView;

    DragReleaseAnimatorAdapter(XDDraggingGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        gridView.animationFinished = true;
        gridView.animatorList.clear();
        if (!gridView.skipReset)
            gridView.resetView(gridView.getChildAt(gridView.targetPosition - gridView.getFirstVisiblePosition()));
        gridView.isDragEnabled = false;
        // skipReset only affects this one release; it is set back to false here.
        gridView.skipReset = false;
        gridView.mobilePosition = -1;
        gridView.targetPosition = -1;
        gridView.adapter.onDragEnded(false, -1);
        gridView.adapter.onTargetPosition(-1);
        gridView.adapter.onDragFinished();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        gridView.animationFinished = false;
    }
}
