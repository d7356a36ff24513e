/*
 * Shows the video grid when there are items, building a two-column GridAdapter on the first run
 * and calling play afterwards. An empty or null list only shows the empty view. Unlike pictures,
 * this uses the gridAdapterLegacy field.
 */
package com.belvatix.xd.fragment;

import android.view.View;

import com.belvatix.xd.coredata.ViewMode;
import com.belvatix.xd.coredata.adapter.GridAdapter;

/**
 * 刷新UI
 *
 */
class VideoGridSetup implements Runnable {
	final VVideoFrag videoFrag;

	VideoGridSetup(VVideoFrag videoFrag) {
		this.videoFrag = videoFrag;
	}

	@Override
	public void run() {
		if (null != videoFrag.items && !videoFrag.items.isEmpty()) {
			videoFrag.emptyView.setVisibility(View.GONE);

			if (null == videoFrag.gridAdapterLegacy) {
				videoFrag.gridView
						.setNumColumns(2);
				videoFrag.gridAdapterLegacy = new GridAdapter(videoFrag
						.getActivity(), videoFrag.items,
						videoFrag.gridView);
				videoFrag.gridAdapterLegacy.setImageLoader(videoFrag);
				videoFrag.gridView.setAdapter(videoFrag.gridAdapterLegacy);
				videoFrag.setViewMode(ViewMode.GRID);
			} else {
				videoFrag.play();
			}
		} else {
			videoFrag.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
