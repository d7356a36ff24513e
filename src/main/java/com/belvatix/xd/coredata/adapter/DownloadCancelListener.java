/*
 * Click handler for a download row's cancel button: it logs the file name, then cancels the stored
 * task through the adapter's shared download manager.
 */
package com.belvatix.xd.coredata.adapter;

import android.util.Log;
import android.view.View;

class DownloadCancelListener implements View.OnClickListener{

    	final DownloadCursorAdapter adapter;
    	private final String fileName;
        private final String taskKey;
    	
    	DownloadCancelListener(DownloadCursorAdapter adapter, String fileName, String taskKey){
    		this.adapter = adapter;
    		this.fileName = fileName;
    		this.taskKey = taskKey;
    	}
		@Override
		public void onClick(View v) {
			
			Log.e("tag-download apter ", " cancel btn on click.." + fileName);
			// The key is the value of the row's cursor column 0, captured when the row was bound.
			adapter.downloadManager.cancelTask(taskKey);
				
		}
    	
    }
