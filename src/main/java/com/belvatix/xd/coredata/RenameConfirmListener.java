/*
 * Confirm button of the rename dialog. It renames the chosen entry through FileManager and, on
 * success, updates vfsManager, the list item and the selection before closing the dialog.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class RenameConfirmListener implements View.OnClickListener {
    final EntryActionsPanel owner;

    RenameConfirmListener(EntryActionsPanel owner, EditText input,
            FileBaseInfo entry, String oldName, int position) {
        super();
        this.owner = owner;
        this.input = input;
        this.entry = entry;
        this.oldName = oldName;
        this.position = position;
    }

    private final EditText input;
    private final FileBaseInfo entry;
    private final String oldName;
    private final int position;

    @Override
    public void onClick(View v) {

        String newName = input.getText().toString();

        int status = owner.fileManager.renameEntry(entry, newName);

        // Status 0 means the name exists; the dialog stays open so another name can be typed.
        if (status == 0) {

            Toast.makeText(owner.context, "该名称已经存在.", Toast.LENGTH_SHORT)
                    .show();
        } else if (status > 0) {

            // oldName holds the previous full path, which is needed because renameEntry has
            // already replaced the entry's path.
            owner.vfsManager.updateFile(entry, oldName);

            ((FileBaseInfo) owner.entries.get(position)).setName(newName);

            owner.host.getFragmentCallback().insertSong(position, entry);
            owner.host.refreshSelection();
            // Must come after the entries.get(position) lookup above, which would return null on
            // an emptied map.
            owner.entries.clear();

            owner.currentDialog.dismiss();
            owner.currentDialog = null;

            Toast.makeText(owner.context, "重名命成功.", Toast.LENGTH_SHORT).show();
        } else {
            // Covers -1 (source missing or rename failed) and -2 (null entry); the dialog is
            // closed.
            Toast.makeText(owner.context, "重名命失败.", Toast.LENGTH_SHORT).show();

            owner.currentDialog.dismiss();
            owner.currentDialog = null;
        }

    }
}
