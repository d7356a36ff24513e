package com.dalderex.reader;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.Iterator;

/**
 * Copies the chosen entries into the folder shown, then closes the screen with result 3.
 */
class MovePathCopyThread extends Thread {
    final XDMoveToPathActivity activity;

    MovePathCopyThread(XDMoveToPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String target = activity.fileNavigator.getCurrentPath();
        if (activity.operationItems != null) {
            for (Iterator iterator = activity.operationItems.iterator(); iterator.hasNext(); ) {
                FileBaseInfo info = (FileBaseInfo) iterator.next();
                activity.copyFileTree(PathUtils.getParentPath(info.getRealPath()), target, info);
            }
        }
        final int result = 3;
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
