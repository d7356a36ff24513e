/*
 * Shows a scanned list of other files, or of apk or archive files when the module-type argument
 * names them, grouped by a SectionGrouper. loadItems maps the sub-type to a scan level and to a
 * viewSettings slot held in folderType, and later settings reads and writes use that slot.
 * onDataChanged builds the grouper once and groups the items. Menu picks save to the slot, regroup
 * once data exists and invalidate the menu, whose prepare step rereads the slot and hides format
 * sorting for the apk list. Thumbnails are chosen from the path suffix.
 */
package com.belvatix.xd.fragment;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.belvatix.xd.R;
import com.belvatix.xd.comm.widget.LoadingDialog;
import com.belvatix.xd.coredata.Extras;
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
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.ArrayList;

public class VOtherFrag extends VBaseFrag implements ImageLoader {

	/**
	 * Built on the first onDataChanged and reused for each regroup; null before data arrives.
	 */
	private SectionGrouper fileListLoader;
	/**
	 * Slot index in viewSettings; it starts at 7, and loadItems may set it to 6 or 4.
	 */
	private int folderType = 7;

	public VOtherFrag() {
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
		fileLoader = FileLoadController.getInstance(getActivity());
		// The listener is registered before navigateTo and loadInBackground, so it is in place
		// when the load starts.
		fileLoader.setFinishedListener(new OtherListCallback(this));

		try {
			// Each sub-type maps to a scan level and a slot: none or empty to level 4 and slot 7,
			// apk to 7 and 6, archive to 5 and 4.
			String moduleType = getArguments().getString(Extras.EXTRA_MODULE_TYPE);
			// A sub-type matching none of the three branches leaves folderType at its current
			// value and calls no navigateTo.
			if (moduleType == null || moduleType.equals("")) {
				fileLoader.navigateTo(pendingKeys[4]);
				folderType = 7;
			} else if (moduleType.equals(Extras.MODULE_APK)) {
				fileLoader.navigateTo(pendingKeys[7]);
				folderType = 6;
			} else if (moduleType.equals(Extras.MODULE_ARCHIVE)) {
				fileLoader.navigateTo(pendingKeys[5]);
				folderType = 4;
			}
			// Read after the branch so the settings come from the slot just chosen.
			ItemState tempStatus = viewSettings.getItemState(folderType);

			ready = tempStatus.isSelected();
			groupMode = tempStatus.getItem();
			fileLoader.loadInBackground();
		} catch (FileSystemException e) {
			// On a FileSystemException only the dialog is closed; the settings read and the
			// background load are skipped.
			loadingDialog.dismiss();
		}
		return null;
	}

	// 加载缩略图
	@Override
	public void loadThumbnail(Context context, ListItemHolder holder,
			FileBaseInfo info, int position, int requestId) {
		// Suffix checks are case-sensitive: a.apk gets its app icon, while a.APK and b.ZIP get
		// default_other, and c.tar.gz matches .gz and gets the zip icon.
		String name = info.getPath();
		if (name.endsWith(".apk")) {
			holder.thumbnail.setImageDrawable(PathUtils.loadAppIcon(getActivity(),
					info.getPath()));
		} else if (name.endsWith(".zip") || name.endsWith(".7z")
				|| name.endsWith(".gz") || name.endsWith(".rar")
				|| name.endsWith(".tar")) {
			holder.thumbnail.setImageResource(R.drawable.fileicon_zip);
		} else {
			holder.thumbnail.setImageResource(R.drawable.default_other);
		}
	}

	@Override
	protected void handleMenuItem(MenuItem item) {
		// Each case fills a fresh ItemState with folderType as position: the order toggle sets
		// only the selected flag, and each sort case sets only the group mode.
		ItemState tView = new ItemState();
		switch (item.getItemId()) {
		case R.id.action_show_hidden:
			// Example: ready false becomes true and is stored, and after invalidation the item's
			// title reads order_desc.
			ready = !ready;
			tView.setSelected(ready);
			tView.setPosition(folderType);
			viewSettings.updateItemState(tView);
			break;
		case R.id.sort_by_mode_name:
			tView.setPosition(folderType);
			tView.setItem(GroupMode.GroupByName);
			viewSettings.saveItemState(tView);
			this.groupMode = GroupMode.GroupByName;
			break;
		case R.id.sort_by_mode_size:
			tView.setPosition(folderType);
			tView.setItem(GroupMode.GroupBySize);
			viewSettings.saveItemState(tView);
			this.groupMode = GroupMode.GroupBySize;
			break;
		case R.id.sort_by_mode_format:
			tView.setPosition(folderType);
			tView.setItem(GroupMode.GroupByFormat);
			viewSettings.saveItemState(tView);
			this.groupMode = GroupMode.GroupByFormat;
			break;
		case R.id.sort_by_mode_time:
			tView.setPosition(folderType);
			tView.setItem(GroupMode.GroupByJoinTime);
			viewSettings.saveItemState(tView);
			this.groupMode = GroupMode.GroupByJoinTime;
			break;
		case R.id.sort_by_mode_directory:
			tView.setPosition(folderType);
			tView.setItem(GroupMode.GroupByWhereForm);
			viewSettings.saveItemState(tView);
			this.groupMode = GroupMode.GroupByWhereForm;
			break;

		}
		// Regrouping needs the grouper from onDataChanged, so before data arrives only the stored
		// settings change.
		if (fileListLoader != null) {
			groupList = fileListLoader.group(groupMode, ready);
			refreshUi();
		}
		// Invalidating rebuilds the menu through onPrepareOptionsMenu, which rereads the slot into
		// the fields.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public FragmentType getFragmentType() {
		return FragmentType.FRAGMENT_OTHER;
	}

	@Override
	protected void onDataChanged() {
		if (fileListLoader == null) {
			// The grouper keeps the sorter and items from the first call; later calls only
			// regroup.
			fileListLoader = new SectionGrouper(sorter, items, ViewMode.LIST);
		}
		groupList = fileListLoader.group(groupMode, ready);
	}

	protected void refreshUi() {
		// Nothing is posted while paused; runOnUiThread lets this be called from a thread other
		// than the UI thread.
		if (!paused)
			getActivity().runOnUiThread(new OtherAdapterSetup(this));
	}

	// Reload the view settings when the fragment becomes visible again
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Uses folderType's slot when the fragment reappears.
			ItemState currentFragmentStatus = viewSettings
					.getItemState(folderType);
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
		getActivity().getMenuInflater().inflate(R.menu.other_options_menu, menu);

		if (preferences.isIconView()) {
			menu.findItem(R.id.view_icon_or_list).setTitle(
					getString(R.string.menu_view_list));
		} else {
			menu.findItem(R.id.view_icon_or_list).setTitle(
					getString(R.string.menu_view_thumbnails));
		}
		// Slot 6 is the apk list, where grouping by format is removed from the menu.
		if (folderType == 6) {
			menu.findItem(R.id.sort_by_mode_format).setVisible(false);
		}
		ItemState tStatus = viewSettings.getItemState(folderType);

		// Overwrites ready and groupMode with the slot's stored values, so the fields match the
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
