/*
 * Sets up the music list on the first run by creating the sticky-header adapter, the empty view
 * and list mode. Once the adapter exists, later runs call play to refresh the view instead.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.ViewMode;

import se.emilsjolander.stickylistheaders.ItemListAdapter;

/**
 * 适配音乐列表
 *
 */
class MusicAdapterSetup implements Runnable {
	final VMusicFrag musicFrag;
	MusicAdapterSetup(VMusicFrag musicFrag){
		this.musicFrag = musicFrag;
	}

	@Override
	public void run() {
		if (null == musicFrag.listAdapter) {
			musicFrag.listAdapter = new ItemListAdapter(
					musicFrag.getActivity(), musicFrag.items);
			// 设置点击监听器
			musicFrag.listAdapter.setItemDecorator(musicFrag);
			musicFrag.listView.setEmptyView(musicFrag.emptyView);
			musicFrag.listView.setAdapter(musicFrag.listAdapter);
			musicFrag.setViewMode(ViewMode.LIST);
		} else {
			musicFrag.play();
		}
	}
}
