/*
 * Shows the picture grid or the empty view. With items, the first run builds a three-column sticky
 * grid adapter and switches to grid mode, while later runs call play. With no items or a null
 * list, only the empty view is shown.
 */
package com.belvatix.xd.fragment;

import android.view.View;

import com.belvatix.xd.coredata.ViewMode;
import com.belvatix.xd.coredata.adapter.StickyGridAdapter;

/**
 * 更新UI
 *
 */
class PictureGridSetup implements Runnable {
	final VPictureFrag pictureFrag;

	PictureGridSetup(VPictureFrag pictureFrag) {
		this.pictureFrag = pictureFrag;
	}

	@Override
	public void run() {
		if (null != pictureFrag.items && !pictureFrag.items.isEmpty()) {
			this.pictureFrag.emptyView.setVisibility(View.GONE);

			if (null == pictureFrag.gridAdapter) {
				pictureFrag.gridView.setNumColumns(3);
				pictureFrag.gridAdapter = new StickyGridAdapter(
						pictureFrag.getActivity(), pictureFrag.items,
						pictureFrag.gridView);
				pictureFrag.gridAdapter.setImageLoader(pictureFrag);
				pictureFrag.gridView.setAdapter(pictureFrag.gridAdapter);
				pictureFrag.setViewMode(ViewMode.GRID);
			} else {
				pictureFrag.play();
			}
		} else {
			pictureFrag.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
