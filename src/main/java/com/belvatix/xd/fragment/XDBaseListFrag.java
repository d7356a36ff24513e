/*
 * Base class for file-browser screens that show a list or a sticky-header grid with a breadcrumb
 * path bar. onCreateView inflates the layout and binds the views, then calls the subclass hooks
 * initContent and initData, in that order. A plain click either opens a folder through fileSystem
 * or opens a file by its real path. A long click enters selection mode. After that, clicks toggle
 * adapter selection and report each file to the PlayerListener in interaction. UI refreshes are
 * posted to the UI thread through Runnables that hold this fragment, and the paused flag gates
 * some of them. items, adapter and fileSystem are filled in by subclasses.
 */
package com.belvatix.xd.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatix.util.FileIcons;
import com.belvatix.util.FileOpener;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.FragmentType;
import com.belvatix.xd.coredata.IntPair;
import com.belvatix.xd.coredata.ViewMode;
import com.belvatix.xd.coredata.adapter.ListAdapter;
import com.belvatix.xd.coredata.adapter.ListItemHolder;
import com.belvatix.xd.coredata.control.ImageLoader;
import com.belvatix.xd.coredata.control.PlayerControl;
import com.belvatix.xd.coredata.control.PlayerListener;
import com.belvatix.xd.vfs.BaseDisplayer;
import com.belvatix.xd.vfs.NetDiskDisplayer;
import com.belvatix.xd.vfs.exception.FileSystemException;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class XDBaseListFrag extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PlayerControl, ImageLoader {
	private  StickyGridHeadersGridView gridView;
	protected ListView listView = null;
	protected List items = null;
	protected ListAdapter adapter;
	/**
	 * Set to true by a long click and back to false by pause(). onItemClick uses it to choose
	 * between selecting and opening.
	 */
	boolean selectionMode = false;
	protected PlayerListener interaction;
	private HorizontalScrollView breadcrumbScroll = null;
	LinearLayout breadcrumbContainer = null;
	/**
	 * Set in onPause and cleared in onResume. postUiUpdate checks it before posting work to the UI
	 * thread.
	 */
	protected boolean paused = false;
	private ImageView backButton = null;
	View emptyView;
	IntPair dataSource;
	List pathSegments = null;
	protected TextView pathView;
	protected String currentPath = "";
	protected BaseDisplayer fileSystem;
	/**
	 * One listener shared by the path text, the back button and every breadcrumb view. The crumbs
	 * tell themselves apart by the ids set in addBreadcrumb.
	 */
	final View.OnClickListener clickListener = new PathCrumbClickListener(this);


	/**
	 * Finds the views and binds their click listeners
	 * 
	 * @param rootView
	 * @param savedInstanceState
	 */
	private void bindViews(View rootView, Bundle savedInstanceState) {
		pathView = (TextView) rootView.findViewById(R.id.current_path);
		pathView.setOnClickListener(clickListener);

		breadcrumbScroll = (HorizontalScrollView) rootView
				.findViewById(R.id.breadcrumb_scroll);
		breadcrumbContainer = (LinearLayout) rootView.findViewById(R.id.breadcrumb_container);

		backButton = (ImageView) rootView.findViewById(R.id.breadcrumb_back);
		backButton.setOnClickListener(clickListener);

		listView = (ListView) rootView.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		emptyView = rootView.findViewById(R.id.empty_view);
		gridView = (StickyGridHeadersGridView) rootView.findViewById(R.id.gridview);
		// Called last, so the subclass hook sees every view already bound. onCreateView calls
		// initData only after this returns.
		initContent(rootView, savedInstanceState);
	}

	private View createBreadcrumbItem() {
		// Passing the container without attaching it gives the view its layout params type.
		// addBreadcrumb adds it to the container with its own params.
		return getActivity().getLayoutInflater().inflate(R.layout.breadcrumb_item, breadcrumbContainer, false);
	}

	private void addBreadcrumb(String title) {
		LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		int margin = 12;
		// LayoutParams margins are in pixels, so this is 12 px whatever the screen density.
		params.leftMargin = margin;
		TextView crumb = (TextView) createBreadcrumbItem();
		// The id records the crumb's position. The first crumb gets 0x1000 (4096) and the third
		// gets 0x1002 (4098), since children are only appended.
		int id = breadcrumbContainer.getChildCount() + 0x1000;
		crumb.setId(id);
		crumb.setText(title);
		crumb.setOnClickListener(clickListener);
		breadcrumbContainer.addView(crumb, params);
	}


	@Override
	public void insertSong(int index, FileBaseInfo file) {
		// An index outside 0..size-1 is ignored. Nothing changes when adapter is null, even for a
		// valid index.
		if (index >= 0 && index < items.size()) {
			if (adapter != null) {
				items.set(index, file);
				adapter.toggleSelection(index);
				play();
			}
		}
	}

	@Override
	public void replaceSong(int index, FileBaseInfo file) {
		// contains and remove use equals, and remove deletes the first match. The selection
		// toggled is the one at the given index, which may not be where the file was.
		if (file != null && items.contains(file) && adapter != null) {
			adapter.toggleSelection(index);
			items.remove(file);
			play();
		}
	}

	@Override
	public void play() {
		// Posts a ListRefreshRunnable to the UI thread. It does not check paused.
		getActivity().runOnUiThread(new ListRefreshRunnable(this));
	}
    
	/**
	 * Loads the icon of a file: the folder icon for directories, otherwise one by file type.
	 */
	@Override
	public void loadThumbnail(Context context, ListItemHolder holder,
							  FileBaseInfo fileInfo, int thumbnailWidth, int thumbnailHeight) {
		if (fileInfo.isDir()) {
			holder.thumbnail.setImageResource(R.drawable.filetype_folder);
		} else {
			holder.thumbnail.setImageDrawable(FileIcons.getIconDrawable(getActivity(), fileInfo.getRealPath(), ViewMode.LIST));
		}
	}
	
	protected abstract void initData(Bundle savedInstanceState);
	protected abstract void initContent(View rootView, Bundle savedInstanceState);
	
	/**
	 * Sets the listener notified of selection changes
	 */
	@Override
	public void addListener(PlayerListener pauseValue) {
		interaction = pauseValue;
	}

	@Override
	public void pause() {
		// Turns selection mode off, so the next plain click opens or navigates again.
		selectionMode = false;
		if (adapter != null) {
			adapter.exitSelectionMode();
		}
	}
	
	@Override
	public void stop() {
		if (interaction != null) {
			// Clearing comes first, then every item is reported and selected. Example: with three
			// items, insertSong is called for 0, 1 and 2, and positions 0 to 2 are toggled. items
			// must not be null.
			refresh();
			int position = 0;
			for (Iterator it = items.iterator(); it.hasNext(); position++) {
				interaction.insertSong(position, (FileBaseInfo) it.next());
				if (adapter != null) {
					adapter.toggleSelection(position);
				}
			}
		}
	}
	
	@Override
	public void refresh() {
		if (interaction != null) {
			// Calls interaction.onError before clearing selection, as part of every refresh,
			// including the one inside stop().
			interaction.onError();
		}
		if (adapter != null) {
			adapter.clearSelection();
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setViewMode(ViewMode viewMode) {
		// Any other mode leaves both views' visibility unchanged.
		if (viewMode == ViewMode.GRID) {
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if (viewMode == ViewMode.LIST) {
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
		
	public void postUiUpdate() {
      // While paused, no ListSetupRunnable is posted and the list setup is skipped.
      if (!paused) {
          getActivity().runOnUiThread(new ListSetupRunnable(this));
      }

    }
	
	public void setBreadcrumbs(List<String> list) {
		// Old crumbs are removed first, so a null or empty list leaves the bar empty.
		breadcrumbContainer.removeAllViews();
		if (list == null || Collections.EMPTY_LIST.equals(list)) {
			return ;
		}
		for (String segment : list) {
			addBreadcrumb(segment);
		}
		// Scrolls to the right end, so the last, deepest segment is in view.
		breadcrumbScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
		
	}
	
	
	@Override
	public FragmentType getFragmentType() {
		// Returns null. Subclasses return their own type.
		return null;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_explorer, container, false);
		// bindViews, which calls initContent, runs before initData, so initData can rely on the
		// bound views.
		bindViews(rootView, savedInstanceState);
		initData(savedInstanceState);
		setHasOptionsMenu(true);
		return rootView;
	}
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In selection mode, a click does nothing unless both adapter and interaction are set.
		if (selectionMode) {
			if (adapter != null) {
				if (interaction != null) {
					adapter.toggleSelection(position);
					interaction.insertSong(position, (FileBaseInfo) items.get(position));
				}
			}
		} else {
			FileBaseInfo file = (FileBaseInfo) items.get(position);
			if (file.isDir()) {
				try {
					// If navigation fails, the exception is ignored. The segments and the
					// background load then still run for whatever location fileSystem holds.
					fileSystem.navigateTo(file.getPath());
				} catch (FileSystemException e) { }
				pathSegments = fileSystem.getPathSegments();
				fileSystem.loadInBackground();
			} else {
				
                if(fileSystem instanceof NetDiskDisplayer){
                    // network disk entries are not opened from here
                }else {
                    File file_ = new File(file.getRealPath());
                    // Opens the file only if it exists on disk; otherwise a short toast is shown.
                    if (file_.exists()) {
                        Log.e("tag", "open File  = " + file.getRealPath());
                        FileOpener.openWithType(getActivity(), file.getRealPath());
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.alive_search), Toast.LENGTH_SHORT).show();
                    }
                }

			}
		}
	}
	
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
    		int position, long id) {
    	if (!selectionMode) {
          float padTop = getActivity().getResources().getDimension(R.dimen.selection_bar_vertical_margin);
          float padBottom = getActivity().getResources().getDimension(R.dimen.selection_bar_height);
          // Example: with bottom 1000, padTop 16 and padBottom 56, the list's bottom animates to
          // 1000 - 16 + 56 = 1040 over 300 ms.
          int change = (int) (listView.getBottom() - padTop + padBottom);
          ValueAnimator bottomAnimation = ObjectAnimator.ofInt(listView, "bottom", change);
          bottomAnimation.setDuration(300);
          bottomAnimation.start();
          // Set before interaction is notified. From now on, onItemClick toggles selection.
          selectionMode = true;
    		if (interaction != null) {
    			interaction.onCompleted();
    			interaction.insertSong(position, (FileBaseInfo) items.get(position));
    		} else {
    			Log.e("tag", "VBaseFrag's interaction == null");
    		}
    		if (adapter != null) {
    			adapter.toggleSelection(position);
    		}
    		// Returning true consumes the long press, so no onItemClick follows for that touch. In
    		// selection mode, returning false lets the click go through.
    		return true;
    	}
    	return false;
    }
	
	@Override
	public void onPause() {
		// Set before super.onPause, so posts requested during the pause are already blocked.
		paused = true;
		super.onPause();
	}
	
	@Override
	public void onResume() {
		paused = false;
		super.onResume();
	}

	


}
