/*
 * Sends a rename request for the cloud entry at the stored position, building the target path from
 * the entry's parent path and the typed name.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.belvatix.xd.vfs.path.PathUtils;

class RenameConfirmListener2 implements OnClickListener {
	private final EditText nameInput;
	private final int position;
	final CloudOperationBar owner;

	RenameConfirmListener2(CloudOperationBar owner, EditText nameInput, int position) {
		this.owner = owner;
		this.nameInput = nameInput;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		
		String newName = nameInput.getText().toString();
		
		FileBaseInfo fbi =  (FileBaseInfo)owner.entries.get(position);
		// The call gets owner.handler, and the dialog is closed as soon as the call returns; no
		// result is checked here.
		owner.vdiskClient.rename(owner.handler, 
							fbi.getPath(),
							PathUtils.joinPath(fbi.getParentPath(),newName));

		owner.currentDialog.dismiss();
		owner.currentDialog = null;
	}

}
