/*
 * Caches the child views of one upload row; UploadCursorAdapter.newView fills it and bindView
 * reads it back from the view tag.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class UploadViewHolder {//上传条目样式

	 ImageView iconView;
	 ImageView cancelButton;
	 TextView nameView;
	 TextView statusView;
	 ProgressBar progressBar;
	 final UploadCursorAdapter adapter;

	 UploadViewHolder(UploadCursorAdapter adapter){
		 this.adapter = adapter;
	 }
	
}
