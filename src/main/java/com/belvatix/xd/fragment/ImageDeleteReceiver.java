/*
 * Removes an image from the fragment's list when a remote-delete broadcast names its path, then
 * refreshes the data and the view.
 */
package com.belvatix.xd.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvatix.xd.coredata.FileBaseInfo;

import java.util.List;

/**
 * 图片删除
 *
 */
class ImageDeleteReceiver extends BroadcastReceiver {

	final VBaseFrag baseFrag;

	ImageDeleteReceiver(VBaseFrag baseFrag) {
		this.baseFrag = baseFrag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.belvatix.remote.image.delete")) {
			String path = intent.getStringExtra("com.belvatix.remote_delete.path");
			if (null == path || path.equals("")) {
				return;
			}

			FileBaseInfo fileToDel = null;
			for (FileBaseInfo info : (List<FileBaseInfo>) baseFrag.items) {
				if (info.getPath().equals(path)) {
					fileToDel = info;
					break;
				}
			}

			// The first item with an equal path is removed. If none matched, remove gets null, and
			// the view is only refreshed when the list actually changed.
			if (baseFrag.items.remove(fileToDel)) {
				baseFrag.onDataChanged();
				baseFrag.play();
			}
		}
	}
}
