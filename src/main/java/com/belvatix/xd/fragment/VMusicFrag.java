/*
 * Shows a scanned audio list grouped by a SectionGrouper, with its group mode and order flag
 * stored in viewSettings slot 1. loadItems reads that slot, then scans level 2 in the background.
 * onDataChanged builds the grouper once and groups the items, and refreshUi posts
 * MusicAdapterSetup unless paused. Menu picks save to slot 1, regroup once data exists, and
 * invalidate the menu so onPrepareOptionsMenu rereads the slot. Thumbnails come from the shared
 * bitmap loader, with default_music as the fallback, and replaceSong also broadcasts the removed
 * path.
 */
package com.belvatix.xd.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.MenuItem;

import com.belvatix.xd.R;
import com.belvatix.xd.comm.widget.LoadingDialog;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.FragmentType;
import com.belvatix.xd.coredata.ViewMode;
import com.belvatix.xd.coredata.adapter.ListItemHolder;
import com.belvatix.xd.coredata.control.ImageLoader;
import com.belvatix.xd.vfs.FileLoadController;
import com.belvatix.xd.vfs.GroupMode;
import com.belvatix.xd.vfs.ItemState;
import com.belvatix.xd.vfs.SectionGrouper;
import com.belvatix.xd.vfs.exception.FileSystemException;

import java.util.ArrayList;

/**
 * Music list fragment: scans for audio files and keeps its sort order (the action_show_hidden item)
 * and grouping settings in viewSettings slot 1; hidden files follow XdConfig, as on every list.
 */
public class VMusicFrag extends VBaseFrag implements ImageLoader {

	/**
	 * Built on the first onDataChanged and reused for each regroup; null before data arrives.
	 */
	private SectionGrouper fileListLoader;

	public VMusicFrag() {
		super();
	}

	@Override
	protected ArrayList loadItems() {
		// The dialog is created once and reused on later loads.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.show();
		pendingKeys = getResources().getStringArray(R.array.scan_levels);
		// Settings are read before the scan starts, so ready and groupMode hold slot 1's values
		// even if navigateTo throws.
		ItemState tStatus = viewSettings.getItemState(1);
		ready = tStatus.isSelected();
		groupMode = tStatus.getItem();
		fileLoader = FileLoadController.getInstance(getActivity());
        // The listener is registered before navigateTo and loadInBackground, so it is in place
        // when the load starts.
        fileLoader.setFinishedListener(new MusicListCallback(this));
		try {
            // Level 2 is the fixed scan level for this list; there is no module-type branch here.
            fileLoader.navigateTo(pendingKeys[2]);
            fileLoader.loadInBackground();
		} catch (FileSystemException e) {
			// On failure only the dialog is closed and no background load is started.
			loadingDialog.dismiss();
		}
		// Returns null; this method does not build the item list itself.
		return null;
	}

	// 加载缩略图
	@Override
	public void loadThumbnail(Context context, ListItemHolder holder,
			FileBaseInfo info, int position, int requestId) {
		try {
			// The bitmap loader is given the position, the requestId and a MusicImageLoadCallback
			// bound to this fragment.
			Bitmap bitmap = com.belvatix.xd.bitmap.ImageLoader.getInstance()
					.loadBitmap(context, info, position, requestId,
							new MusicImageLoadCallback(this));
			// A null bitmap and any exception both fall back to the default_music drawable.
			if (bitmap != null) {
				holder.thumbnail.setImageBitmap(bitmap);
			} else {
				holder.thumbnail.setImageResource(R.drawable.default_music);
			}
		} catch (Exception e) {
			holder.thumbnail.setImageResource(R.drawable.default_music);
		}
	}

