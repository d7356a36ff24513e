/*
 * Confirms a rename in the collection view by editing the favorite record: it rewrites the entry's
 * path, name, pinyin key and modify time, saves it to favoriteStore, then redraws the row and ends
 * the selection.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.belvatix.util.PinyinUtils;
import com.belvatix.xd.vfs.path.PathUtils;

class CollectionRenameListener implements OnClickListener {
	private final EditText nameInput;
	private final FileBaseInfo item;
	private final int position;
	final CollectionEntryActions owner;

	CollectionRenameListener(CollectionEntryActions owner, EditText nameInput, 
			FileBaseInfo item,int position) {
		this.owner = owner;
		this.nameInput = nameInput;
		this.item = item;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		
		String newName = nameInput.getText().toString();
		String parentPath = PathUtils.getParentPath(item.getPath());
		// The entry keeps its parent directory; only the last path part becomes the typed name,
		// used as entered.
		String path = PathUtils.joinPath(parentPath,newName);
		item.setPath(path);
		item.setName(newName);
		item.setNamePinyinKey(PinyinUtils.toPinyinInitials(newName));
		long time = System.currentTimeMillis();
		item.setModifyTime(time);
		owner.favoriteStore.save(item);
		
		// position is the map key captured when the dialog opened, so the same row is redrawn.
		owner.host.getFragmentCallback().insertSong(position,item);		
		owner.entries.clear();
		owner.host.refreshSelection();
		owner.host.finishActionMode();

		owner.currentDialog.dismiss();
		owner.currentDialog = null;
	}

}
