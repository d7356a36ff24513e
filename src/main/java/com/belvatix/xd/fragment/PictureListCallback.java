/*
 * Takes the loaded picture list after clearing both lists and closing the loading dialog. It keeps
 * the full list in selectedItems and fills items, dropping hidden files unless they are shown. It
 * then calls updateView, even when the list is null.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.FinishedListener;

import java.util.List;

 /**
 * 图片读取完毕,回调
 *
 */
class PictureListCallback implements FinishedListener {
	final VPictureFrag pictureFrag;

	PictureListCallback(VPictureFrag pictureFrag) {
		this.pictureFrag = pictureFrag;
	}

	@Override
	public void onFinishedRequest(List list) {
		// 取消对话框
		pictureFrag.selectedItems.clear();
		pictureFrag.loadingDialog.dismiss();

		pictureFrag.items.clear();

		// 更新列表数据
		if (null != list) {
			pictureFrag.selectedItems.addAll( list);

			if(pictureFrag.preferences.isHidden()){
				pictureFrag.items.addAll(list);
			} else{
				for( FileBaseInfo fileBaseInfo : (List<FileBaseInfo>)list){
					if( !fileBaseInfo.isHidden()){
						pictureFrag.items.add(fileBaseInfo);
					}
				}
			}

			pictureFrag.onDataChanged();
		}

		pictureFrag.updateView();
	}
}
