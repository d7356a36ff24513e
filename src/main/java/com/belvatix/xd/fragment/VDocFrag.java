/*
 * Shows a scanned document list grouped by a SectionGrouper, with its group mode and order flag
 * kept per list slot in viewSettings. loadItems picks a scan level and slot from the module-type
 * argument, reads that slot's saved settings and starts a background load. onDataChanged then
 * builds the grouper once and groups the items. Menu picks write the slot, regroup if data has
 * arrived, and invalidate the menu, whose onPrepareOptionsMenu rereads the slot into ready and
 * groupMode. The fields items, sorter, groupList, viewSettings and paused are inherited from
 * VBaseFrag.
 */
package com.belvatix.xd.fragment;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.belvatix.util.FileIcons;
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

import java.util.ArrayList;

/**
 * Document list fragment: scans for documents, groups them through a SectionGrouper and keeps its
 * own sort order (the action_show_hidden item) and grouping settings in viewSettings under folderType.
 */
public class VDocFrag extends VBaseFrag implements ImageLoader {

	/**
	 * Built once, on the first onDataChanged, from sorter and items, then reused for every later
	 * regroup.
	 */
	private SectionGrouper fileListLoader;
	/**
	 * Index of this list's slot in viewSettings; -1 until loadItems sets it to 0 or 5.
	 */
	private int folderType = -1;

	public VDocFrag() {
		super();
	}

	@Override
	protected ArrayList loadItems() {
		// The dialog is created once and reused on later loads.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.show();
		String moduleType = getArguments().getString(Extras.EXTRA_MODULE_TYPE);
		pendingKeys = getResources().getStringArray(R.array.scan_levels);
		fileLoader = FileLoadController.getInstance(getActivity());
		// The listener is registered before navigateTo and loadInBackground, so it is in place
		// when the load starts.
		fileLoader.setFinishedListener(new DocListCallback(this));

		try {
			// A null or empty module type selects scan level 0 and slot 0; any other value selects
			// level 6 and slot 5.
			if (moduleType == null || moduleType.equals("")) {
				fileLoader.navigateTo(pendingKeys[0]);
				folderType = 0;
			} else {
				folderType = 5;
				fileLoader.navigateTo(pendingKeys[6]);
			}
			// Settings are read only after folderType is set, so they come from the chosen slot.
			ItemState tempStatus = viewSettings.getItemState(folderType);
			ready = tempStatus.isSelected();
			groupMode = tempStatus.getItem();
			fileLoader.loadInBackground();
		} catch (FileSystemException e) {
			// On a FileSystemException only the dialog is closed; the settings read and the
			// background load are skipped.
			loadingDialog.dismiss();
		}
		// Returns null; this method does not build the item list itself.
		return null;
	}

	// 加载缩略图
	@Override
	public void loadThumbnail(Context context, ListItemHolder holder,
			FileBaseInfo info, int position, int requestId) {
		// The icon depends only on the file suffix; position and requestId are unused and no
		// bitmap is loaded.
		holder.thumbnail.setImageResource(FileIcons.getIconRes(
				getActivity(), info.getSuffix(), ViewMode.LIST));
	}

	@Override
	protected void handleMenuItem(MenuItem item) {
		// Each case fills a fresh ItemState with this slot's position: the order toggle sets only
		// the selected flag, and each sort case sets only the group mode.
		ItemState tView = new ItemState();
		switch (item.getItemId()) {
		case R.id.action_show_hidden:
			// Example: ready false becomes true and is stored, and after the menu is invalidated
			// the item's title reads order_desc.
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
		// fileListLoader is created in onDataChanged, so regrouping is skipped until data has
		// arrived.
		if (fileListLoader != null) {
			groupList = fileListLoader.group(groupMode, ready);
			refreshUi();
		}
		// Invalidating rebuilds the menu through onPrepareOptionsMenu, which rereads the slot so
		// the fields and the checked item match what was stored.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public FragmentType getFragmentType() {
		return FragmentType.FRAGMENT_DOC;
	}

	@Override
	protected void onDataChanged() {
		if (fileListLoader == null) {
			// The grouper is made from the items present at the first call; later calls only
			// regroup with the current groupMode and ready.
			fileListLoader = new SectionGrouper(sorter, items, ViewMode.LIST);
		}
		groupList = fileListLoader.group(groupMode, ready);

	}

	protected void refreshUi() {
		// Nothing is posted while paused; runOnUiThread lets this be called from a thread other
		// than the UI thread.
		if (!paused)
			getActivity().runOnUiThread(new DocAdapterSetup(this));
	}

	// Reload the view settings when the fragment becomes visible again
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Reads this list's own slot, the one handleMenuItem saves to.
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
		getActivity().getMenuInflater().inflate(R.menu.document_options_menu,
				menu);

		if (preferences.isIconView()) {
			menu.findItem(R.id.view_icon_or_list).setTitle(
					getString(R.string.menu_view_list));
		} else {
			menu.findItem(R.id.view_icon_or_list).setTitle(
					getString(R.string.menu_view_thumbnails));
		}

		ItemState tStatus = viewSettings.getItemState(folderType);

		// Reloads ready and groupMode from the slot, so the menu and the fields follow the stored
		// settings rather than in-memory values.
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
