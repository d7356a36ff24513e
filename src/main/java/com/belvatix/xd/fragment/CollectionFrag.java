/*
 * Lists the records of a DbFileSystem rooted at "/" under a fixed title. Loading runs in the
 * background, and results come back through onFinishedRequest because the fragment registers
 * itself as the FinishedListener. The hidden-files flag and the group mode are read from
 * ViewSettingsStore slot 10 in initData and again whenever the fragment is shown, and the menu
 * handlers write them back to that slot. Each group mode maps to a FileSorter sort order. The sort
 * order is saved through the FileSorter when the view is destroyed or the fragment is hidden.
 */
package com.belvatix.xd.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.belvatix.xd.R;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.FragmentType;
import com.belvatix.xd.vfs.DatabaseManager;
import com.belvatix.xd.vfs.DbFileSystem;
import com.belvatix.xd.vfs.FileSorter;
import com.belvatix.xd.vfs.FinishedListener;
import com.belvatix.xd.vfs.GroupMode;
import com.belvatix.xd.vfs.ItemState;
import com.belvatix.xd.vfs.SortOrder;
import com.belvatix.xd.vfs.ViewSettingsStore;
import com.belvatix.xd.vfs.exception.FileSystemException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("InflateParams")
public class CollectionFrag extends XDBaseListFrag implements FinishedListener {
	private final String tag = "CollectionFrag";
	private boolean showHiddenFiles;
	private GroupMode groupBy;
	private ViewSettingsStore configStore;
	private FileSorter fileSorter = null;

	DatabaseManager directory = null;

	/**
	 * Unfiltered copy of the last loaded result, while the inherited items list holds only the
	 * entries that pass the hidden-files filter.
	 */
	private List allItems = null;

	AlertDialogBuilder newFolderDialog = null;

	public CollectionFrag() {
	}

	/**
	 * Sets the order on the sorter, then sorts the current items in place with the sorter's
	 * comparator, without reloading or refiltering.
	 */
	private void applySort(SortOrder order) {
		fileSorter.setSortOrder(order);
		Comparator comparator = fileSorter.getComparator();
		Collections.sort(items, comparator);
	}

	/**
	 * Maps each group mode to a sort order: name to name, join time to time, size to size. It only
	 * updates the sorter and does not reorder items, so the new order applies at the next
	 * applySort.
	 */
	private void applyGroupBy(GroupMode mode) {
		switch (mode) {
		case GroupByName: {
			fileSorter.setSortOrder(SortOrder.SortByName);
		}
			break;
		case GroupByJoinTime: {
			fileSorter.setSortOrder(SortOrder.SortByTime);
		}
			break;
		case GroupBySize: {
			fileSorter.setSortOrder(SortOrder.SortBySize);
		}
			break;
		}
	}

	/**
	 * Only triggers a reload, whose result arrives in onFinishedRequest; it does nothing until
	 * initData has created the file system.
	 */
	public void createBreadcrumbItem() {
		if (fileSystem != null)
			fileSystem.loadInBackground();
	}

	@Override
	protected void initContent(View view, Bundle savedInstanceState) {
	}

	@Override
	public FragmentType getFragmentType() {
		return FragmentType.FRAGMENT_COLLECTION;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		fileSorter = new FileSorter(getActivity());
		allItems = new ArrayList();
		currentPath = getString(R.string.collection);
		pathView.setText(currentPath);
		// The whole setup, including configStore, runs only while fileSystem is null, so a later
		// initData call keeps the earlier state and starts no load; onHiddenChanged and the menu
		// handlers depend on this block having run.
		if (fileSystem == null) {
			fileSystem = new DbFileSystem(getActivity());
			// The cast holds because fileSystem was just built as a DbFileSystem.
			directory = ((com.belvatix.xd.vfs.DbFileSystem) fileSystem)
					.getDbHelper();

			// A navigation failure is only printed, and setup continues with the settings and the
			// load.
			try {
				fileSystem.navigateTo("/");
			} catch (FileSystemException e) {
				e.printStackTrace();
			}
			configStore = ViewSettingsStore.getInstance(getActivity());

			// In slot 10 the selected flag stores show-hidden and the item stores the group mode.
			ItemState cmd = configStore.getItemState(10);
			showHiddenFiles = cmd.isSelected();
			groupBy = cmd.getItem();
			applyGroupBy(groupBy);

			if (items == null) {
				items = new ArrayList<>();
			}
			pathSegments = fileSystem.getPathSegments();
			// The listener is set before the load starts so the result is delivered here.
			fileSystem.setFinishedListener(this);
			fileSystem.loadInBackground();
		}
	}

	@Override
	public void onDestroyView() {
		if (fileSorter != null) {
			fileSorter.saveSortOrder(fileSorter.getSortOrder());
		}
		super.onDestroyView();
	}

