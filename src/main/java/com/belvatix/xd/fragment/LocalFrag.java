/*
 * Shows the files of a folder on external storage and lets the user sort them, switch between
 * ascending and descending order, show or hide hidden files and create folders. initData sets up
 * an SdCardFileSystem rooted at rootPath, or at the external storage directory when rootPath is
 * empty. It reads the saved order flag and group mode from slot 8 of ViewSettingsStore and then
 * starts a background load. Loaded lists return through onFinishedRequest, which hands them to the
 * UI thread. The menu handlers sort items in place, write their choice back to slot 8 and rebuild
 * the options menu so its titles and checks match the state.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.belvatix.prefs.XdConfig;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.comm.widget.LoadingDialog;
import com.belvatix.xd.coredata.FragmentType;
import com.belvatix.xd.vfs.FileSorter;
import com.belvatix.xd.vfs.FinishedListener;
import com.belvatix.xd.vfs.GroupMode;
import com.belvatix.xd.vfs.ItemState;
import com.belvatix.xd.vfs.SdCardFileSystem;
import com.belvatix.xd.vfs.SortOrder;
import com.belvatix.xd.vfs.ViewSettingsStore;
import com.belvatix.xd.vfs.exception.FileSystemException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint({"InflateParams"})
public class LocalFrag
  extends XDBaseListFrag
  implements FinishedListener
{
  final String tag = "LocalFrag";
  
  // Optional start folder; when null or empty, the external storage directory is used as both the
  // root and the first folder.
  public String rootPath = null;
  // Holds the order flag: it is passed to sorter.setAscending, stored as the selected flag of slot
  // 8, and picks the title of the order menu item.
  private boolean showHiddenFiles;
  protected LoadingDialog loadingDialog;
  // Last chosen group mode, read from slot 8 in initData and replaced by each sort choice;
  // onPrepareOptionsMenu checks the menu item that matches it.
  private GroupMode groupMode;
  private FileSorter sorter = null;
  XdConfig preferences = null;
  List pendingItems = null;
  private ViewSettingsStore viewSettings = null;
  AlertDialogBuilder newFolderDialog = null;
  
  // Stores the order in the sorter, then sorts items in place with the sorter's comparator; no
  // view is notified here, so callers follow with play().
  private void applySortOrder(SortOrder paramSortOrder)
  {
    this.sorter.setSortOrder(paramSortOrder);
    Comparator localComparator = this.sorter.getComparator();
    Collections.sort(this.items, localComparator);
  }
  
  // Maps a group mode to the matching sort order in the sorter without sorting anything; any other
  // mode leaves the sorter's order as it was.
  private void applyGroupMode(GroupMode paramGroupMode)
  {
    switch (paramGroupMode)
    {
    case GroupByName: 
      this.sorter.setSortOrder(SortOrder.SortByName);
      break;
    case GroupByJoinTime: 
      this.sorter.setSortOrder(SortOrder.SortByTime);
      break;
    case GroupBySize: 
      this.sorter.setSortOrder(SortOrder.SortBySize);
      break;
    default:
      break;
    }
  }
  
  // Used after the hidden-file preference flips, so the shown list is rebuilt under the new
  // setting.
  private void loadInBackground()
  {
    // The rebuild runs on the UI thread, where the adapter reads items.
    getActivity().runOnUiThread(new LocalLoadThread(this));
  }
  
  @Override
  protected void initContent(View paramView, Bundle paramBundle) {}
  
  @Override
  public FragmentType getFragmentType()
  {
    return FragmentType.FRAGMENT_LOCAL;
  }
  
  @Override
  protected void initData(Bundle paramBundle)
  {
    // The loading dialog is created once, reused, and shown on every data init.
    if (this.loadingDialog == null) {
      this.loadingDialog = new LoadingDialog(getActivity());
    }
    this.loadingDialog.show();
    
    this.pendingItems = new ArrayList();
    this.preferences = XdConfig.getInstance(getActivity());
    this.sorter = new FileSorter(getActivity());
    this.sorter.setShowHidden(true); // pendingItems holds every entry; the show-hidden setting picks what items shows
    
    // currentPath starts as the path_sdcard string resource rather than an absolute path, and is
    // shown in the path bar.
    this.currentPath = getString(R.string.path_sdcard);
    
    this.pathView.setText(this.currentPath);
    // This block runs only while fileSystem is null, so a later initData keeps the existing file
    // system, order flag and group mode and starts no load; onResume reloads instead.
    if (this.fileSystem == null)
    {
      this.fileSystem = new SdCardFileSystem(getActivity());
      this.fileSystem.setPathListener(new PathTitleListener(this));
      // If canOpen, setRootPath or navigateTo throws a FileSystemException, the remaining calls in
      // the try are skipped and only the stack trace is printed; the settings and the load below
      // still run.
      try
      {
        this.fileSystem.canOpen(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Example: rootPath null or "" makes the external storage directory both the root and the
        // start folder; a rootPath set to a subfolder makes that folder both.
        if (TextUtils.isEmpty(this.rootPath)) {
          this.fileSystem.setRootPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
          this.fileSystem.setRootPath(this.rootPath);
        }
        this.fileSystem.navigateTo(TextUtils.isEmpty(this.rootPath) ? Environment.getExternalStorageDirectory().getAbsolutePath() : this.rootPath);
      }
      catch (FileSystemException localFileSystemException)
      {
        localFileSystemException.printStackTrace();
      }
      this.viewSettings = ViewSettingsStore.getInstance(getActivity());
      // Slot 8 holds this fragment's order flag and group mode; the menu handlers write to the
      // same slot.
      ItemState localItemState = this.viewSettings.getItemState(8);
      this.showHiddenFiles = localItemState.isSelected();
      this.sorter.setAscending(this.showHiddenFiles);
      this.groupMode = localItemState.getItem();
      // Puts the saved group's sort order into the sorter before the first load starts.
      applyGroupMode(this.groupMode);
      this.pathSegments = this.fileSystem.getPathSegments();
      // The listener is set before loading starts, so the result is handed to onFinishedRequest.
      this.fileSystem.setFinishedListener(this);
      this.fileSystem.loadInBackground();
    }
    // An items list that already exists is kept across a later init.
    if (this.items == null) {
      this.items = new ArrayList();
    }
  }
  
  @Override
  public void onDestroyView()
  {
    // The sorter exists only once initData has run; its current order is saved before the view
    // goes away.
    if (this.sorter != null) {
      this.sorter.saveSortOrder(this.sorter.getSortOrder());
    }
    super.onDestroyView();
  }
  
  @Override
  public void onFinishedRequest(List paramList)
  {
    // runOnUiThread runs the updater at once when already on the UI thread and queues it
    // otherwise, so postUiUpdate may run before the list is replaced.
    getActivity().runOnUiThread(new LocalListUpdater(this, paramList));
    postUiUpdate();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    // A fresh ItemState is made for each call, and each branch sets only the fields it writes.
    ItemState localItemState = new ItemState();
    switch (paramMenuItem.getItemId())
    {
    case R.id.menuitem_order: 
      // menuitem_order: toggles the order (set means ascending, the default; the title offers the
      // other order) and writes it to slot 8.
      // The group mode is then applied again and the current list is sorted again, without a reload.
      this.showHiddenFiles = (!this.showHiddenFiles);
      localItemState.setSelected(this.showHiddenFiles);
      localItemState.setPosition(8);
      this.viewSettings.updateItemState(localItemState);
      this.sorter.setAscending(this.showHiddenFiles);
      applyGroupMode(this.groupMode);
      applySortOrder(this.sorter.getSortOrder());
      play();
      getActivity().invalidateOptionsMenu();
      break;
    case R.id.menuitem_sort_by_time: 
      // Each sort choice sorts the current list at once, saves its group mode to slot 8 and
      // updates groupMode, so the next menu build checks this item.
      applySortOrder(SortOrder.SortByTime);
      localItemState.setPosition(8);
      localItemState.setItem(GroupMode.GroupByJoinTime);
      this.viewSettings.saveItemState(localItemState);
      this.groupMode = GroupMode.GroupByJoinTime;
      // Flips the checked mark of the chosen item; the rebuild in onPrepareOptionsMenu then checks
      // the item that matches groupMode.
      if (paramMenuItem.isChecked()) {
        paramMenuItem.setChecked(false);
      } else {
        paramMenuItem.setChecked(true);
      }
      play();
      break;
    case R.id.menuitem_refresh: 
      // Reloads from the file system; the new list comes back through onFinishedRequest.
      this.fileSystem.loadInBackground();
      break;
    case R.id.menuitem_new_folder: 
      this.newFolderDialog = new AlertDialogBuilder(getActivity());
      View localView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_folder, null);
      EditText localEditText = (EditText)localView.findViewById(R.id.dialog_edt_tv);
      // The name field starts with a default folder name, fully selected so that typing replaces
      // it.
      localEditText.setText("新建文件夹");
      localEditText.selectAll();
      // The dialog is not cancelable, so only OK or cancel closes it; FolderCreateListener gets
      // the EditText so it can read the typed name when OK is pressed.
      this.newFolderDialog.setView(localView).setPositiveButton(getString(R.string.OK), new FolderCreateListener(this, localEditText)).setNegativeButton(getString(R.string.cancel), new LocalCancelListener(this)).setCancelable(false).setTitle(getString(R.string.create_new_folder)).show();
      
      break;
    case R.id.menuitem_show_hidden: 
      // Flips the stored hidden-file preference, rebuilds the menu so the title changes, then
      // rebuilds the list under the new setting.
      this.preferences.setHidden(!this.preferences.isHidden());
      getActivity().invalidateOptionsMenu();
      loadInBackground();
      break;
    case R.id.menuitem_sort_by_size: 
      applySortOrder(SortOrder.SortBySize);
      localItemState.setPosition(8);
      localItemState.setItem(GroupMode.GroupBySize);
      this.viewSettings.saveItemState(localItemState);
      this.groupMode = GroupMode.GroupBySize;
      if (paramMenuItem.isChecked()) {
        paramMenuItem.setChecked(false);
      } else {
        paramMenuItem.setChecked(true);
      }
      play();
      break;
    case R.id.menuitem_sort_by_name: 
      applySortOrder(SortOrder.SortByName);
      localItemState.setPosition(8);
      localItemState.setItem(GroupMode.GroupByName);
      this.viewSettings.saveItemState(localItemState);
      this.groupMode = GroupMode.GroupByName;
      if (paramMenuItem.isChecked()) {
        paramMenuItem.setChecked(false);
      } else {
        paramMenuItem.setChecked(true);
      }
      play();
    }
    // Every id, including ones not handled above, is reported as consumed.
    return true;
  }
  
  @Override
  public void onPrepareOptionsMenu(Menu paramMenu)
  {
    // The menu is cleared and inflated again on every prepare, so titles and checks follow the
    // current state instead of stacking up.
    paramMenu.clear();
    getActivity().getMenuInflater().inflate(R.menu.local_menu, paramMenu);
    // While hidden files are shown, the item offers to hide them, and the reverse.
    if (this.preferences.isHidden()) {
      paramMenu.findItem(R.id.menuitem_show_hidden).setTitle(getString(R.string.no_hidden));
    } else {
      paramMenu.findItem(R.id.menuitem_show_hidden).setTitle(getString(R.string.show_hidden));
    }
    // Ascending order shows the descending title, so the item always offers the other order.
    if (this.showHiddenFiles) {
      paramMenu.findItem(R.id.menuitem_order).setTitle(getString(R.string.order_desc));
    } else {
      paramMenu.findItem(R.id.menuitem_order).setTitle(getString(R.string.order_asc));
    }
    switch (this.groupMode)
    {
    case GroupByName: 
      paramMenu.findItem(R.id.menuitem_sort_by_name).setChecked(true);
      break;
    case GroupByJoinTime: 
      paramMenu.findItem(R.id.menuitem_sort_by_time).setChecked(true);
      break;
    case GroupBySize: 
      paramMenu.findItem(R.id.menuitem_sort_by_size).setChecked(true);
      break;
    default:
      break;
    }
    super.onPrepareOptionsMenu(paramMenu);
  }
  
  @Override
  public void onResume()
  {
    // Each resume starts a new background load while the file system exists, so changes made
    // elsewhere appear on return.
    if (this.fileSystem != null) {
      this.fileSystem.loadInBackground();
    }
    super.onResume();
  }
}
