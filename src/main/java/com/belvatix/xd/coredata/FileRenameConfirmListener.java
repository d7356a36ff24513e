/*
 * Applies a rename from the rename dialog through the owner's fileManager and branches on the int
 * that renameEntry returns.
 */
package com.belvatix.xd.coredata;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

/**
 * @ClassName: FileRenameConfirmListener
 * @Description: 重命名操作确认对话框确认按钮的监听器。
 */
class FileRenameConfirmListener implements OnClickListener {
	
	private final EditText nameInput;
	private final FileBaseInfo item;
	private final String oldPath;
	private final int position;
	final FileEntryActions owner;

	FileRenameConfirmListener(FileEntryActions owner, EditText nameInput, FileBaseInfo item,
			String oldPath,int position) {
		this.owner = owner;
		this.nameInput = nameInput;
		this.item = item;
		this.oldPath = oldPath;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String newName = nameInput.getText().toString();
		int i = owner.fileManager.renameEntry(item,newName);
		// 0 means the name is taken: only a toast is shown and the dialog stays open, so the user
		// can type another name. A positive value is success; anything negative is a failure that
		// closes the dialog.
		if(i == 0){
			Toast.makeText(owner.context, "该名称已经存在.", Toast.LENGTH_SHORT).show();
		}else if(i > 0){
			// oldPath is the full path read before the rename, so fileManager2 gets the pre-rename
			// path alongside the renamed item.
			owner.fileManager2.updateFile(item, oldPath);
			owner.entries.get(position).setName(newName);
			
        	owner.host.getFragmentCallback().insertSong(position,item);
        	
        	owner.host.refreshSelection();
			owner.entries.clear();
	        owner.currentDialog.dismiss();
	        owner.currentDialog = null;
			Toast.makeText(owner.context, "重名命成功.", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(owner.context, "重名命失败.", Toast.LENGTH_SHORT).show();
			owner.currentDialog.dismiss();
	        owner.currentDialog = null;
		}
	}
}
