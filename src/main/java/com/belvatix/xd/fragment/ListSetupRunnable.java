/*
 * Shows a folder listing. It updates the path label and breadcrumbs, creates the list adapter on
 * the first run or notifies it on later runs, restores the scroll position and rebuilds the
 * options menu.
 */
package com.belvatix.xd.fragment;

import android.view.View;

import com.belvatix.xd.coredata.ViewMode;
import com.belvatix.xd.coredata.adapter.ListAdapter;

import java.util.ArrayList;

/**
 * 列表显示
 *
 */
class ListSetupRunnable implements Runnable {
	final XDBaseListFrag listFrag;

	ListSetupRunnable(XDBaseListFrag listFrag) {
		this.listFrag = listFrag;
	}

	@Override
	public void run() {
		listFrag.pathView.setText(listFrag.currentPath);
		listFrag.setBreadcrumbs(listFrag.fileSystem.getPathSegments());

		if (null == listFrag.adapter) {
			listFrag.adapter = new ListAdapter(
					listFrag.getActivity(), (ArrayList) listFrag.items,
					listFrag.listView);
			listFrag.adapter.setImageLoader(listFrag);
			listFrag.emptyView.setVisibility(View.VISIBLE);
			listFrag.listView.setEmptyView(listFrag.emptyView);
			listFrag.listView.setAdapter(listFrag.adapter);
			listFrag.setViewMode(ViewMode.LIST);
		} else {
			listFrag.adapter.notifyDataSetChanged();
		}

		// dataSource holds the saved list position and its top offset, which are passed to
		// setSelectionFromTop; without it the list scrolls to the top.
		if (null == listFrag.dataSource) {
			listFrag.listView.setSelectionFromTop(0, 0);
		} else {
			listFrag.listView.setSelectionFromTop(
					listFrag.dataSource.first,
					listFrag.dataSource.second);
		}

		listFrag.getActivity().invalidateOptionsMenu();
	}
}
