/*
 * Scrolls the dragging grid while the finger stays past either scroll bound, reposting itself
 * through the grid's handler every 25 ms.
 */
package com.belvatix.xd.comm.widget;

class AutoScrollRunnable implements Runnable {
    final XDDraggingGridView gridView;

    AutoScrollRunnable(XDDraggingGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        int i = 0;
        if((gridView.getFirstVisiblePosition() == 0) || (gridView.getLastVisiblePosition() == gridView.getCount() - 1))
            gridView.handler.removeCallbacks(gridView.scrollRunnable);
        // Past downScrollBound the step is +30 px and above upScrollBound it is -30 px; in
        // between, reposting stops and smoothScrollBy moves by 0.
        if (gridView.moveY > gridView.downScrollBound){
            i = 30;
            gridView.handler.postDelayed(gridView.scrollRunnable, 25L);
        }else if(gridView.moveY < gridView.upScrollBound) {
        i = -30;
        gridView.handler.postDelayed(gridView.scrollRunnable, 25L);
        }else{
            gridView.handler.removeCallbacks(gridView.scrollRunnable);
        }
        gridView.smoothScrollBy(i, 10);
    }
}
