/*
 * Runs the deletion the user confirmed: each selected entry is deleted through the owner's
 * fileManager and the fragment is told to replace the row at that position, then the selection is
 * emptied and refreshed and the dialog closed.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Iterator;

/**
 * @ClassName: FileDeleteConfirmListener
 * @Description: 删除操作确认对话框确认按钮的监听器。
 */
class FileDeleteConfirmListener implements OnClickListener {
	final FileEntryActions owner;
    
	FileDeleteConfirmListener(FileEntryActions owner) {
		this.owner = owner;
	}

    @Override
    public void onClick(View v) {
    	Iterator<Integer> mSelectionIt = this.owner.entries.keySet().iterator();
		if (mSelectionIt != null) {
			while (mSelectionIt.hasNext()) {
				int pos = mSelectionIt.next();
				this.owner.fileManager.deleteEntry(this.owner.entries.get(pos));
	        	this.owner.host.getFragmentCallback().replaceSong(pos, this.owner.entries.get(pos));
			}
		}

        // Clearing comes only after the loop, since the loop reads entries.get(pos) for each key;
        // action mode is left running.
        this.owner.entries.clear();
        this.owner.host.refreshSelection();
        this.owner.currentDialog.dismiss();
        this.owner.currentDialog = null;
    }

}
