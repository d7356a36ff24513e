/*
 * Shows download records from a DownloadDatabase in a list through a cursor adapter, refreshed by
 * a Timer while the page is visible. setUserVisibleHint drives the work. When the page becomes
 * visible it starts the timer and queries a fresh cursor, creating the adapter the first time and
 * swapping the cursor after that. When the page is hidden it stops the timer. Timer ticks go
 * through DDownTimerTask, and refreshList posts DDownRefreshTask to the UI thread through the
 * stored activity. The timer and cursor are released in onDestroyView.
 */
package com.belvatix.xd.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvatix.xd.R;

import java.util.Timer;
import java.util.TimerTask;

// DownLoadingFragment.
public class DDownFrag extends Fragment {

	private final String tag = "DDownFrag";

	/**
	 * Set in onAttach and used for UI-thread posting and the adapter, so it must not be used
	 * before attach.
	 */
	private Activity activity = null;

	ListView listView;
	View emptyView;
	com.belvatix.xd.coredata.adapter.DownloadCursorAdapter adapter;
	private com.belvatix.xd.vfs.vdisk.DownloadDatabase downloadManager;
	Cursor cursor;

	/**
	 * Remembers the last visibility hint so onAttach can apply it again.
	 */
	boolean userVisible = false;

	private Timer refreshTimer = null;
	private TimerTask refreshTask = null;
	/**
	 * Both are in milliseconds: the first tick comes after 10 ms and then one every 100 ms, about
	 * ten per second.
	 */
	private final int initialDelay = 10;
	private final int refreshPeriod = 100;

	final void refreshList() {
		updateOnUiThread();
	}

	private void bindViews(View layout, Bundle savedInstanceState) {

		listView = (ListView) layout.findViewById(R.id.listView);
		emptyView = layout.findViewById(R.id.emptyView);
	}

	/**
	 * Requires onAttach to have stored the activity.
	 */
	private void updateOnUiThread() {
		activity.runOnUiThread(new DDownRefreshTask(this));
	}

	// 启动刷新定时器
	private void startTimer() {
		// stopTimer nulls both fields so the next start builds new ones, because java.util.Timer
		// accepts neither a cancelled task nor scheduling on a cancelled timer.
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		if (refreshTask == null) {
			refreshTask = new DDownTimerTask(this);
		}
		if ((refreshTimer != null) && (refreshTask != null))
			refreshTimer.schedule(refreshTask, initialDelay, refreshPeriod);
	}

	// 停止刷新定时器
	private void stopTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.downloadManager = new com.belvatix.xd.vfs.vdisk.DownloadDatabase(
				this.activity);
		// The pager may mark the page visible before it is attached; the list is set up now.
		if (userVisible)
			setUserVisibleHint(true);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.e("DDownFrag", "onCreateView");
		View layout = inflater.inflate(R.layout.xd_tasks_list, container, false);
		bindViews(layout, savedInstanceState);
		setHasOptionsMenu(true);
		return layout;
	}

	@Override
	public void onDestroyView() {
		stopTimer();

		if (cursor != null) {
			cursor.close();
		}
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.e("DDownFrag", "on hidden changed : " + hidden);
		super.onHiddenChanged(hidden);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_clear:
			Log.e("DDownFrag", "清空下载列表");
			// Deletes finished records, then reruns the current cursor's query and notifies the
			// adapter so the list drops them.
			downloadManager.clearFinished();
			cursor.requery();
			adapter.notifyDataSetChanged();
			break;
		}
		return true;
	}

	@Override
	public void onPause() {
		Log.e("DDownFrag", "onPause");
		super.onPause();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (menu != null)
			menu.clear();
		getActivity().getMenuInflater().inflate(R.menu.download_menu, menu);
	}

	@Override
	public void onResume() {
		Log.e("DDownFrag", "onResume");
		// Refreshes the list before the base onResume runs.
		refreshList();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.e("DDownFrag", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		Log.e("DDownFrag", "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.e("DDownFrag", "onStop");
		super.onStop();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.userVisible = isVisibleToUser;
		// Acts only after onAttach has created the database; earlier hints are only recorded in
		// userVisible.
		if (isVisibleToUser && downloadManager != null) {
			startTimer();
			if (adapter == null) {
				cursor = downloadManager.queryAll();
				adapter = new com.belvatix.xd.coredata.adapter.DownloadCursorAdapter(
						activity, cursor, true);
			} else {
				Cursor newCursor = downloadManager.queryAll();
				// swapCursor hands back the old cursor without closing it, so it is closed here.
				// The field then tracks the new cursor, which onDestroyView and the clear action
				// use.
				Cursor oldCursor = adapter.swapCursor(newCursor);
				oldCursor.close();
				adapter.notifyDataSetChanged();
				cursor = newCursor;
			}
		} else {
			// Any hint that the page is not visible stops the periodic refresh.
			stopTimer();
		}
	}

}
