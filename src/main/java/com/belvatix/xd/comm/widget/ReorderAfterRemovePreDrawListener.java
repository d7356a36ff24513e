/*
 * One-shot pre-draw hook run after a drop swap: it animates from the moved position to the last
 * child index and clears the hover target.
 */
package com.belvatix.xd.comm.widget;

import android.view.ViewTreeObserver;

class ReorderAfterRemovePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DragImageRemoveListener owner;
    private final ViewTreeObserver observer;

    ReorderAfterRemovePreDrawListener(DragImageRemoveListener removeListener, ViewTreeObserver observer) {
        this.owner = removeListener;
        this.observer = observer;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so it runs for one frame only.
        observer.removeOnPreDrawListener(this);
        owner.gridView.animateReorder(owner.gridView.mobilePosition, owner.gridView.getChildCount() - 1);
        owner.gridView.adapter.onTargetPosition(-1);
        return true;
    }
}
