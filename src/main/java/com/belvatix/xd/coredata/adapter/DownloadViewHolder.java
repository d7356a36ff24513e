/*
 * Caches the child views of one download row; DownloadCursorAdapter.newView fills it and bindView
 * reads it back from the view tag.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadViewHolder{
	ImageView iconView;
    ImageView cancelButton;
    TextView nameView;
    TextView statusView;
    ProgressBar progressBar;
    final DownloadCursorAdapter adapter;

    DownloadViewHolder(DownloadCursorAdapter adapter){
    	this.adapter = adapter;
    }
}
