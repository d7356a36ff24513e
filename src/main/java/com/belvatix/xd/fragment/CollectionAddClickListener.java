/*
 * Creates a new folder entry in the local collection. It builds a directory record for the typed
 * name under the current path and stores it in the collection's directory store unless that path
 * already exists. It then adds the record to the shown list and closes the new-folder dialog.
 */
package com.belvatix.xd.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.belvatix.util.PinyinUtils;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.IdGenerator;
import com.belvatix.xd.vfs.path.PathUtils;
import com.belvatix.xd.R;

/**
 * 新建目录点击监听
 *
 */
class CollectionAddClickListener implements OnClickListener {
	final CollectionFrag collectionFrag;

	private final EditText nameInput;

	CollectionAddClickListener(CollectionFrag collectionFrag,
			EditText nameInput) {
		this.collectionFrag = collectionFrag;

		this.nameInput = nameInput;
	}

	@Override
	public void onClick(View v) {
		String inputName = nameInput.getText().toString();

		String targetPath = PathUtils.joinPath(collectionFrag.fileSystem.getCurrentPath(),
				inputName);

		// The store is opened before the parent-id lookup, the existence check and the insert
		// below.
		this.collectionFrag.directory.open();

		final FileBaseInfo created = new FileBaseInfo();

	    String fileID = IdGenerator.generateId();

	    created.setUuid( fileID );
	    created.setPath(targetPath);
	    created.setName(inputName);
	    created.setNamePinyinKey(PinyinUtils.toPinyinInitials(inputName));
	    created.setIsDir(true);
	    created.setIsSelected(false);

		long now = System.currentTimeMillis();
		created.setJoinTime(now);
		created.setModifyTime(now);
		created.setLastOpenTime(now);
		created.setSize(0L);
		created.setSource(1);

		// Top-level folders get the parent id "0"; deeper folders take the id stored for the
		// current path.
		if (collectionFrag.fileSystem.isRoot()) {
			created.setParentId("0");
		} else {
			created.setParentId( this.collectionFrag.directory.findIdByPath(collectionFrag.fileSystem.getCurrentPath()));
		}

		// On a duplicate path only a toast is shown. Nothing is inserted, and the dialog stays
		// open so the name can be changed.
		if (this.collectionFrag.directory.isPathPresent(targetPath + "")) {
			Toast.makeText(this.collectionFrag.getActivity(),
					this.collectionFrag.getString(R.string.toast_createExist),
					Toast.LENGTH_SHORT).show();
		} else {

			// After the insert the entry is added to the list without re-querying; the store stays
			// open, since the collection's file system shares it.
			this.collectionFrag.directory.insert(created);

			if (created != null) {
				this.collectionFrag.items.add(created);
				this.collectionFrag.play();
			}
			this.collectionFrag.newFolderDialog.dismiss();
			this.collectionFrag.newFolderDialog = null;
		}
	}
}
