/*
 * Confirms the new-folder dialog on the move-to screen for two kinds of action. For the move and
 * decompress actions, it creates a real directory under the browser's current path and appends it
 * to entries. For the two collection actions, it builds a directory record and stores it through
 * collectionStore without touching the disk. Both success paths refresh the list through
 * refreshOnUi, and the dialog is dismissed and its field cleared for any action.
 */
package com.dalderex.reader;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvatix.util.PinyinUtils;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.IdGenerator;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;

class MoveToConfirmClickListener implements View.OnClickListener {
    final  XDMoveToActivity activity;
    private final EditText nameInput;

    MoveToConfirmClickListener(  XDMoveToActivity activity,
                                 EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View view) {

        String newName = nameInput.getText().toString();
        String newPath = PathUtils.joinPath(activity.fileBrowser.getCurrentPath(), newName);
        if (activity.action.equals("com.belvatix.xd.action.move_to")||activity.action.equals("com.belvatix.xd.action.decompress_to")) {

            FileBaseInfo newEntry = null;
            File file = new File(newPath + "");
            // mkdir returns false when the directory cannot be made, for example if the name is
            // already taken. A toast is then shown and nothing is added.
            if (!file.mkdir()) {
                Toast.makeText(activity.getApplicationContext(), "抱歉，操作失败~", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    newEntry = new FileBaseInfo(file);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                activity.entries.add(newEntry);
                activity.refreshOnUi();
            }
        } else if (activity.action.equals(
                "com.belvatix.xd.action.collection_move_to")||activity.action.equals("com.belvatix.xd.action.collect_as")) {
            // Each record gets a fresh id from IdGenerator, and other records refer to it through
            // that id as their parent.
            FileBaseInfo category = new FileBaseInfo();
            category.setUuid(IdGenerator.generateId());
            // Lookup is by the current path; at the top, or with an empty result, the entry is top
            // level with parent id 0.
            String parentId = activity.fileBrowser.isRoot() ? "" : activity.collectionStore.findIdByPath(activity.fileBrowser.getCurrentPath() + "");
            // For example, at the browser root parentId is empty and the record is stored with
            // parent 0. Below the root, the id found for the current path is used, falling back to
            // 0 when the lookup returns empty.
            if (!TextUtils.isEmpty(parentId)) {
                category.setParentId(parentId);
            } else {
                category.setParentId("0");
            }
            category.setPath(newPath);
            category.setName(newName);

            category.setNamePinyinKey(PinyinUtils.toPinyinInitials(newName));


            // One time reading is used for both the join and modify times, so a new record has
            // equal values for the two.
            long timeMillis = System.currentTimeMillis();
            category.setJoinTime(timeMillis);
            category.setModifyTime(timeMillis);
            category.setIsDir(true);
            category.setParentPath(PathUtils.getParentPath(newPath));
            //新建的默认可写
            category.setWritable(1);

            // The record is added to entries only when insert reports success. On failure a toast
            // is shown and entries is unchanged.
            if (activity.collectionStore.insert(category)) {
                activity.entries.add(category);
                activity.refreshOnUi();
            } else {
                Toast.makeText(activity.getApplicationContext(), "新建失败，请重试！", Toast
                        .LENGTH_SHORT).show();
            }

        }
        // Runs whichever branch was taken, including for an action matched by neither, so the
        // dialog closes on every confirm.
        activity.dialog.dismiss();
        activity.dialog = null;
    }
}
