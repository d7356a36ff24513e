package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.FileBaseInfo;

import java.util.List;

class LocalLoadThread extends Thread {
	final LocalFrag localFrag;

	LocalLoadThread(LocalFrag frag) {
		this.localFrag = frag;
	}

	@Override
	public void run() {
		// Rebuilds items from pendingItems, so hidden entries are dropped unless the preference
		// shows them.
		localFrag.items.clear();
		if (localFrag.preferences.isHidden()) {
			localFrag.items.addAll(localFrag.pendingItems);
		} else {
			for (FileBaseInfo info : (List<FileBaseInfo>) localFrag.pendingItems) {
				if (!info.isHidden()) {
					localFrag.items.add(info);
				}
			}
		}
		localFrag.postUiUpdate();
	}
}
