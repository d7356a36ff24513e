/*
 * Abstract base fragment that shows FileBaseInfo entries in a sticky-header list or grid, with
 * only one of them visible, chosen by viewMode. A long click enters selection mode. After that,
 * item clicks toggle selection in the adapter of the current view and report each entry to a
 * PlayerListener. pause() leaves selection mode and stop() reports and toggles every entry.
 * Sorting goes through FileSorter, and then onDataChanged and play() refresh the views.
 * onCreateView registers a delete broadcast receiver and a sticky EventBus subscription, which
 * onDestroy and onDestroyView undo. Subclasses supply loadItems and handleMenuItem, and
 * handleMenuItem runs before the shared menu ids.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.R;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvatix.prefs.XdConfig;
import com.belvatix.common.ui.ItemOpener;
import com.belvatix.xd.comm.widget.LoadingDialog;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.FragmentType;
import com.belvatix.xd.coredata.ViewMode;
import com.belvatix.xd.coredata.XDGroupSectionItem;
import com.belvatix.xd.coredata.adapter.GridAdapter;
import com.belvatix.xd.coredata.adapter.StickyGridAdapter;
import com.belvatix.xd.coredata.control.PlayerControl;
import com.belvatix.xd.coredata.control.PlayerListener;
import com.belvatix.xd.vfs.FileLoadController;
import com.belvatix.xd.vfs.FileSorter;
import com.belvatix.xd.vfs.GroupMode;
import com.belvatix.xd.vfs.SortOrder;
import com.belvatix.xd.vfs.ViewSettingsStore;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView.OnHeaderClickListener;
import com.dalderex.reader.XDChoiceActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.ItemListAdapter;

public abstract class VBaseFrag
  extends Fragment
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PlayerControl, OnHeaderClickListener
{
  /**
   * Picks which view is shown, and every selection step checks it to pick the adapter.
   */
  protected ViewMode viewMode = ViewMode.LIST;
  protected boolean ready;
  protected GroupMode groupMode;
  protected ExpandableStickyListHeadersListView listView;
  protected StickyGridHeadersGridView gridView;
  /**
   * The shown entries, indexed by adapter position; onCreateView creates this list fresh each
   * time.
   */
  protected ArrayList items;
  protected List selectedItems = null;
  /**
   * Receives selection reports and may be null; then selection clicks change nothing.
   */
  protected PlayerListener interaction;
  protected ItemListAdapter listAdapter;
  /**
   * When gridAdapter is set it is used for toggling, and gridAdapterLegacy is used only when
   * gridAdapter is null; refresh clears both.
   */
  protected StickyGridAdapter gridAdapter;
  protected GridAdapter gridAdapterLegacy;
  protected LoadingDialog loadingDialog;
  protected XdConfig preferences = null;
  protected FileSorter sorter = null;
  protected ViewSettingsStore viewSettings = null;
  /**
   * Must be set by a subclass before the refresh menu item is used; it is released in onDestroy.
   */
  protected FileLoadController fileLoader = null;
  /**
   * True from a long click until pause(); while it is true, item clicks toggle selection instead
   * of opening the entry.
   */
  private boolean selectionMode = false;
  protected String[] pendingKeys = null;
  protected ImageView emptyView;
  /**
   * True between onPause and onResume.
   */
  protected boolean paused = false;
  /**
   * When non-null, a grid header click opens the group chooser with this list.
   */
  protected List groupList;
  
  /**
   * Called on each onCreateView after items, the sorter and the settings exist; its return value
   * is ignored there.
   */
  protected abstract ArrayList loadItems();
  
  @Override
  public void insertSong(int paramInt, FileBaseInfo paramFileBaseInfo)
  {
    // Replaces the entry at paramInt and toggles its selection in the adapter of the current view;
    // an index outside 0..size-1 is ignored entirely.
    if ((paramInt >= 0) && (paramInt < this.items.size()))
    {
      this.items.set(paramInt, paramFileBaseInfo);
      if ((this.viewMode == ViewMode.LIST) && (this.listAdapter != null)) {
        this.listAdapter.toggleSelection(paramInt);
      } else if (this.viewMode == ViewMode.GRID) {
        if (this.gridAdapter != null) {
          this.gridAdapter.toggleSelection(paramInt);
        } else if (this.gridAdapterLegacy != null) {
          this.gridAdapterLegacy.toggleSelection(paramInt);
        }
      }
      play();
    }
  }
  
  /**
   * Called for every menu item before onOptionsItemSelected handles the shared ids.
   */
  protected abstract void handleMenuItem(MenuItem paramMenuItem);
  
  @Override
  public void onHeaderClick(AdapterView<?> paramAdapterView, View paramView, long paramLong)
  {
    if (this.groupList != null)
    {
      Intent localIntent = new Intent(getActivity(), XDChoiceActivity.class);
      // groupList must be an ArrayList for this cast to succeed.
      localIntent.putParcelableArrayListExtra("group-list", (ArrayList)this.groupList);
      startActivity(localIntent);
      getActivity().overridePendingTransition(17432576, 17432577);
    }
  }
  
  /**
   * Registered in onCreateView and unregistered in onDestroy.
   */
  BroadcastReceiver imageDeleteReceiver = new ImageDeleteReceiver(this);
  
  @Override
  public void addListener(PlayerListener paramPlayerListener)
  {
    this.interaction = paramPlayerListener;
  }
  
  /**
   * GRID shows the grid and hides the list, and LIST does the reverse; any other value changes
   * nothing. Both views come from onCreateView, so this must run after it.
   */
  public void setViewMode(ViewMode paramViewMode)
  {
    if (paramViewMode == ViewMode.GRID)
    {
      this.viewMode = ViewMode.GRID;
      this.gridView.setVisibility(0);
      this.listView.setVisibility(8);
    }
    else if (paramViewMode == ViewMode.LIST)
    {
      this.viewMode = ViewMode.LIST;
      this.gridView.setVisibility(8);
      this.listView.setVisibility(0);
    }
  }
  
  /**
   * Sorts items in place without notifying any adapter; callers follow with onDataChanged and
   * play().
   */
  protected void applySortOrder(SortOrder paramSortOrder)
  {
    this.sorter.setSortOrder(paramSortOrder);
    Comparator localComparator = this.sorter.getComparator();
    Collections.sort(this.items, localComparator);
  }
  
  @Override
  public FragmentType getFragmentType()
  {
    return null;
  }
  
  @Override
  public void replaceSong(int paramInt, FileBaseInfo paramFileBaseInfo)
  {
    // The entry is found by equality; paramInt is toggled as given. A null or absent entry changes
    // nothing.
    if ((paramFileBaseInfo != null) && (this.items.contains(paramFileBaseInfo)))
    {
      if ((this.viewMode == ViewMode.LIST) && (this.listAdapter != null)) {
        this.listAdapter.toggleSelection(paramInt);
      } else if (this.viewMode == ViewMode.GRID) {
        if (this.gridAdapter != null) {
          this.gridAdapter.toggleSelection(paramInt);
        } else if (this.gridAdapterLegacy != null) {
          this.gridAdapterLegacy.toggleSelection(paramInt);
        }
      }
      this.items.remove(paramFileBaseInfo);
      onDataChanged();
      play();
    }
  }
  
  @Override
  public void play()
  {
    // Needs the fragment to be attached, since getActivity() is dereferenced.
    getActivity().runOnUiThread(new ViewStateRefresher(this));
  }
  
  @Override
  public void pause()
  {
    // Leaves selection mode: in list mode the list selection is cleared, in grid mode the chosen
    // grid adapter leaves selection mode, and then the views refresh.
    this.selectionMode = false;
    if ((this.viewMode == ViewMode.LIST) && (this.listAdapter != null)) {
      this.listAdapter.clearSelection();
    }
    if (this.viewMode == ViewMode.GRID) {
      if (this.gridAdapter != null) {
        this.gridAdapter.exitSelectionMode();
      } else if (this.gridAdapterLegacy != null) {
        this.gridAdapterLegacy.exitSelectionMode();
      }
    }
    play();
  }
  
  @Override
  public void stop()
  {
    // Only with a listener: refresh clears all selection first, then each entry is reported with
    // its index and toggled. Example: three items give insertSong calls for 0, 1 and 2.
    if (this.interaction != null)
    {
      refresh();
      int i = 0;
      Iterator localIterator = this.items.iterator();
      while (localIterator.hasNext())
      {
        FileBaseInfo localFileBaseInfo = (FileBaseInfo)localIterator.next();
        this.interaction.insertSong(i, localFileBaseInfo);
        if ((this.viewMode == ViewMode.LIST) && (this.listAdapter != null)) {
          this.listAdapter.toggleSelection(i);
        } else if (this.viewMode == ViewMode.GRID) {
          if (this.gridAdapter != null) {
            this.gridAdapter.toggleSelection(i);
          } else if (this.gridAdapterLegacy != null) {
            this.gridAdapterLegacy.toggleSelection(i);
          }
        }
        i++;
      }
    }
  }
  
  @Override
  public void refresh()
  {
    // Calls onError on the listener, then clears and redraws every adapter that exists, including
    // those of the hidden view.
    if (this.interaction != null) {
      this.interaction.onError();
    }
    if (this.listAdapter != null)
    {
      this.listAdapter.clearSelected();
      this.listAdapter.notifyDataSetChanged();
    }
    if (this.gridAdapter != null)
    {
      this.gridAdapter.clearSelection();
      this.gridAdapter.notifyDataSetChanged();
    }
    if (this.gridAdapterLegacy != null)
    {
      this.gridAdapterLegacy.clearSelection();
      this.gridAdapterLegacy.notifyDataSetChanged();
    }
  }
  
  public void loadInBackground()
  {
    // The rebuild runs on the UI thread, where the adapters read items.
    getActivity().runOnUiThread(new FileListFilterThread(this));
  }
  
  /**
   * Empty hook, run after a sort or a removal and before play().
   */
  protected void onDataChanged() {}
  
  public void markPaused()
  {
    this.paused = true;
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_category, paramViewGroup, false);
    this.emptyView = ((ImageView)localView.findViewById(R.id.comm_base_nofile_tip_mv));
    this.gridView = ((StickyGridHeadersGridView)localView.findViewById(R.id.comm_gl_gv));
    this.gridView.setOnItemClickListener(this);
    this.gridView.setOnItemLongClickListener(this);
    this.gridView.setOnHeaderClickListener(this);
    // Each call builds fresh items and selectedItems lists, so earlier entries are dropped when
    // the view is recreated.
    this.items = new ArrayList();
    this.selectedItems = new ArrayList();
    this.preferences = XdConfig.getInstance(getActivity());
    this.sorter = new FileSorter(getActivity());
    this.viewSettings = ViewSettingsStore.getInstance(getActivity());
    this.listView = ((ExpandableStickyListHeadersListView)localView.findViewById(R.id.comm_gl_lv));
    this.listView.setOnItemClickListener(this);
    this.listView.setOnItemLongClickListener(this);
    // List header clicks go to GroupChoiceClickListener, and grid header clicks go to
    // onHeaderClick.
    this.listView.setOnHeaderClickListener(new GroupChoiceClickListener(this));
    // Runs only after items, the sorter, the settings and both views exist.
    loadItems();
    setHasOptionsMenu(true);
    getActivity().registerReceiver(this.imageDeleteReceiver, new IntentFilter("com.belvatix.remote.image.delete"));
    // A sticky registration delivers a pending XDGroupSectionItem to onEventMainThread as soon as
    // it is registered.
    EventBus.getDefault().registerSticky(this);
    return localView;
  }
  
  @Override
  public void onDestroy()
  {
    getActivity().unregisterReceiver(this.imageDeleteReceiver);
    // fileLoader is released only when a subclass has set it.
    if (this.fileLoader != null) {
      this.fileLoader.release();
    }
    super.onDestroy();
  }
  
  @Override
  public void onDestroyView()
  {
    // Unregisters here to pair with registerSticky in onCreateView, since each new view registers
    // again.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }
  
  public void onEventMainThread(XDGroupSectionItem paramXDGroupSectionItem)
  {
    Log.e("tag", "onEventMainThread, id : " + paramXDGroupSectionItem.getId() + ", title : " + paramXDGroupSectionItem.getTitle());
    // The choice is used once, so a list opened later does not jump to it.
    EventBus.getDefault().removeStickyEvent(paramXDGroupSectionItem);
    // The item id is used as the adapter position to jump to in whichever view is shown.
    if (this.viewMode == ViewMode.LIST) {
      this.listView.setSelection(paramXDGroupSectionItem.getId());
    } else if (this.viewMode == ViewMode.GRID) {
      this.gridView.setSelection(paramXDGroupSectionItem.getId());
    }
  }
  
  @Override
  public void onHiddenChanged(boolean paramBoolean)
  {
    // Rebuilds the menu when this fragment is shown again, so onPrepareOptionsMenu runs for it.
    if (!paramBoolean) {
      getActivity().invalidateOptionsMenu();
    }
    super.onHiddenChanged(paramBoolean);
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.selectionMode)
    {
      // In list mode both listAdapter and the listener are needed; otherwise the click changes
      // nothing. paramInt indexes items directly, so adapter positions must match the order of
      // items.
      if ((this.viewMode == ViewMode.LIST) && (this.listAdapter != null) && (this.interaction != null))
      {
        this.listAdapter.toggleSelection(paramInt);
        this.interaction.insertSong(paramInt, (FileBaseInfo)this.items.get(paramInt));
      }
      else if ((this.viewMode == ViewMode.GRID) && (this.interaction != null))
      {
        if (this.gridAdapter != null) {
          this.gridAdapter.toggleSelection(paramInt);
        } else if (this.gridAdapterLegacy != null) {
          this.gridAdapterLegacy.toggleSelection(paramInt);
        }
        this.interaction.insertSong(paramInt, (FileBaseInfo)this.items.get(paramInt));
      }
    }
    else if (this.items != null)
    {
      // Example: an entry of 0 bytes shows the file_empty toast instead of being opened.
      if (((FileBaseInfo)this.items.get(paramInt)).getSize() == 0L) {
        Toast.makeText(getActivity(), getResources().getString(R.string.file_empty), 0).show();
      } else {
        ItemOpener.open(getActivity(), paramView, this.items, paramInt);
      }
    }
  }
  
  @Override
  public boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    boolean bool = false;
    // While already selecting, it returns false so the press is left unhandled here.
    if (this.selectionMode) {
      return bool;
    }
    bool = true;
    this.selectionMode = true;
    if (this.interaction != null)
    {
      // onCompleted is called before the first entry is reported.
      this.interaction.onCompleted();
      this.interaction.insertSong(paramInt, (FileBaseInfo)this.items.get(paramInt));
    }
    else
    {
      Log.e("tag", "VBaseFrag's interaction == null");
    }
    if ((this.viewMode == ViewMode.LIST) && (this.listAdapter != null)) {
      this.listAdapter.toggleSelection(paramInt);
    } else if (this.viewMode == ViewMode.GRID) {
      if (this.gridAdapter != null) {
        this.gridAdapter.toggleSelection(paramInt);
      } else if (this.gridAdapterLegacy != null) {
        this.gridAdapterLegacy.toggleSelection(paramInt);
      }
    }
    return bool;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    int i = paramMenuItem.getItemId();
    // The subclass sees every item first, and the shared ids below still run afterward.
    handleMenuItem(paramMenuItem);
    switch (i)
    {
    case R.id.menuitem_sort_by_time: 
      applySortOrder(SortOrder.SortByTime);
      onDataChanged();
      play();
      if (paramMenuItem.isChecked()) {
        paramMenuItem.setChecked(false);
      } else {
        paramMenuItem.setChecked(true);
      }
      break;
    case R.id.menuitem_show_hidden: 
      this.preferences.setHidden(!this.preferences.isHidden());
      getActivity().invalidateOptionsMenu();
      loadInBackground();
      break;
    case R.id.menuitem_refresh: 
      // fileLoader must be non-null here.
      this.fileLoader.loadInBackground();
      break;
    case R.id.menuitem_sort_by_size: 
      applySortOrder(SortOrder.SortBySize);
      onDataChanged();
      play();
      if (paramMenuItem.isChecked()) {
        paramMenuItem.setChecked(false);
      } else {
        paramMenuItem.setChecked(true);
      }
      break;
    case R.id.menuitem_sort_by_name: 
      applySortOrder(SortOrder.SortByName);
      onDataChanged();
      play();
      if (paramMenuItem.isChecked()) {
        paramMenuItem.setChecked(false);
      } else {
        paramMenuItem.setChecked(true);
      }
      break;
    default:
      break;
    }
    return true;
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Sets paused after the superclass pause, and onResume clears it again.
    markPaused();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.paused = false;
  }
}
