/*
 * Cancel handler of the collection rename dialog; nothing is renamed, and owner.currentDialog is
 * dismissed and reset to null.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;

class RenameDialogCancelListener implements OnClickListener {
	final CollectionEntryActions owner;
	
	RenameDialogCancelListener(CollectionEntryActions owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.currentDialog.dismiss();
		owner.currentDialog = null;
	}

}
