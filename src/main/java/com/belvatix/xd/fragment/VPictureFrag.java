/*
 * Shows a picture list that is loaded in the background and can be grouped. loadItems reads the
 * stored grouping state, shows a loading dialog and starts the shared FileLoadController with a
 * PictureListCallback. onDataChanged builds the grouped list from the loaded items, and updateView
 * posts a grid rebuild to the UI thread. The menu reads and writes grouping in viewSettings under
 * the key fileType. The state lives in the fields ready (grouping on or off) and groupMode, which
 * several methods reload so they stay in step with the stored values. contentLoader stays null
 * until the first onDataChanged.
 */
package com.belvatix.xd.fragment;

import android.content.Context;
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

public class VPictureFrag extends VBaseFrag implements ImageLoader {
	/**
	 * Created once, in the first onDataChanged, from sorter and items. Every later grouping call
	 * reuses it.
	 */
	private SectionGrouper contentLoader;
	/**
	 * Used as the ItemState position: the key under which this fragment's grouping is saved and
	 * read back. VVideoFrag uses 2, so the two keep separate settings.
	 */
	final int fileType = 3;
	
	@Override
	public void loadThumbnail(Context context, ListItemHolder holder,
							  FileBaseInfo fileInfo, int thumbnailWidth, int thumbnailHeight) {
	}
	
	@Override
	/**
	 * Inflates the options menu and updates its titles and checked items
	 */
	public void onPrepareOptionsMenu(Menu menu) {
		// onPrepareOptionsMenu runs again after each invalidateOptionsMenu. Without the clear,
		// each inflate would add a second copy of every item.
		menu.clear();
		getActivity().getMenuInflater().inflate(R.menu.picture, menu);
		if (preferences.isHidden()) {
			menu.findItem(R.id.menuitem_show_hidden).setTitle(
					getString(R.string.special_hidden_hide));
		} else {
			menu.findItem(R.id.menuitem_show_hidden).setTitle(
					getString(R.string.special_hidden_show));
		}
		
		/**
		 * Sets the title for the picture option "Group"
		 * 
		 */
		ItemState state = viewSettings.getItemState(fileType);
		// Keeps ready equal to the stored flag, so the toggle in handleMenuItem flips the saved
		// value and not an older one.
		ready = state.isSelected();
		if (state.isSelected()) {
			menu.findItem(R.id.action_group).setTitle(getString(R.string.group_ungroup));
		} else {
			menu.findItem(R.id.action_group).setTitle(getString(R.string.group_group));
		}
		
		/**
		 * Sets the group mode as checked
		 */
		groupMode = state.getItem();
		// Exactly one mode item is checked, taken from the stored state. A mode outside the six
		// cases leaves every item unchecked.
		switch (groupMode) {
		case GroupByName:
			menu.findItem(R.id.action_group_name).setChecked(true);
			break;
		case GroupByFormat:
			menu.findItem(R.id.action_group_format).setChecked(true);
			break;
		case GroupByJoinTime:
			menu.findItem(R.id.action_group_join).setChecked(true);
			break;
		case GroupByLastOpenTime:
			menu.findItem(R.id.action_group_open).setChecked(true);
			break;
		case GroupBySize:
			menu.findItem(R.id.action_group_size).setChecked(true);
			break;
		case GroupByWhereForm:
			menu.findItem(R.id.action_group_form).setChecked(true);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void handleMenuItem(MenuItem item) {
		// A new ItemState is built for each click. The group toggle fills only selected and
		// position and saves them through updateItemState. The mode items fill position and item
		// and save them through saveItemState.
		ItemState state = new ItemState();
		switch (item.getItemId()) {
		/**
		 * Toggles grouping on or off
		 */
		case R.id.action_group:
			// Example: ready false becomes true, and a state with selected=true at position 3 is
			// stored.
			ready = !ready;
			state.setSelected(ready);
			state.setPosition(fileType);
			viewSettings.updateItemState(state);
			break;
		case R.id.action_group_format:
			state.setPosition(fileType);
			state.setItem(GroupMode.GroupByFormat);
			viewSettings.saveItemState(state);
			// The field is set too, so the regroup below uses the new mode without reading the
			// settings again.
			groupMode = GroupMode.GroupByFormat;
			break;
		case R.id.action_group_size:
			state.setPosition(fileType);
			state.setItem(GroupMode.GroupBySize);
			viewSettings.saveItemState(state);
			groupMode = GroupMode.GroupBySize;
			break;
		case R.id.action_group_name:
			state.setPosition(fileType);
			state.setItem(GroupMode.GroupByName);
			viewSettings.saveItemState(state);
			groupMode = GroupMode.GroupByName;
			break;
		case R.id.action_group_join:
			state.setPosition(fileType);
			state.setItem(GroupMode.GroupByJoinTime);
			viewSettings.saveItemState(state);
			groupMode = GroupMode.GroupByJoinTime;
			break;
		case R.id.action_group_form:
			state.setPosition(fileType);
			state.setItem(GroupMode.GroupByWhereForm);
			viewSettings.saveItemState(state);
			groupMode = GroupMode.GroupByWhereForm;
			break;
		default:
			break;
		}
		// Regrouping runs even for unhandled item ids; contentLoader is only set in onDataChanged,
		// so it is skipped until data has loaded.
		if (null != contentLoader) {
			groupList = contentLoader.group(groupMode, ready);
			updateView();
		}
		// Makes the system call onPrepareOptionsMenu, which reads the slot again and redraws the
		// titles and check marks.
		getActivity().invalidateOptionsMenu();
	}
	
	@Override
	public FragmentType getFragmentType() {
		return FragmentType.FRAGMENT_PICTURE;
	}
	
	@Override
	protected ArrayList loadItems() {
		// The dialog is created on the first load and reused after that. This method dismisses it
		// only when navigation fails.
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.show();

		// The stored state is read before loading starts, so the first onDataChanged groups by the
		// saved mode and flag.
		ItemState state = viewSettings.getItemState(fileType);
		ready = state.isSelected();
		groupMode = state.getItem();

		pendingKeys = getResources().getStringArray(R.array.folder_names);

		fileLoader = FileLoadController.getInstance(getActivity());
		// The callback is set before loadInBackground, so it is in place when the load finishes.
		fileLoader.setFinishedListener(new PictureListCallback(this));
		try {
			// Opens the second entry of the folder_names array. VVideoFrag uses index 3.
			fileLoader.navigateTo(pendingKeys[1]);
			fileLoader.loadInBackground();
		} catch (FileSystemException e) {
			loadingDialog.dismiss();
		}
		// Returns no list; the items arrive later through the callback.
		return null;
	}

	protected void updateView() {
		// While paused, nothing is posted and the grid is left as it was.
		if (!paused) {
			getActivity().runOnUiThread(new PictureGridSetup(this));
		}
	}
	
	@Override
	protected void onDataChanged() {
		if (null == contentLoader) {
			contentLoader = new SectionGrouper(sorter, items, ViewMode.GRID);
		}
		// Grouping runs again on every data change, using the current groupMode and ready values.
		groupList = contentLoader.group(groupMode, ready);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// On show, the state is read from fileType's slot, the one the menu saves to.
			ItemState state = viewSettings.getItemState(fileType);
			ready = state.isSelected();
			groupMode = state.getItem();
		}
		// The state is restored before super runs, so any work super starts already sees the
		// current grouping values.
		super.onHiddenChanged(hidden);
	}
}
