/*
 * Handles the confirm button of the cloud new-folder dialog. It builds a directory entry for the
 * typed name under the current path, asks the cloud client to create that folder, adds the entry
 * to the shown list and closes the dialog.
 */
package com.belvatix.xd.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.belvatix.util.PinyinUtils;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.PathUtils;

/**
 * 云盘目录创建
 *
 */
class CloudCreateClickListener implements OnClickListener {
	private final EditText nameInput;
	final CloudFrag cloudFrag;

	CloudCreateClickListener(CloudFrag frag, EditText nameInput) {
		this.cloudFrag = frag;

		this.nameInput = nameInput;
	}

	@Override
	public void onClick(View v) {
		String inputName = nameInput.getText().toString();
		String targetPath = PathUtils.joinPath(cloudFrag.fileSystem.getCurrentPath(),
				inputName);
		FileBaseInfo created = new FileBaseInfo();
		created.setPath(targetPath);
		created.setName(inputName);
		created.setNamePinyinKey(PinyinUtils.toPinyinInitials(inputName));
		created.setIsDir(true);
		created.setIsSelected(false);

		// One timestamp fills the join, modify and last-open times, so all three match.
		long now = System.currentTimeMillis();
		created.setJoinTime(now);
		created.setModifyTime(now);
		created.setLastOpenTime(now);
		created.setSize(0L);

		// The list entry is added right after this call, and its return value is not read.
		this.cloudFrag.cloudClient.createFolder(null, targetPath);
		final FileBaseInfo f = created;

		if (f != null) {
			this.cloudFrag.items.add(f);
			this.cloudFrag.play();
		}
		this.cloudFrag.dialog.dismiss();
		this.cloudFrag.dialog = null;
	}
}
