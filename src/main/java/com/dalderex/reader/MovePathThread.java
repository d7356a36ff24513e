/*
 * Runs the copy or move on its own thread. It reads the target folder and the chosen entries from
 * the activity, then hands the closing UI work back to the main thread.
 */
package com.dalderex.reader;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.Iterator;

/**
 * Copies, moves or cuts the chosen entries into the folder shown, then closes the screen with
 * result 3 for a copy, 4 for a cut and 0 for a move.
 */
class MovePathThread extends Thread {
    final XDMoveToPathActivity activity;
    final boolean copy;

    MovePathThread(XDMoveToPathActivity activity, boolean copy) {
        this.activity = activity;
        this.copy = copy;
    }

    @Override
    public void run() {
        String target = activity.fileNavigator.getCurrentPath();
        if (activity.operationItems != null) {
            for (Iterator iterator = activity.operationItems.iterator(); iterator.hasNext(); ) {
                FileBaseInfo info = (FileBaseInfo) iterator.next();
                if (copy) {
                    // Each entry's source folder is the parent of its real path, and the entry
                    // itself is passed as the item.
                    activity.copyFileTree(PathUtils.getParentPath(info.getRealPath()), target, info);
                } else {
                    activity.moveFileTree(PathUtils.getParentPath(info.getRealPath()), target, info);
                }
            }
        }
        // E.g. a move started with the cut_paste_to action gives 4; a move under any other action
        // gives 0.
        final int result = copy ? 3 : "com.belvatix.xd.action.cut_paste_to".equals(activity.action) ? 4 : 0;
        // Dismissing the progress dialog and finishing the activity have to happen on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                activity.setResult(result);
                activity.finish();
            }
        });
    }
}
