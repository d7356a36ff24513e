/*
 * Receives the loaded document list. The full list goes into selectedItems, and items gets a copy
 * that drops hidden files unless the hidden-files preference is on. A null list leaves both lists
 * empty but still refreshes the UI.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.FinishedListener;

import java.util.List;

/**
 * 文档读取完毕后
 *
 */
class DocListCallback implements FinishedListener {
	final VDocFrag docFrag;

	DocListCallback(VDocFrag docFrag) {
		this.docFrag = docFrag;
	}

	@Override
	public void onFinishedRequest(List list) {
		docFrag.selectedItems.clear();
		docFrag.loadingDialog.dismiss();
		docFrag.items.clear();
		if (null != list) {
			docFrag.selectedItems.addAll((List) list);
			if (this.docFrag.preferences.isHidden()) {
				docFrag.items.addAll(list);
			} else {
				for (FileBaseInfo fileBaseInfo : (List<FileBaseInfo>) list) {
					if (!fileBaseInfo.isHidden()) {
						docFrag.items.add(fileBaseInfo);
					}
				}
			}
			docFrag.onDataChanged();
		}
		docFrag.refreshUi();
	}
}
