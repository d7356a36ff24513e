/*
 * Shows upload tasks from an UploadTableManager with the same structure as the download page.
 * While the page is visible, a Timer ticks every 100 ms after a 10 ms start through
 * DUpLoadTimerTask, and refreshList posts DUpLoadRefreshTask to the UI thread. The adapter's
 * cursor is queried again each time the page becomes visible. The clear action deletes tasks that
 * are not loading.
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
import com.belvatix.xd.vfs.vdisk.UploadTableManager;

import java.util.Timer;
import java.util.TimerTask;

public class DUpLoadFrag extends Fragment {

	private final String tag = "DUpLoadFrag";

	private Activity activity = null;

	ListView listView;
	View emptyView;
	com.belvatix.xd.coredata.adapter.UploadCursorAdapter adapter;
	private com.belvatix.xd.vfs.vdisk.UploadTableManager uploadManager;
	Cursor cursor;

	/**
	 * Holds the latest visibility hint, so a hint that arrives before attach is applied in
	 * onAttach.
	 */
	boolean userVisible = false;

	private Timer refreshTimer = null;
	private TimerTask refreshTask = null;
	private final int initialDelay = 10;
	private final int refreshPeriod = 100;

	final void refreshList() {
		updateOnUiThread();
	}

	private void updateOnUiThread() {
		activity.runOnUiThread(new DUpLoadRefreshTask(this));
	}

	// 启动刷新定时器
	private void startTimer() {
		// Fresh objects are built after each stop, since a cancelled Timer or TimerTask cannot be
		// scheduled again.
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		if (refreshTask == null) {
			refreshTask = new DUpLoadTimerTask(this);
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
		this.uploadManager = new UploadTableManager(this.activity);
		// The pager may mark the page visible before it is attached; the list is set up now.
		if (userVisible)
			setUserVisibleHint(true);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.e("DUpLoadFrag", "onCreateView");
		View layout = inflater.inflate(R.layout.xd_tasks_list, container, false);
		listView = (ListView) layout.findViewById(R.id.listView);
		emptyView = layout.findViewById(R.id.emptyView);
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
		Log.e("DUpLoadFrag", "on hidden changed : " + hidden);
		super.onHiddenChanged(hidden);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_clear:
			Log.e("DUpLoadFrag", "清空上传列表");
			// Removes tasks that are not loading, then reruns the query and notifies the adapter.
			uploadManager.deleteNonLoadingTasks();
			cursor.requery();
			adapter.notifyDataSetChanged();
			break;
		}
		return true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (menu != null)
			menu.clear();
		// Uses the same menu resource as the download page, whose clear item is handled above.
		getActivity().getMenuInflater().inflate(R.menu.download_menu, menu);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.userVisible = isVisibleToUser;
		// Skipped until onAttach creates uploadManager; the hint is still stored for onAttach to
		// apply.
		if (isVisibleToUser && uploadManager != null) {
			startTimer();
			if (adapter == null) {
				cursor = uploadManager.queryAllTasks();
				adapter = new com.belvatix.xd.coredata.adapter.UploadCursorAdapter(
						activity, cursor, true);
			} else {
				Cursor newCursor = uploadManager.queryAllTasks();
				// The cursor that was replaced is closed here because swapCursor leaves it open,
				// and the field is updated for onDestroyView and the clear action.
				Cursor oldCursor = adapter.swapCursor(newCursor);
				oldCursor.close();
				adapter.notifyDataSetChanged();
				cursor = newCursor;
			}
		} else {
			stopTimer();
		}
	}

}
