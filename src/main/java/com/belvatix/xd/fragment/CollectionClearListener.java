/*
 * Click handler that dismisses CollectionFrag's new-folder dialog and then sets the fragment's
 * dialog field to null.
 */
package com.belvatix.xd.fragment;

import android.view.View;

class CollectionClearListener implements View.OnClickListener {
    final CollectionFrag collectionFrag;

	CollectionClearListener(CollectionFrag frag) {
		this.collectionFrag = frag;
	}

	@Override
	public void onClick(View v) {
		collectionFrag.newFolderDialog.dismiss();
		collectionFrag.newFolderDialog = null;
	}
}
