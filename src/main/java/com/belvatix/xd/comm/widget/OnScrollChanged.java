package com.belvatix.xd.comm.widget;

/**
 * Scroll-position callback that CodeActivity imports; its paging goes through ScrollListener.
 */
public interface OnScrollChanged {
}
