/*
 * Callback pair invoked when something is hidden and when it is shown.
 */
package com.belvatix.xd.coredata.control;

public interface VisibilityListener {
    void onHide();

    void onShow();
}
