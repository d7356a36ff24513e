/*
 * Fragment listing a cloud disk folder on top of XDBaseListFrag, serving both as the loader's
 * FinishedListener and as the SDK's auth listener. AuthHelper is created in onAttach; initContent
 * and initData read it without a null check. When logged in, initData calls loadFolder, which
 * lazily builds the item list and a NetDiskDisplayer, restores the saved sort and hidden-folder
 * choices, and starts a background load. The result arrives in onFinishedRequest, which replaces
 * and sorts items under a lock and posts a UI update. The options menu re-sorts, toggles hidden
 * folders, creates folders, refreshes and logs out.
 */
package com.belvatix.xd.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.FragmentType;
import com.belvatix.xd.vfs.NetDiskDisplayer;
import com.belvatix.xd.vfs.FileSorter;
import com.belvatix.xd.vfs.GroupMode;
import com.belvatix.xd.vfs.FinishedListener;
import com.belvatix.xd.vfs.SortOrder;
import com.belvatix.xd.vfs.ItemState;
import com.belvatix.xd.vfs.ViewSettingsStore;
import com.belvatix.xd.vfs.exception.FileSystemException;
import com.belvatix.util.NetworkChecker;
import com.belvatix.xd.vfs.vdisk.AuthHelper;
import com.belvatix.xd.vfs.vdisk.UserInfo;
import com.belvatix.xd.vfs.vdisk.UserInfoStore;
import com.belvatix.xd.vfs.vdisk.VDiskClient;
import com.belvatix.xd.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("InflateParams")
public class CloudFrag extends XDBaseListFrag implements FinishedListener, com.vdisk.android.l {
	private final String tag = "CloudFrag";
	
	AlertDialogBuilder dialog = null;
	View emptyView2 = null;
	private View retryButton = null;
	/**
	 * Created once in onAttach; the null check there keeps the first instance across re-attaches.
	 */
	AuthHelper authHelper = null;
	private UserInfo userInfo = null;
	/**
	 * Holds the current sort order; created in initData and persisted in onDestroyView when
	 * present.
	 */
	private FileSorter sortHelper = null;
	VDiskClient cloudClient = null;
	
	/**
	 * Null until loadFolder runs while online; the menu handlers and onHiddenChanged check it
	 * before use.
	 */
	private ViewSettingsStore settings;
	private boolean showHidden;
	/**
	 * Last grouping read from id 9; may be null, which onPrepareOptionsMenu tolerates by checking
	 * no item.
	 */
	private GroupMode groupMode;
	
	
	/**
	 * Records order in sortHelper, then sorts items in place with the matching comparator, so
	 * items must be non-null.
	 */
	private void sortBy(SortOrder order) {
		sortHelper.setSortOrder(order);
		Comparator<FileBaseInfo> comparator = sortHelper.getComparator();
		Collections.sort(items, comparator);
	}
	
