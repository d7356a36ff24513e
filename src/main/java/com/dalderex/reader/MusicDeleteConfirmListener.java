package com.dalderex.reader;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.coredata.FileManager;

/**
 * Deletes the playing song's file and tells the player service to drop it from the playlist, and
 * the category lists to drop it from theirs.
 */
class MusicDeleteConfirmListener implements View.OnClickListener {
    final XDMusicActivity activity;
    private final String path;
    private final AlertDialogBuilder dialog;

    MusicDeleteConfirmListener(XDMusicActivity activity, String path, AlertDialogBuilder dialog) {
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The library is fetched on first use and kept on the activity.
        if (activity.library == null) {
            activity.library = FileManager.getInstance(activity);
        }
        if (activity.library.deleteFile(path)) {
            Intent intent = new Intent("com.belvatix.xd.music.action.file.delete");
            intent.putExtra("com.belvatix.xd.music.action.file.delete.path", path);
            // Sent only after the file is really deleted, so listeners never drop a song that
            // still exists.
            activity.sendBroadcast(intent);
            // As in the image and video viewers, so an open category list drops the song too.
            Intent remote = new Intent("com.belvatix.remote.image.delete");
            remote.putExtra("com.belvatix.remote_delete.path", path);
            activity.sendBroadcast(remote);
        } else {
            Toast.makeText(activity.getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
        }
        // Closes the dialog whether or not the delete succeeded.
        dialog.dismiss();
    }
}
