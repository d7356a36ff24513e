/*
 * Closes the delete confirmation dialog without deleting anything, then sets owner.currentDialog
 * to null so the owner holds no closed dialog.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @ClassName: FileDeleteCancelListener
 * @Description: 删除操作确认对话框取消按钮的监听器。
 */
class FileDeleteCancelListener implements OnClickListener {
	final FileEntryActions owner;

	FileDeleteCancelListener(FileEntryActions owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.currentDialog.dismiss();
		owner.currentDialog = null;
	}

}
