/*
 * Refreshes the move-to-path screen from activity state. It sets the title to rootPath, rebuilds
 * the path bar from the navigator's segments and shows files. The first run creates and attaches
 * the adapter. Later runs notify it, then restore the position in fileInfoSource, or go to the top
 * when it is null.
 */
package com.dalderex.reader;

import com.belvatix.xd.coredata.adapter.FileListAdapter;

class MovePathRefreshRunnable implements Runnable{
       final XDMoveToPathActivity activity;

     MovePathRefreshRunnable(XDMoveToPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pathText.setText(activity.rootPath);

        activity.setPathSegments(activity.fileNavigator.getPathSegments());

        if (activity.currentFolder == null) {
            activity.currentFolder = new FileListAdapter(activity, activity.files);
            activity.fileList.setAdapter(activity.currentFolder);
        } else {
            activity.currentFolder.notifyDataSetChanged();
            if (activity.fileInfoSource == null) {
                activity.fileList.setSelectionFromTop(0, 0);
            } else {
                // first is the item position and second its pixel offset from the list top.
                activity.fileList.setSelectionFromTop(activity.fileInfoSource.first, activity.fileInfoSource.second);
            }
        }
    }
}
