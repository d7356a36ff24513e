/*
 * Cancel handler for LocalFrag's new-folder dialog. It dismisses the dialog and clears the
 * fragment's reference to it.
 */
package com.belvatix.xd.fragment;

import android.view.View;

class LocalCancelListener implements View.OnClickListener {
    final LocalFrag localFrag;

	LocalCancelListener(LocalFrag frag) {
		this.localFrag= frag;
	}

	@Override
	public void onClick(View v) {
		localFrag.newFolderDialog.dismiss();
		localFrag.newFolderDialog = null;
	}
}
