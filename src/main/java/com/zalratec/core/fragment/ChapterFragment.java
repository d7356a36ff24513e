/*
 * Shows the book's chapter titles as a list and jumps to the chosen chapter. onCreate takes the
 * titles from BookState.instance and registers a receiver for the chapter broadcast action.
 * onViewCreated fills the list and marks the current chapter, and each matching broadcast reloads
 * it. Tapping a row stores the new position in the book state, flags a chapter jump in
 * ReaderConfig.current and finishes the host activity.
 */
package com.zalratec.core.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.l.core.adapter.ChapterListAdapter;
import com.l.core.bean.CoreTitleBean;
import com.zalratec.core.engine.db.ReaderConfig;
import com.l.reader.content.BookState;

import java.util.ArrayList;

public class ChapterFragment extends BaseListFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ChapterListAdapter titleAdapter;
	private ChapterReceiver receiver;
	ArrayList titles;
	private ReaderConfig settings2;

	@Override
	public final void setListAdapter(BaseAdapter adapter) {
		super.setListAdapter(adapter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		receiver = new ChapterReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.l.engine.chapter.receiver");
		// Registered on the host activity here and unregistered in onDestroy, so the receiver
		// lasts for the fragment's whole life, not just while its view exists.
		getActivity().registerReceiver(receiver, filter);

		titles = new ArrayList();

		settings = BookState.instance;

		titles = settings.getTitleBeans();
		
		settings2 = ReaderConfig.current;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The list position serves as both chapter and title index, and the page resets to 0 so
		// reading starts at the chapter's beginning.
		settings.setChapterIndex(position);
		settings.setPageIndex(0);
		settings.setTitleIndex(position);
		settings2.setGoToChapter(true);


		getActivity().finish();


	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// State 2 is shown for a null or empty title list, state 3 once the adapter is filled.
		if (titles == null || titles.isEmpty()) {
			showState(2);
		} else {
			showState(3);
			titleAdapter = new ChapterListAdapter(this.getActivity());
			// Clears the selected mark on every title, then sets it on the one at the current
			// chapter index, so exactly one row is marked.
			for (Object obj : titles) {
				((CoreTitleBean) obj).setSelected(0);
			}
			((CoreTitleBean) titles.get(settings.getChapterIndex()))
					.setSelected(1);
			listView.setAdapter(titleAdapter);

			titleAdapter.appendItems(titles);
		}
		listView.setOnItemClickListener(this);
		listView.setSelection(settings.getChapterIndex());

	}

	public static class ChapterReceiver extends BroadcastReceiver {
		
		final ChapterFragment owner;

		public ChapterReceiver(ChapterFragment chapterfragment) {
			super();
			this.owner = chapterfragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is matched by suffix, on top of the filter's exact action match.
			if (intent.getAction().endsWith("com.l.engine.chapter.receiver")) {
				// Each broadcast reloads the titles from the owner's settings. A new adapter or an
				// existing one (its items cleared) gets the new list.
				owner.titles = owner.settings.getTitleBeans();
				if (owner.titleAdapter == null) {
					owner.titleAdapter = new ChapterListAdapter(owner.getActivity());
					owner.listView.setAdapter(owner.titleAdapter);
				} else {
					owner.titleAdapter.clearItems();
				}
				owner.titleAdapter.appendItems(owner.titles);
				owner.showState(3);
			}
		}
	}

}
