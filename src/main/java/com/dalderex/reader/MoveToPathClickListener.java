/*
 * Handles taps on the move-to screen's path bar. The arrow view moves the file browser up one
 * level and the path label returns it home. Any other view is read as a path segment whose id,
 * less 4096, indexes pathHistory. After each move, pathHistory is reloaded from the browser to
 * match the path now shown.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;
import android.view.View;

import com.belvatix.xd.vfs.path.PathUtils;

class MoveToPathClickListener implements View.OnClickListener{
               final  XDMoveToActivity activity;

                MoveToPathClickListener(  XDMoveToActivity activity) {
                    this.activity = activity;
                }

                @Override
                public void onClick(View v) {
                    //切换目录导航
                    int id = v.getId();
                    if (id == R.id.image_nextArrow) {
                        // Arrow and label taps do nothing while fileBrowser is null.
                        if (activity.fileBrowser != null) {
                            activity.fileBrowser.goParent();
                            activity.pathHistory = activity.fileBrowser.getPathSegments();
                        }
                    } else if (id == R.id.image_pathLabel) {
                        if (activity.fileBrowser != null) {
                            activity.fileBrowser.goHome();
                            activity.pathHistory = activity.fileBrowser.getPathSegments();
                        }
                    } else {
                        // path segment views use ids starting at 4096
                        id -= 4096;
                        // For example, a segment id of 4097 gives index 1, and segments 0 and 1
                        // are joined into the target path.
                        if (id >= 0 && id <= activity.pathContainer.getChildCount()) {
                            // 点中路径
                            try {
                                // Any exception from here on, such as an index past the end of
                                // pathHistory, is caught and ignored.
                                String path =
                                        PathUtils.joinSegments(activity.pathHistory.subList(0, id + 1));
                                // The path is set and loaded only when it differs from the current
                                // one, so a tap on the current segment does nothing.
                                if (!path.equals(activity.fileBrowser.getCurrentPath())) {
                                    activity.fileBrowser.setCurrentPath(path);
                                    activity.pathHistory = activity.fileBrowser.getPathSegments();

                                    activity.fileBrowser.loadInBackground();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