	@Override
	public void onFinishedRequest(List dirItems) {
		// Locks the items list itself, so other code that synchronizes on the same list never sees
		// it half rebuilt.
		synchronized (items) {
			try {
				// Both lists are cleared first, so a null result leaves an empty list. Example:
				// three records, one of them hidden, with showHiddenFiles false, give allItems 3
				// and items 2.
				allItems.clear();
				items.clear();
				if (dirItems != null) {
					allItems.addAll(dirItems);
					// allItems keeps every record; the hidden-files setting (slot 10) picks what items shows.
					for (FileBaseInfo info : (List<FileBaseInfo>) dirItems) {
						if (showHiddenFiles || !info.isHidden())
							items.add(info);
					}
				}
			} catch (Exception ex) {
				// A failure part way through is only logged, and postUiUpdate still shows whatever
				// was added before it.
				Log.i(getTag(), "Collection Exception:" + ex.toString());
				ex.printStackTrace();
			}
			postUiUpdate();

		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.e("CollectionFrag", "onHiddenChanged, " + hidden);
		if (!hidden) {
			// Needs configStore from initData; the reload runs in the background while the
			// settings below are reread here.
			fileSystem.loadInBackground();
			// Slot 10, as initData and the menu handlers use.
			ItemState cmd = configStore.getItemState(10);
			showHiddenFiles = cmd.isSelected();
			groupBy = cmd.getItem();
			applyGroupBy(groupBy);
		} else {
			if (fileSorter != null) {
				fileSorter.saveSortOrder(fileSorter.getSortOrder());
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A new ItemState is used for each selection. The sort cases save it with only the item
		// set, through saveItemState. The hidden case saves it with only the selected flag set,
		// through updateItemState.
		ItemState cmd = new ItemState();
		switch (item.getItemId()) {
		case R.id.collection_sort_time:
			applySort(SortOrder.SortByTime);
			cmd.setPosition(10);
			cmd.setItem(GroupMode.GroupByJoinTime);
			configStore.saveItemState(cmd);
			groupBy = GroupMode.GroupByJoinTime;
			// Flips the checked mark. onPrepareOptionsMenu sets the marks again from groupBy when
			// the menu is rebuilt.
			if (item.isChecked())
				item.setChecked(false);
			else
				item.setChecked(true);
			play();
			break;
		case R.id.collection_sort_size:
			applySort(SortOrder.SortBySize);
			cmd.setPosition(10);
			cmd.setItem(GroupMode.GroupBySize);
			configStore.saveItemState(cmd);
			groupBy = GroupMode.GroupBySize;
			if (item.isChecked())
				item.setChecked(false);
			else
				item.setChecked(true);
			play();
			break;
		case R.id.collection_sort_name:
			applySort(SortOrder.SortByName);
			cmd.setPosition(10);
			cmd.setItem(GroupMode.GroupByName);
			configStore.saveItemState(cmd);
			groupBy = GroupMode.GroupByName;
			if (item.isChecked())
				item.setChecked(false);
			else
				item.setChecked(true);
			play();
			break;
		case R.id.collection_hidden:
			// Toggles and stores the flag, passes it to the sorter, derives the sort order again
			// from groupBy, and resorts the current items. It then reloads so the filter is
			// applied again, and invalidates the menu so the item's title switches.
			showHiddenFiles = !showHiddenFiles;
			cmd.setSelected(showHiddenFiles);
			cmd.setPosition(10);
			configStore.updateItemState(cmd);
			fileSorter.setShowHidden(showHiddenFiles);
			applyGroupBy(groupBy);
			applySort(fileSorter.getSortOrder());
			play();
			this.fileSystem.loadInBackground(); // the list is refilled through the hidden-files filter in onFinishedRequest
			getActivity().invalidateOptionsMenu();
			break;
		case R.id.collection_new_file:
			Log.e("CollectionFrag", "new folder.");
			// The name field starts with a default name that is fully selected, so typing replaces
			// it. OK goes to CollectionAddClickListener with the field, and cancel goes to
			// CollectionClearListener. The dialog is not cancelable, so one of the two buttons
			// must be pressed.
			newFolderDialog = new AlertDialogBuilder(getActivity());

			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.input_text, null);
			final EditText txtName = (EditText) view.findViewById(R.id.txtName);
			txtName.setText("新建文件夹");
			txtName.selectAll();
			newFolderDialog
					.setView(view)
					.setPositiveButton(getString(R.string.OK),
							new CollectionAddClickListener(CollectionFrag.this,
									txtName))
					.setNegativeButton(getString(R.string.cancel),
							new CollectionClearListener(CollectionFrag.this))
					.setCancelable(false).setTitle(getString(R.string.create_new_folder)).show();
			Log.e("CollectionFrag", "刷新数据");
			break;
		case R.id.action_refresh:
			Log.e("CollectionFrag", "刷新数据");
			this.fileSystem.loadInBackground();
			break;
		}
		// Returns true for every id, including ones no case handles.
		return true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and inflated again on each prepare, so the hidden-files title and
		// the checked sort item always follow the current fields.
		menu.clear();
		getActivity().getMenuInflater()
				.inflate(R.menu.collection_menu_list, menu);
		if (showHiddenFiles)
			menu.findItem(R.id.collection_hidden).setTitle(
					getString(R.string.no_hidden));
		else
			menu.findItem(R.id.collection_hidden).setTitle(
					getString(R.string.show_hidden));

		// groupBy must already be set by initData; a switch on a null enum throws
		// NullPointerException.
		switch (groupBy) {
		case GroupByName:
			menu.findItem(R.id.collection_sort_name).setChecked(true);
			break;
		case GroupBySize:
			menu.findItem(R.id.collection_sort_size).setChecked(true);
			break;
		case GroupByJoinTime:
			menu.findItem(R.id.collection_sort_time).setChecked(true);
			break;
		default:
			break;
		}
		super.onPrepareOptionsMenu(menu);
	}

}
