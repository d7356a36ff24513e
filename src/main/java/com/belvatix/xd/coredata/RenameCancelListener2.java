/*
 * Cancel handler for a CloudOperationBar rename dialog: dismisses owner.currentDialog and sets it
 * to null.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;

class RenameCancelListener2 implements OnClickListener {
	final CloudOperationBar owner;
	
	RenameCancelListener2(CloudOperationBar owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.currentDialog.dismiss();
		owner.currentDialog = null;
	}
}
