/*
 * Handles the loaded list of other files. After clearing both lists and closing the loading
 * dialog, it stores the full list in selectedItems and fills items, skipping hidden files unless
 * they are shown; a null list skips onDataChanged.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.FinishedListener;

import java.util.List;

/**
 * 其他文件列表读取完毕后的回调
 *
 */
class OtherListCallback implements FinishedListener {
	final VOtherFrag otherFrag;
	OtherListCallback(VOtherFrag otherFrag){
		this.otherFrag = otherFrag;
	}

	@Override
	public void onFinishedRequest(List list) {
		otherFrag.selectedItems.clear();
		otherFrag.loadingDialog.dismiss();
		otherFrag.items.clear();

		if (null != list) {
			otherFrag.selectedItems.addAll( list);

			if(otherFrag.preferences.isHidden()){
				otherFrag.items.addAll(list);
			} else{
				for( FileBaseInfo fileBaseInfo : (List<FileBaseInfo>)list){
					if( !fileBaseInfo.isHidden()){
						otherFrag.items.add(fileBaseInfo);
					}
				}
			}

			otherFrag.onDataChanged();
		}

		otherFrag.refreshUi();
	}
}
