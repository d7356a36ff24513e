/*
 * Cancel handler of the file rename dialog; it renames nothing, dismisses owner.currentDialog and
 * sets it to null so no closed dialog stays referenced.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @ClassName: FileRenameCancelListener
 * @Description: 重命名操作对话框取消按钮的监听器。
 */
class FileRenameCancelListener implements OnClickListener {
	final FileEntryActions owner;

	FileRenameCancelListener(FileEntryActions owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.currentDialog.dismiss();
		owner.currentDialog = null;
	}

}
