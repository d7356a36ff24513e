/*
 * Opens XDChoiceActivity with a fade when any sticky header is clicked, passing along the
 * fragment's group list. Nothing happens while that list is null.
 */
package com.belvatix.xd.fragment;

import android.content.Intent;
import android.view.View;

import com.dalderex.reader.XDChoiceActivity;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 分组查询监听
 *
 */
class GroupChoiceClickListener implements StickyListHeadersListView.OnHeaderClickListener {
	final VBaseFrag baseFrag;

	GroupChoiceClickListener(VBaseFrag baseFrag) {
		this.baseFrag = baseFrag;
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View headerView,
			int position, long itemId, boolean currentlySticky) {
		if (baseFrag.groupList != null) {
			Intent i = new Intent(baseFrag.getActivity(),
					XDChoiceActivity.class);
			// groupList must be an ArrayList of Parcelable items at run time, or this cast fails.
			i.putParcelableArrayListExtra("group-list",
					(ArrayList) baseFrag.groupList);
			baseFrag.startActivity(i);
			baseFrag.getActivity().overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

}