	/**
	 * Maps a GroupMode to the matching SortOrder without re-sorting, e.g. GroupByJoinTime sets
	 * SortByTime; a mode not listed leaves the order as it was.
	 */
	private void applyGroupMode(GroupMode mode) {
		switch (mode) {
		case GroupByName:
			sortHelper.setSortOrder(SortOrder.SortByName);
			break;
		case GroupByJoinTime:
			sortHelper.setSortOrder(SortOrder.SortByTime);
			break;
		case GroupBySize:
			sortHelper.setSortOrder(SortOrder.SortBySize);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void a() {
		Log.e("tag", "VDisk auth onCancel.");
		Toast.makeText(getActivity(), "Auth cancel", Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(Bundle values) {
		if (!paused) {
			if (values != null) {
				userInfo = new UserInfo();
				userInfo.setName(values.getString("name", ""));
				userInfo.setGender(values.getString("gender", ""));
				userInfo.setSmallImageUrl(values.getString("little_image_url", ""));
				userInfo.setLargeImageUrl(values.getString("large_image_url", ""));
				UserInfoStore.save(getActivity(), userInfo);
			}
	
			getActivity().runOnUiThread(new CloudResetRunnable(this));
		}
	}

	@Override
	public void a(com.vdisk.a.a.a_2 e) {
		Log.e("tag", "VDisk auth onError.");
		Toast.makeText(getActivity(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(com.vdisk.a.a.b_2 e) {
		Log.e("tag", "VDisk auth onVDiskException.");
		Toast.makeText(getActivity(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void initContent(View rootView, Bundle savedInstanceState) {
		emptyView2 = rootView.findViewById(R.id.empty_view2);
		retryButton = rootView.findViewById(R.id.retry_button);
		// The retry button starts login only once authHelper exists.
		retryButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (authHelper != null) {
					authHelper.login();
				}
			}
		});
		// When logged in, the menu is rebuilt so the cloud items appear; when logged out,
		// emptyView2 is shown instead.
		if (authHelper.isLoggedIn()) {
			getActivity().invalidateOptionsMenu();
		} else {
			emptyView2.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		// sortHelper must exist before loadFolder runs, because applyGroupMode and
		// onFinishedRequest use it.
		sortHelper = new FileSorter(getActivity());
		cloudClient = new VDiskClient(getActivity());
		
		// The path label shows the root string resource, while loadFolder navigates to "/" when
		// given null.
		currentPath = getString(R.string.root_path);
		pathView.setText(currentPath);
		
		// Nothing is loaded while logged out; the login callback loads through CloudResetRunnable.
		if (authHelper.isLoggedIn())
			loadFolder(null);
	}

	/**
	 * Creates the list, the file system and the settings when missing, then opens path (the root
	 * when null) and reloads. Offline, only a toast is shown.
	 */
	void loadFolder(String path) {
		{
			// When offline, only a toast reporting no network connection is shown; items,
			// fileSystem and settings may stay null.
			if (NetworkChecker.isConnected(getActivity())) {
				if (items == null)
					items = new ArrayList<FileBaseInfo>();
				
				if (fileSystem == null) {
					fileSystem = new NetDiskDisplayer(getActivity());
					fileSystem.setFinishedListener(this);			    
				}
				
				// A navigation failure is only printed, and the background load below still
				// starts.
				try {
					fileSystem.navigateTo(path == null ? "/" : path);
				} catch (FileSystemException e) {
					e.printStackTrace();
				}
				
				settings = ViewSettingsStore.getInstance(getActivity());
				// The hidden flag is read from id 10 and the sort from id 9, where the menu saves them.
				ItemState view = settings.getItemState(10);
				showHidden = view.isSelected();
				groupMode = settings.getItemState(9).getItem();
				// Sets the sort order before loading so that onFinishedRequest sorts by the saved
				// choice, e.g. GroupBySize stored at id 9 gives SortBySize.
				applyGroupMode(groupMode);
				
				fileSystem.loadInBackground();
			} else {
				Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public boolean isLoggedIn() {
		// Returns false before onAttach has created authHelper.
		return authHelper == null ? false : authHelper.isLoggedIn();
	}
	
	public void showLogoutDialog() {
		// The confirmation text adds "@name" when a stored name exists, e.g. a name x gives
		// "...@x?". A null userInfo or name throws inside the try, which keeps the plain question.
		// The dialog cannot be cancelled; OK runs CloudLogoutClickListener and Cancel runs
		// CloudCancelClickListener.
		userInfo = UserInfoStore.load(getActivity());
		dialog = new AlertDialogBuilder(getActivity());
		String msg = "确定要注销帐号?";
		try {
			msg = "确定要注销帐号" + (userInfo.getName().equals("") ? "?" : "@" + userInfo.getName() + "?");
		} catch (Exception e) {
		}
		dialog.setMessage(msg).setPositiveButton(getString(R.string.ok), new CloudLogoutClickListener(this))
				.setNegativeButton(getString(R.string.cancel), new CloudCancelClickListener(this)).setCancelable(false).show();
	}
		
	@Override
	public FragmentType getFragmentType() {
		return FragmentType.FRAGMENT_CLOUD;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);		
		// One AuthHelper is made per fragment instance, bound to the activity of the first attach.
		if (authHelper == null)
			authHelper = new AuthHelper(activity, this);
	}
	
			
	@Override
	public void onDestroyView() {
		// Saves the current sort order before the view is torn down; this is skipped when initData
		// never ran.
		if (sortHelper != null)
			sortHelper.saveSortOrder(sortHelper.getSortOrder());
		super.onDestroyView();
	}
	
	@Override
	public void onFinishedRequest(final List files) {
		// items doubles as the lock and must already exist, which loadFolder ensures before any
		// load starts.
		synchronized (items) {
		    try {
		    	items.clear();
			    if (files != null)
					items.addAll(files);
			    sortBy(sortHelper.getSortOrder());
			    // With files null this loop throws; the empty catch absorbs it after items were
			    // cleared and sorted, so an empty list is still posted.
			    for (FileBaseInfo x : (List<FileBaseInfo>) files) {
			    	if (x.getName().equals("zenmate.crx")) {
			    		Log.e("CloudFrag", "time : " + x.getModifyTime());
			    		break;
			    	}
			    }
		    } catch (Exception e) {
		    }
			postUiUpdate();			
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// settings stay null while logged out or offline
		if (!hidden && settings != null) {
			// The hidden flag is saved under id 10 and the sort under id 9.
			ItemState view = settings.getItemState(10);
			showHidden = view.isSelected();
			groupMode = settings.getItemState(9).getItem();
		}
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Sort choices save under id 9 and the hidden toggle under id 10; while settings are not
		// loaded (offline at start) these items do nothing.
		ItemState view = new ItemState();
		switch (item.getItemId()) {
			case R.id.cloud_order_by_name:
				if (items == null || settings == null) break;
				sortBy(SortOrder.SortByName);
				view.setPosition(9);
				view.setItem(GroupMode.GroupByName);
				settings.saveItemState(view);
				groupMode = GroupMode.GroupByName;
				if (item.isChecked()) item.setChecked(false);
				else item.setChecked(true);
				play();
				break;
			case R.id.cloud_order_by_time:
				if (items == null || settings == null) break;
				sortBy(SortOrder.SortByTime);
				view.setPosition(9);
				view.setItem(GroupMode.GroupByJoinTime);
				settings.saveItemState(view);
				groupMode = GroupMode.GroupByJoinTime;
				if (item.isChecked())
					item.setChecked(false);
				else item.setChecked(true);
				play();
				break;
			case R.id.cloud_order_by_size:
				if (items == null || settings == null) break;
				sortBy(SortOrder.SortBySize);
				view.setPosition(9);
				view.setItem(GroupMode.GroupBySize);
				settings.saveItemState(view);
				groupMode = GroupMode.GroupBySize;
				if (item.isChecked())
					item.setChecked(false);
				else item.setChecked(true);
				play();
				break;
			// settings being set means loadFolder ran online and created items, so sortBy has a
			// list. The toggle is saved with updateItemState, passed to sortHelper, and the saved
			// grouping is reapplied before re-sorting. The menu is then rebuilt so the title
			// reflects the new state.
			case R.id.bar_hidden_folder:
				if (settings == null) break;
				showHidden = !showHidden;
				view.setSelected(showHidden);
				view.setPosition(10);
				settings.updateItemState(view);
				sortHelper.setShowHidden(showHidden);
				applyGroupMode(groupMode);
				sortBy(sortHelper.getSortOrder());
				play();
				getActivity().invalidateOptionsMenu();
				break;
			// Prompts with a default folder name preselected. Input is trimmed and a blank result
			// is ignored, e.g. "  docs " becomes "docs" while "a/b" is rejected. Valid names go to
			// CloudCreateClickListener.
			case R.id.bar_new_folder: {
				Log.e("CloudFrag", "new folder.");
				dialog = new AlertDialogBuilder(getActivity());
				View v = LayoutInflater.from(getActivity()).inflate(
						R.layout.dialog_rename_layout, null);
				final EditText e = (EditText) v.findViewById(R.id.edit1);
				e.setText("新建文件夹");
				e.selectAll();
				dialog.setView(v).setPositiveButton(getString(R.string.ok),
						new View.OnClickListener() {
							public void onClick(View v) {
								String name = e.getText().toString().trim();
								if (name.length() > 0) {
									// A name containing any of these characters is rejected.
									if (name.matches(".*[\\\\/:*?\"<>|].*"))
										Toast.makeText(getActivity(), "文件名不能包含字符\\/:*?\"<>|", Toast.LENGTH_LONG).show();
									else {
										new CloudCreateClickListener(CloudFrag.this, e).onClick(v);
									}
								}
							}
						}).setNegativeButton(getString(R.string.cancel),
						new CloudDismissClickListener(this)).setCancelable(false).setTitle(getString(R.string.create_new_folder)).show();
				Log.e("CloudFrag", "刷新数据");
				break;
			}
			case R.id.bar_refresh:
				Log.e("CloudFrag", "刷新数据");
				// Needs fileSystem, which exists only after loadFolder has run while online.
				fileSystem.loadInBackground();
				break;
			case R.id.bar_logout: {
				showLogoutDialog();
				break;
			}
		}
		return true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// When logged out, the menu stays empty. When logged in, it inflates the cloud menu,
		// titles the hidden toggle from showHidden, and checks the sort item that matches
		// groupMode.
		menu.clear();
		if (isLoggedIn()) {
			getActivity().getMenuInflater().inflate(R.menu.menu_cloud_filefrag,	menu);
			if (showHidden)
				menu.findItem(R.id.bar_hidden_folder).setTitle(getString(R.string.menu_hidden_hidden));
			else
				menu.findItem(R.id.bar_hidden_folder).setTitle(getString(R.string.menu_hidden_show));
			if (groupMode != null) switch (groupMode) {
			case GroupByJoinTime:
				menu.findItem(R.id.cloud_order_by_time).setChecked(true);
				break;
			case GroupBySize:
				menu.findItem(R.id.cloud_order_by_size).setChecked(true);
				break;
			case GroupByName:
				menu.findItem(R.id.cloud_order_by_name).setChecked(true);
				break;
			default:
				break;
			}
		}
		super.onPrepareOptionsMenu(menu);
	}
		
	@Override
	public void onResume() {
		// Each resume reloads the listing once a file system exists, so returning to the page
		// refreshes it.
		if (fileSystem != null)
			fileSystem.loadInBackground();
		super.onResume();
	}
}
