/*
 * Sets up the list for other file types. The first run builds the sticky-header adapter, hooks up
 * the empty view and selects list mode; each later run calls play instead.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.ViewMode;

import se.emilsjolander.stickylistheaders.ItemListAdapter;

/**
 * 更新列表UI
 *
 */
class OtherAdapterSetup implements Runnable {
	final VOtherFrag otherFrag;
	OtherAdapterSetup(VOtherFrag otherFrag){
		this.otherFrag = otherFrag;
	}

	@Override
	public void run() {
		if (null == otherFrag.listAdapter) {
			otherFrag.listAdapter = new ItemListAdapter(
					otherFrag.getActivity(), otherFrag.items);
			otherFrag.listAdapter.setItemDecorator(otherFrag);
			otherFrag.listView.setEmptyView(otherFrag.emptyView);
			otherFrag.listView.setAdapter(otherFrag.listAdapter);
			otherFrag.setViewMode(ViewMode.LIST);
		} else {
			otherFrag.play();
		}
	}
}
