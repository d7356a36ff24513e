/*
 * Takes the loaded video list and stores all of it in selectedItems and the visible part in items,
 * where hidden files stay only if the preference shows them. It then calls updateView; a null list
 * leaves both lists empty.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.FinishedListener;

import java.util.List;

/**
 * 视频读取列表完毕
 *
 */
class VideoListCallback implements FinishedListener {
	final VVideoFrag videoFrag;

	VideoListCallback(VVideoFrag videoFrag) {
		this.videoFrag = videoFrag;
	}

	@Override
	public void onFinishedRequest(List items) {
		videoFrag.selectedItems.clear();
		videoFrag.loadingDialog.dismiss();
		videoFrag.items.clear();
		if (null != items) {
			videoFrag.selectedItems.addAll(items);
			if(videoFrag.preferences.isHidden()){
				videoFrag.items.addAll(items);
			} else{
				for( FileBaseInfo fileBaseInfo : (List<FileBaseInfo>)items){
					if( !fileBaseInfo.isHidden()){
						videoFrag.items.add(fileBaseInfo);
					}
				}
			}
			videoFrag.onDataChanged();
		}
		videoFrag.updateView();
	}
}
