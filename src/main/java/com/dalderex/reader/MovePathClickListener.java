/*
 * Handles taps on the path bar of the move-to-path screen. The arrow goes up one level and the
 * path label goes home. Any other view is read as a path segment, and the screen jumps to the path
 * made of the segments up to and including it. After each move, pathHistory is reloaded from the
 * navigator, so later segment taps index the path now shown.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;
import android.view.View;

import com.belvatix.xd.vfs.path.PathUtils;

class MovePathClickListener implements View.OnClickListener{
         final  XDMoveToPathActivity activity;

    MovePathClickListener(  XDMoveToPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //切换目录导航
        int id = v.getId();
        if (id == R.id.image_nextArrow) {
            // Arrow and label taps do nothing while fileNavigator is null.
            if (activity.fileNavigator != null) {
                activity.fileNavigator.goParent();
                activity.pathHistory = activity.fileNavigator.getPathSegments();
            }
        } else if (id == R.id.image_pathLabel) {
            if (activity.fileNavigator != null) {
                activity.fileNavigator.goHome();
                activity.pathHistory = activity.fileNavigator.getPathSegments();
            }
        } else {
            // path segment views use ids starting at 4096
            id -= 4096;
            // For example, a view id of 4098 gives index 2, and segments 0 through 2 are joined
            // into the target path.
            if (id >= 0 && id <= activity.pathContainer.getChildCount()) {
                // 点中路径
                try {
                    // Any exception from here, such as a subList end past the size of pathHistory,
                    // is caught below and the click is ignored.
                    String path =
                            PathUtils.joinSegments(activity.pathHistory.subList(0, id + 1));
                    // The path is set and loaded only when it differs from the current one, so
                    // tapping the current segment does not reload the list.
                    if (!path.equals(activity.fileNavigator.getCurrentPath())) {
                        activity.fileNavigator.setCurrentPath(path);
                        activity.pathHistory = activity.fileNavigator.getPathSegments();

                        activity.fileNavigator.loadInBackground();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
