/*
 * Holds one file row's icon, name and check views, so FileListAdapter.getView looks them up only
 * once per inflated row.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder{
		
	 ImageView iconView;
	 TextView nameView;
	 ImageView checkView;
	 final FileListAdapter adapter;

	 FileViewHolder(FileListAdapter adapter){
		 this.adapter = adapter;
	 }
}
