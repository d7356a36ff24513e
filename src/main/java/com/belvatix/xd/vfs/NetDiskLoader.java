/*
 * Loads the current remote folder on its own thread: from the cache when caching is enabled and
 * the cache is filled, otherwise through api, converting each entry with convertEntry. The list is
 * then cached, sorted with the sortSettings comparator and passed to the listener, and message 1
 * tells the handler to dismiss the dialog.
 */
package com.belvatix.xd.vfs;

import android.os.Bundle;
import android.os.Message;

import com.belvatix.xd.coredata.FileBaseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NetDiskLoader extends Thread {

	final NetDiskDisplayer owner;

	NetDiskLoader(NetDiskDisplayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ArrayList<FileBaseInfo> itemList = new ArrayList<FileBaseInfo>();
		try {
			List fileList = null;
			if (owner.isCacheEnabled() && owner.cache != null) {
				itemList = (ArrayList) owner.cache;
			} else {
				fileList = owner.api.a(owner.currentPath,
						null, true, false).r;
				if (fileList != null) {
					for (com.vdisk.a.l entry : (List<com.vdisk.a.l>) fileList) {
						FileBaseInfo file = owner.convertEntry(entry);
						itemList.add(file);
					}
				}
			}
			if (owner.isCacheEnabled()) {
				owner.cache = itemList;
			}
			if (itemList.size() > 0) {
				Collections.sort(itemList,
						owner.sortSettings.getComparator());
			}
			if (owner.listener != null) {
				owner.listener.onFinishedRequest(itemList);
			}
			owner.handler.sendEmptyMessage(1);
		} catch (com.vdisk.a.a.b_2 e) {
			e.printStackTrace();
			Message msg = owner.handler.obtainMessage();
			msg.what = 0;
			Bundle bundle = new Bundle();
			bundle.putSerializable("error", e);
			msg.setData(bundle);
			owner.handler.sendMessage(msg);
			if (owner.listener != null) {
				owner.listener
						.onFinishedRequest(null);
			}
		}
	}

}