	@Override
	protected void handleMenuItem(MenuItem item) {
		// Each case fills a fresh ItemState for slot 1: the order toggle sets only the selected
		// flag, and each sort case sets only the group mode.
		ItemState tView = new ItemState();
		switch (item.getItemId()) {
		case R.id.action_show_hidden:
			// Example: ready true becomes false and is stored, and the rebuilt menu then titles
			// the item order_asc.
			ready = !ready;
			tView.setSelected(ready);
			tView.setPosition(1);
			viewSettings.updateItemState(tView);
			break;
		case R.id.sort_by_mode_name:
			tView.setPosition(1);
			tView.setItem(GroupMode.GroupByName);
			viewSettings.saveItemState(tView);
			this.groupMode = GroupMode.GroupByName;
			break;
		case R.id.sort_by_mode_size:
			tView.setPosition(1);
			tView.setItem(GroupMode.GroupBySize);
			viewSettings.saveItemState(tView);
			this.groupMode = GroupMode.GroupBySize;
			break;
		case R.id.sort_by_mode_format:
			tView.setPosition(1);
			tView.setItem(GroupMode.GroupByFormat);
			viewSettings.saveItemState(tView);
			this.groupMode = GroupMode.GroupByFormat;
			break;
		case R.id.sort_by_mode_time:
			tView.setPosition(1);
			tView.setItem(GroupMode.GroupByJoinTime);
			viewSettings.saveItemState(tView);
			this.groupMode = GroupMode.GroupByJoinTime;
			break;
		case R.id.sort_by_mode_directory:
			tView.setPosition(1);
			tView.setItem(GroupMode.GroupByWhereForm);
			viewSettings.saveItemState(tView);
			this.groupMode = GroupMode.GroupByWhereForm;
			break;

		}
		// Needs fileListLoader from onDataChanged, so it is skipped until then; the menu is then
		// invalidated so the checked item follows groupMode.
		if (fileListLoader != null) {
			groupList = fileListLoader.group(groupMode, ready);
			refreshUi();
		}
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public FragmentType getFragmentType() {
		return FragmentType.FRAGMENT_MUSIC;
	}

	@Override
	public void replaceSong(int position, FileBaseInfo itemInfo){
		// Removes the item through the base class, then broadcasts its path so receivers of this
		// action can drop data tied to it.
		super.replaceSong(position, itemInfo);
		// The action string and the extra key must match what receivers of this broadcast read.
		Intent intent = new Intent("com.belvatix.remote.image.delete");
		intent.putExtra("com.belvatix.remote_delete.path", itemInfo.getPath());
		getActivity().sendBroadcast(intent);
	}

	@Override
	protected void onDataChanged() {
		if (fileListLoader == null) {
			// The grouper keeps the sorter and items from the first call; later calls only regroup
			// with the current groupMode and ready.
			fileListLoader = new SectionGrouper(sorter, items, ViewMode.LIST);
		}
		groupList = fileListLoader.group(groupMode, ready);
	}

	protected void refreshUi() {
		// Nothing is posted while paused; runOnUiThread lets this be called from a thread other
		// than the UI thread.
		if (!paused)
			getActivity().runOnUiThread(new MusicAdapterSetup(this));
	}

	// Reload the view settings when the fragment becomes visible again
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Reads slot 1, the one the music menu saves to.
			ItemState currentFragmentStatus = viewSettings
					.getItemState(1);
			ready = currentFragmentStatus.isSelected();
			groupMode = currentFragmentStatus.getItem();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Clearing first keeps items from piling up, since the menu is inflated again on every
		// prepare.
		menu.clear();
		getActivity().getMenuInflater().inflate(R.menu.music_options_menu, menu);

		if (preferences.isIconView()) {
			menu.findItem(R.id.view_icon_or_list).setTitle(
					getString(R.string.menu_view_list));
		} else {
			menu.findItem(R.id.view_icon_or_list).setTitle(
					getString(R.string.menu_view_thumbnails));
		}

		ItemState tStatus = viewSettings.getItemState(1);

		// Overwrites ready and groupMode with slot 1's stored values, so the fields match the
		// titles and checks set below.
		ready = tStatus.isSelected();

		if (tStatus.isSelected()) {
			menu.findItem(R.id.action_show_hidden).setTitle(
					getString(R.string.order_desc));
		} else {
			menu.findItem(R.id.action_show_hidden).setTitle(
					getString(R.string.order_asc));
		}
		menu.findItem(R.id.menuitem_show_hidden).setTitle(getString(preferences.isHidden() ? R.string.menu_not_show_hidden : R.string.menu_show_hidden));

		groupMode = tStatus.getItem();
		// One sort item is checked, the one matching the stored group mode.
		switch (groupMode) {
		case GroupByName:
			menu.findItem(R.id.sort_by_mode_name).setChecked(true);
			break;
		case GroupBySize:
			menu.findItem(R.id.sort_by_mode_size).setChecked(true);
			break;
		case GroupByFormat:
			menu.findItem(R.id.sort_by_mode_format).setChecked(true);
			break;
		case GroupByJoinTime:
			menu.findItem(R.id.sort_by_mode_time).setChecked(true);
			break;
		case GroupByLastOpenTime:
			menu.findItem(R.id.sort_by_mode_last_opened_time).setChecked(true);
			break;
		case GroupByWhereForm:
			menu.findItem(R.id.sort_by_mode_directory).setChecked(true);
			break;
		}

	}

}
