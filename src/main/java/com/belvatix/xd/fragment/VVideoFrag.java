/*
 * Shows a video list that is loaded in the background and can be grouped, using the same flow as
 * the picture fragment. loadItems restores the grouping state saved in viewSettings under
 * fileType. It then shows a loading dialog and starts the shared FileLoadController with a
 * VideoListCallback pointed at a folder taken from a resource array. Once data arrives,
 * onDataChanged builds a SectionGrouper once and fills groupList, and updateView posts a
 * VideoGridSetup to the UI thread unless the fragment is paused. Menu handling writes the grouping
 * toggle and mode back under the same key, regroups if data exists, and refreshes the menu.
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

public class VVideoFrag extends VBaseFrag implements ImageLoader {
  /**
   * Null until the first onDataChanged creates it. After that it is reused for every regroup,
   * including the ones started from the menu.
   */
  private SectionGrouper contentLoader;
  /**
   * The settings key for this fragment's grouping. The menu, loadItems and onHiddenChanged all
   * read or write under 2, apart from the picture fragment's 3.
   */
  private final int fileType = 2;
  
  @Override
  public void loadThumbnail(Context context, ListItemHolder holder,
                            FileBaseInfo fileInfo, int thumbnailWidth, int thumbnailHeight) {
  }
  
  @Override
  /**
   * Inflates the options menu and updates its titles and checked items
   */
  public void onPrepareOptionsMenu(Menu menu) {
    // Clears first because this runs on every menu refresh. Inflating R.menu.video again without
    // clearing would duplicate the items.
    menu.clear();
    getActivity().getMenuInflater().inflate(R.menu.video, menu);
    // Chooses the hidden-files title from the current isHidden preference.
    if (preferences.isHidden()) {
      menu.findItem(R.id.menuitem_show_hidden).setTitle(
          getString(R.string.special_hidden_hide));
    } else {
      menu.findItem(R.id.menuitem_show_hidden).setTitle(
          getString(R.string.special_hidden_show));
    }
    
    /**
     * 显示菜单组
     */
    ItemState state = viewSettings.getItemState(fileType);
    // Syncs ready with the stored flag, so the next toggle in handleMenuItem starts from the
    // persisted value.
    ready = state.isSelected();
    if (state.isSelected()) {
      menu.findItem(R.id.action_group).setTitle(getString(R.string.group_ungroup));
    } else {
      menu.findItem(R.id.action_group).setTitle(getString(R.string.group_group));
    }
    
    
    groupMode = state.getItem();
    
    // Checks the one item that matches the stored mode. A mode not listed here leaves no item
    // checked.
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
    // A new state object is built per click and fills only the fields needed for that click. The
    // toggle saves selected through updateItemState; the mode items save item through
    // saveItemState.
    ItemState state = new ItemState();
    switch (item.getItemId()) {
		case R.id.action_group:
          // Example: with grouping off (ready false), a click stores selected=true at position 2.
          ready = !ready;
          state.setSelected(ready);
          state.setPosition(fileType);
          viewSettings.updateItemState(state);
          break;
      case R.id.action_group_format:
        state.setPosition(fileType);
        state.setItem(GroupMode.GroupByFormat);
        viewSettings.saveItemState(state);
        // groupMode is updated directly so the regroup below uses the chosen mode at once.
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
    // Regrouping runs for every item id; it needs contentLoader, which onDataChanged sets once
    // data has arrived, so it is skipped until then.
    if (null != contentLoader) {
      groupList = contentLoader.group(groupMode, ready);
      updateView();
    }
    // Makes onPrepareOptionsMenu run again so the title and check marks show the stored state.
    getActivity().invalidateOptionsMenu();
  }
  
  @Override
  public FragmentType getFragmentType() {
    return FragmentType.FRAGMENT_VIDEO;
  }
  
  @Override
  protected ArrayList loadItems() {
	  // The dialog is created on the first call and reused after that. Only the
	  // FileSystemException path dismisses it here.
	  if (null == loadingDialog) {
		  loadingDialog = new LoadingDialog(getActivity());
		  }
	  loadingDialog.show();

	  // The state is loaded before the load starts, so onDataChanged groups with the saved values.
	  ItemState state = viewSettings.getItemState(fileType);
	  ready = state.isSelected();
	  groupMode = state.getItem();

	  pendingKeys = getResources().getStringArray(R.array.folder_names);

	  fileLoader = FileLoadController.getInstance(getActivity());
	  // The listener is registered before navigateTo and loadInBackground, so the result reaches
	  // this fragment.
	  fileLoader.setFinishedListener(new VideoListCallback(this));
	  try {
		  // Opens entry 3 of the folder_names array. The picture fragment uses entry 1.
		  fileLoader.navigateTo(pendingKeys[3]);
		  fileLoader.loadInBackground();
		  } catch (FileSystemException e) {
			  loadingDialog.dismiss();
		  }
	  // Always returns null; the items are delivered through the callback.
	  return null;
  }


  protected void updateView() {
    // Posting is skipped while paused, so no grid rebuild is queued.
    if (!paused) {
      getActivity().runOnUiThread(new VideoGridSetup(this));
    }
  }
  
  @Override
  protected void onDataChanged() {
    if (null == contentLoader) {
        contentLoader = new SectionGrouper(sorter, items, ViewMode.GRID);
    }
    // groupList is rebuilt on every data change from the current mode and flag.
    groupList = contentLoader.group(groupMode, ready);
  }
  
  @Override
  public void onHiddenChanged(boolean hidden) {
    if (!hidden) {
      // fileType's slot is read here, the one the video menu saves to.
      ItemState state = viewSettings.getItemState(fileType);
      ready = state.isSelected();
      groupMode = state.getItem();
    }
    // Super runs after the fields are refreshed from the settings.
    super.onHiddenChanged(hidden);
  }
}
