/*
 * Confirms the new-folder dialog on the move-to-path screen. The typed name is joined to the
 * navigator's current path. For any of four accepted actions, it is then created as a directory on
 * disk and appended to the activity's files list, followed by a list update. The dialog is
 * dismissed and the activity's field cleared for every action, including one that matches none of
 * the four.
 */
package com.dalderex.reader;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;

class MovePathConfirmClickListener implements View.OnClickListener {
    final  XDMoveToPathActivity activity;
    private final EditText nameInput;

    MovePathConfirmClickListener(  XDMoveToPathActivity activity,
                                   EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View view) {

        String newName = nameInput.getText().toString();
        String newPath = PathUtils.joinPath(activity.fileNavigator.getCurrentPath(), newName);
        // Any other action skips folder creation, and only the dialog handling below runs.
        if (activity.action.equals("com.belvatix.xd.action.move_to") || activity.action
                .equals("com.belvatix.xd.action.decompress_to") ||
                activity.action.equals("com.belvatix.xd.action.cut_paste_to") ||
                activity.action.equals("com.belvatix.xd.action.copy_paste_to")) {

            FileBaseInfo newEntry = null;
            File file = new File(newPath + "");
            // mkdir returns false when the directory cannot be made, for example if the name
            // already exists. The user then sees a toast and the list is left as it was.
            if (!file.mkdir()) {
                Toast.makeText(activity.getApplicationContext(), "抱歉，操作失败~", Toast
                        .LENGTH_SHORT).show();
            } else {
                try {
                    newEntry = new FileBaseInfo(file);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                activity.files.add(newEntry);
                activity.updateList();
            }
        }

        activity.dialog.dismiss();
        // Clearing the field after dismiss drops the activity's hold on the closed dialog.
        activity.dialog = null;
    }
}
