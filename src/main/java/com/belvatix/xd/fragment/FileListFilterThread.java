/*
 * Rebuilds the shown items from the full list in selectedItems, following the hidden-files
 * preference, then signals a data change and refreshes the view.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.FileBaseInfo;

import java.util.List;

/**
 * 文件列表过滤
 *
 */
class FileListFilterThread extends Thread {
	final VBaseFrag baseFrag;

	FileListFilterThread(VBaseFrag baseFrag) {
		this.baseFrag = baseFrag;
	}

	@Override
	public void run() {
		if (baseFrag.items != null) {
			baseFrag.items.clear();
		}
		if (baseFrag.preferences.isHidden()) {
			baseFrag.items.addAll(baseFrag.selectedItems);
		} else {
			for (FileBaseInfo f : (List<FileBaseInfo>) baseFrag.selectedItems) {
				if (!f.isHidden()) {
					// Only in this filtered branch are the kept items given group id 1.
					f.setGroupId(1);
					baseFrag.items.add(f);
				}
			}
		}
		baseFrag.onDataChanged();
		baseFrag.play();
	}
}
