/*
 * Confirms deletion of the current video through the activity's FileManager, which is created on
 * first use. On success it broadcasts the path with the same action and extra used for deleted
 * images, then finishes the video screen. On failure a short toast is shown and the screen stays
 * open. The dialog is dismissed either way.
 */
package com.dalderex.reader;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.coredata.FileManager;

class VideoDeleteClickListener implements View.OnClickListener {
    final  XDVideoActivity activity;
    private final String path;
    private final AlertDialogBuilder dialog;

    VideoDeleteClickListener(  XDVideoActivity activity,
            String path,
            AlertDialogBuilder dialog) {
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {


        if (activity.fileManager == null) {
            activity.fileManager = FileManager.getInstance(activity);
        }

        if (activity.fileManager.deleteFile(path)) {
            Intent intent = new Intent("com.belvatix.remote.image.delete");
            intent.putExtra("com.belvatix.remote_delete.path", path);
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }
}
