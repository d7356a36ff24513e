package com.belvatix.xd.comm.widget;

/**
 * Scroll callbacks; onScrollChanged takes the new x and y, then the old ones.
 */
public abstract interface ScrollListener
{

    public abstract void onReachBottom();

    public abstract void onReachTop();

    public abstract void onScrollChanged(int x, int y, int oldx, int oldy);
}
