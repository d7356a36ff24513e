/*
 * One-shot pre-draw hook that animates the grid's reorder from mobilePosition to targetPosition
 * once the new layout is ready, then lets drawing continue.
 */
package com.belvatix.xd.comm.widget;

import android.view.ViewTreeObserver;

class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final XDDraggingGridView gridView;
    private final ViewTreeObserver observer;

    ReorderPreDrawListener(XDDraggingGridView gridView, ViewTreeObserver observer) {
        this.gridView = gridView;
        this.observer = observer;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters first so it fires only once.
        observer.removeOnPreDrawListener(this);
        gridView.animateReorder(gridView.mobilePosition, gridView.targetPosition);
        return true;
    }
}
