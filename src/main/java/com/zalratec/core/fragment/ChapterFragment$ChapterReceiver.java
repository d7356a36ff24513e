package com.zalratec.core.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l.core.adapter.ChapterListAdapter;

public class ChapterFragment$ChapterReceiver extends BroadcastReceiver {
	
	final ChapterFragment owner;

	public ChapterFragment$ChapterReceiver(ChapterFragment chapterfragment) {
		super();
		this.owner = chapterfragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the action suffix is compared.
		if (intent.getAction().endsWith("com.l.engine.chapter.receiver")) {
			// Each broadcast reloads the titles from the owner's settings. An existing adapter has
			// its items replaced by the new list.
			owner.titles = owner.settings.getTitleBeans();
			if (owner.titleAdapter == null) {
				owner.titleAdapter = new ChapterListAdapter(owner.getActivity());
				owner.listView.setAdapter(owner.titleAdapter);
			} else {
				owner.titleAdapter.clearItems();
				owner.titleAdapter.appendItems(owner.titles);
			}
			owner.showState(3);
		}
	}
}
