/*
 * Replaces the local fragment's lists with new data. pendingItems gets every entry, and items gets
 * only the visible ones unless hidden files are shown.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.FileBaseInfo;

import java.util.List;

/**
 * 本地文件列表更新
 *
 */
class LocalListUpdater implements Runnable {
	final LocalFrag localFrag;
	private final List datas;

	LocalListUpdater(LocalFrag localFrag, List datas) {
		this.localFrag = localFrag;
		this.datas = datas;
	}

	@Override
	public void run() {
		try {
			localFrag.pendingItems.clear();
			localFrag.items.clear();
			if (datas != null) {
				localFrag.pendingItems.addAll(datas);
				if (localFrag.preferences.isHidden()) {
					localFrag.items.addAll(datas);
				} else {
					for (FileBaseInfo fileBaseInfo : (List<FileBaseInfo>) datas) {
						if (!fileBaseInfo.isHidden())
							localFrag.items.add(fileBaseInfo);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			// Any exception is dropped, and the loading dialog is dismissed in every case.
			localFrag.loadingDialog.dismiss();
		}
	}
}
