/*
 * Removes every selected entry from the owner's favoriteStore; a failed delete shows a toast
 * naming the file, and a successful one tells the fragment to replace that row.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.util.Iterator;

class UnfavoriteConfirmListener implements OnClickListener {
	final CollectionEntryActions owner;

	UnfavoriteConfirmListener(CollectionEntryActions owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Iterator<Integer> mSelectionIt = owner.entries.keySet().iterator();
		if (mSelectionIt != null) {
			
			while (mSelectionIt.hasNext()) {
				int pos = mSelectionIt.next();
				FileBaseInfo fbi = (FileBaseInfo)owner.entries.get(pos);
				if(!owner.favoriteStore.delete(fbi)){
					Toast.makeText(owner.context, "文件"+fbi.getName()+"取消收藏失败!", 
							Toast.LENGTH_SHORT).show();
				}else{
					owner.host.getFragmentCallback().replaceSong(pos,fbi);
				}
				
			}
			
		}
		// Runs whether or not deletes failed: the selection is emptied and action mode ended even
		// if some entries stay favorited.
		owner.entries.clear();
		owner.host.refreshSelection();
		owner.host.finishActionMode();

		owner.currentDialog.dismiss();
		owner.currentDialog = null;
	}

}
