/*
 * Ends a drag-release animation by marking animations finished and clearing skipReset and the
 * target position. It then tells the adapter the hover is gone and the drag is finished.
 */
package com.belvatix.xd.comm.widget;

import android.animation.Animator;
import android.util.Log;

class UpAnimationListener implements Animator.AnimatorListener {
    final XDDraggingGridView gridView;

    UpAnimationListener(XDDraggingGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Unlike the release adapter, it leaves mobilePosition and isDragEnabled as they were.
        gridView.animationFinished = true;
        gridView.skipReset = false;
        gridView.targetPosition = -1;
        gridView.adapter.onTargetPosition(-1);
        gridView.adapter.onDragFinished();
        Log.e("CommDragGridView", "up anim end");

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        gridView.animationFinished = false;
    }
}
