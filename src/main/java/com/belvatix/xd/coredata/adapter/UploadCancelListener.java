/*
 * Click handler for an upload row's cancel button: it logs the file name, then cancels the task
 * with the stored key through the adapter's shared upload manager.
 */
package com.belvatix.xd.coredata.adapter;

import android.util.Log;
import android.view.View;

class UploadCancelListener implements View.OnClickListener {//扩展 OnclickListener接口
	
	final UploadCursorAdapter adapter;
	
	private final String fileName;
	
	private final String taskKey;
	
	 UploadCancelListener(
			UploadCursorAdapter adapter,
			String fileName,
			String taskKey){
		this.adapter = adapter;
		this.fileName = fileName;
		this.taskKey = taskKey;
	}

	@Override
	public void onClick(View v) {
		Log.e("tag-download apter ", " cancel btn on click.." + fileName);
		adapter.uploadManager.cancelTask(taskKey);
	}

}
