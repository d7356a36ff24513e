/*
 * Sets the move-to screen's pathText title from the chosen path. A single slash gives the
 * device-root string. The literal sdcard path or the external storage path gives the SD card
 * string. Any other path leaves pathText as it was.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.annotation.SuppressLint;

import com.belvatix.xd.vfs.PathCallback;
import com.belvatix.xd.vfs.path.PathUtils;

class MoveToTitleUpdater implements PathCallback{
         final  XDMoveToActivity activity;

    MoveToTitleUpdater(  XDMoveToActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("SdCardPath")
    public void onPathChosen(String path) {
        if ("/".equals(path)) {
            activity.pathText = activity.getString(R.string.dev_root);
        } else if ("/sdcard".equals(path) || PathUtils.getExternalStoragePath().equals(path)) {
            activity.pathText = activity.getString(R.string.sd_card);
        } else if (PathUtils.getExternalStoragePath().equals(path)) {
            activity.pathText = activity.getString(R.string.my_computer);
        }
    }
}
