/*
 * OK-button handler of the not-logged-in notice from the file actions bar; it dismisses only its
 * own dialog, which was never stored in owner.currentDialog.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;

class FileUploadDialogCloseListener implements OnClickListener {
	final FileEntryActions owner;
	private final AlertDialogBuilder dialog;

	FileUploadDialogCloseListener(FileEntryActions owner, AlertDialogBuilder dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
