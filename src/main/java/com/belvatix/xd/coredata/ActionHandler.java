/*
 * Applies DeleteTask's messages on the Looper of the thread that built the owning panel. 273 shows
 * obj as a toast, and 274 replaces the list item at arg1 with the entry in obj. 275 closes the
 * loading dialog, empties the selection, refreshes it and calls play.
 */
package com.belvatix.xd.coredata;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ActionHandler extends Handler {
    final EntryActionsPanel owner;

    ActionHandler(EntryActionsPanel owner) {
        super();
        this.owner = owner;

    }

    @Override
    public void handleMessage(Message msg) {

        // 273: show toast, 274: update entry, 275: delete done
        if (msg.what == 273) {
            Toast.makeText(owner.context, msg.obj + "", Toast.LENGTH_SHORT)
                    .show();
        } else if (msg.what == 274) {
            owner.host.getFragmentCallback().replaceSong(msg.arg1,
                    (FileBaseInfo) msg.obj);
        } else if (msg.what == 275) {
            owner.progressDialog.dismiss();
            owner.entries.clear();
            owner.host.refreshSelection();
            owner.host.getFragmentCallback().play();
        }

        super.handleMessage(msg);
    }
}
