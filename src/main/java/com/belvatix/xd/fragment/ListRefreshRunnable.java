/*
 * Tells the list fragment's adapter that its data changed, and does nothing before the adapter
 * exists.
 */
package com.belvatix.xd.fragment;

/**
 * 列表刷新
 *
 */
class ListRefreshRunnable implements Runnable {
	final XDBaseListFrag listFrag;
	ListRefreshRunnable(XDBaseListFrag listFrag){
		this.listFrag = listFrag;
	}

	@Override
	public void run() {
		if (null != listFrag.adapter) {
			listFrag.adapter.notifyDataSetChanged();
		}
	}
}
