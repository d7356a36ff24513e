/*
 * Sets the move-to-path screen's rootPath title from the chosen path prefix. A single slash maps
 * to the device-root string. Either the literal sdcard path or the external storage path maps to
 * the SD card string. Any other prefix leaves rootPath unchanged.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.annotation.SuppressLint;

import com.belvatix.xd.vfs.PathCallback;
import com.belvatix.xd.vfs.path.PathUtils;

class MovePathTitleUpdater implements PathCallback {
      final  XDMoveToPathActivity activity;

    MovePathTitleUpdater(  XDMoveToPathActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("SdCardPath")
    public void onPathChosen(String pathPrefix) {
        if ("/".equals(pathPrefix)) {
            activity.rootPath = activity.getString(R.string.dev_root);
        } else if ("/sdcard".equals(pathPrefix) || PathUtils.getExternalStoragePath().equals(pathPrefix)) {
            activity.rootPath = activity.getString(R.string.sd_card);
        } else if (PathUtils.getExternalStoragePath().equals(pathPrefix)) {
            activity.rootPath = activity.getString(R.string.my_computer);
        }
    }
}
