/*
 * Binds the document list. The first run creates the sticky-header adapter over the fragment's
 * items, wires the empty view and switches to list mode; later runs only tell the adapter that the
 * data changed.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.coredata.ViewMode;

import se.emilsjolander.stickylistheaders.ItemListAdapter;

/**
 * 文档适配
 *
 */
class DocAdapterSetup implements Runnable {
	final VDocFrag docFrag;

	DocAdapterSetup(VDocFrag docFrag) {
		this.docFrag = docFrag;
	}

	@Override
	public void run() {
		if (null == this.docFrag.listAdapter) {
			this.docFrag.listAdapter = new ItemListAdapter(
					docFrag.getActivity(), docFrag.items);
			// 设置点击监听器
			this.docFrag.listAdapter.setItemDecorator(this.docFrag);
			this.docFrag.listView.setEmptyView(this.docFrag.emptyView);
			this.docFrag.listView.setAdapter(this.docFrag.listAdapter);
			this.docFrag.setViewMode(ViewMode.LIST);
		} else {
			this.docFrag.listAdapter.notifyDataSetChanged();
		}
	}
}
