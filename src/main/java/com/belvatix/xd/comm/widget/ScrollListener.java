package com.belvatix.xd.comm.widget;

/**
 * Scroll callbacks; onScrolled takes the new x and y, then the old ones.
 */
public abstract interface ScrollListener
{

    public abstract void onListBottom();

    public abstract void onListTop();

    public abstract void onScrolled(int x, int y, int oldx, int oldy);
}
