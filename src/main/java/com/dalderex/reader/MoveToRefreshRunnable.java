/*
 * Refreshes the move-to screen. It sets the title from pathText, rebuilds the path bar from the
 * browser's segments and shows entries in the list. The adapter is created and attached on the
 * first run only; later runs just notify it that entries changed.
 */
package com.dalderex.reader;

import com.belvatix.xd.coredata.adapter.FileListAdapter;

class MoveToRefreshRunnable implements Runnable {
    final XDMoveToActivity activity;

    MoveToRefreshRunnable(XDMoveToActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 更新标题
        activity.pathLabel.setText(activity.pathText);
        // 更新路径
        activity.setPathSegments(activity.fileBrowser.getPathSegments());

        if (activity.fileAdapter == null) {
            activity.fileAdapter = new FileListAdapter(activity, activity.entries);
            activity.fileList.setAdapter(activity.fileAdapter);
        } else {
            activity.fileAdapter.notifyDataSetChanged();
        }
    }
}
