/*
 * Scroll listener for the move-to-path file list whose callbacks all have no effect. onScroll is
 * empty, and onScrollStateChanged matches the idle, fling and touch-scroll states but only breaks
 * in each case.
 */
package com.dalderex.reader;

import android.widget.AbsListView;

class MovePathScrollListener implements AbsListView.OnScrollListener {
               final XDMoveToPathActivity activity;

     MovePathScrollListener(XDMoveToPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }
}
