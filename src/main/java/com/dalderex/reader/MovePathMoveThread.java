package com.dalderex.reader;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.Iterator;

/**
 * Moves (or cuts) the chosen entries into the folder shown, then closes the screen with result 0 for a move, 4 for a cut.
 */
class MovePathMoveThread extends Thread {
    final XDMoveToPathActivity activity;

    MovePathMoveThread(XDMoveToPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String target = activity.fileNavigator.getCurrentPath();
        if (activity.operationItems != null) {
            for (Iterator iterator = activity.operationItems.iterator(); iterator.hasNext(); ) {
                FileBaseInfo info = (FileBaseInfo) iterator.next();
                activity.moveFileTree(PathUtils.getParentPath(info.getRealPath()), target, info);
            }
        }
        final int result = "com.belvatix.xd.action.cut_paste_to".equals(activity.action) ? 4 : 0;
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
