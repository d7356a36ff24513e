/*
 * Receives the loaded music list after clearing selectedItems and items and dismissing the loading
 * dialog. The full list goes into selectedItems, and items keeps hidden files only when the
 * preference allows, before the UI refresh.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.FinishedListener;

import java.util.List;

/**
 * 音乐读取列表后的回调
 *
 */
class MusicListCallback implements FinishedListener {
	final VMusicFrag musicFrag;

	MusicListCallback(VMusicFrag musicFrag) {
		this.musicFrag = musicFrag;
	}

	@Override
	public void onFinishedRequest(List list) {
		musicFrag.selectedItems.clear();
		musicFrag.loadingDialog.dismiss();
		musicFrag.items.clear();

		if (null != list) {
			musicFrag.selectedItems.addAll(list);
			if(this.musicFrag.preferences.isHidden()){
				musicFrag.items.addAll(list);
			} else{
				for( FileBaseInfo fileBaseInfo : (List<FileBaseInfo>)list){
					if( !fileBaseInfo.isHidden()){
						musicFrag.items.add(fileBaseInfo);
					}
				}
			}

			musicFrag.onDataChanged();
		}

		musicFrag.refreshUi();
	}
}
