/*
 * Callback set for index selection, cancel, refresh and data-change events.
 */
package com.belvatix.xd.coredata;

public interface ViewCallback {

    public void onSelected(int index);

    public void onCancel();

    public void onRefresh();

    public void onDataChanged();
}
