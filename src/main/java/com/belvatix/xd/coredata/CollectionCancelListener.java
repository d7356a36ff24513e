/*
 * Negative-button handler of the unfavorite dialog: it removes nothing, closes the owner's current
 * dialog and sets the reference to null.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;

class CollectionCancelListener implements OnClickListener {
	
	final CollectionEntryActions owner;

	CollectionCancelListener(CollectionEntryActions owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.currentDialog.dismiss();
		owner.currentDialog = null;
	}

}
