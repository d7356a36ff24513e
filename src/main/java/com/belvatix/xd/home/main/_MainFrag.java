/*
 * Home page with a category grid and a storage banner. Each tapped category opens XDModleDetails
 * with a DETAIL_TYPE and, for some, a module type. loadDisks runs once per view creation; it
 * gathers the primary and secondary volumes and builds one usage page per volume with a nonzero
 * size. updateIndicators then adds one dot per page. The page listener is attached only between
 * onResume and onPause.
 */
package com.belvatix.xd.home.main;

import com.belvatix.xd.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvatix.util.FileUtils;
import com.belvatix.xd.bitmap.ImageItem;
import com.belvatix.xd.bitmap.ImageItemAdapter;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.control.Selectable;
import com.belvatix.xd.vfs.path.PathUtils;
import com.belvatix.xd.vfs.path.StorageInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class _MainFrag extends Fragment implements AdapterView.OnItemClickListener, Selectable {

	@ViewInject(R.id.category_grid) 
	private GridView categoryGrid;
	@ViewInject(R.id.disk_pager)
	private XDSubViewPager bannerPager;
	@ViewInject(R.id.disk_indicator)
	private LinearLayout indicatorLayout;
    /**
     * Eight icons; menu_items_2 must not be longer, since each title takes the icon at its index.
     */
    private int[] categoryIcons = new int[] { 
		      R.drawable.ico_05, R.drawable.ico_09, R.drawable.ico_02,
		      R.drawable.ico_03, R.drawable.ico_10, R.drawable.ico_04, R.drawable.ico_14, R.drawable.ico_17
	  };
	
	private ArrayList categoryList = new ArrayList();
	/**
	 * One view per volume with a nonzero total size; the dot count in updateIndicators is taken
	 * from its size.
	 */
	List diskViews = new ArrayList();
	@Override
	@OnItemClick(R.id.category_grid)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), XDModleDetails.class);
		int type = 0;
		// Position 0 keeps type 0. Positions 1 to 3 give types 2, 3 and 1. Position 4 gives type 4
		// with the archive module. Position 5 sets the office module and keeps type 0. Position 6
		// gives type 4 with the apk module, and 7 gives type 4 alone.
		switch (position) {
		case 1:
			type = 2;
			break;
		case 2:
			type = 3;
			break;
		case 3:
			type = 1;
			break;
		case 4:
			intent.putExtra(Extras.EXTRA_MODULE_TYPE, Extras.MODULE_ARCHIVE);
			type = 4;
			break;
		case 5:
			intent.putExtra(Extras.EXTRA_MODULE_TYPE, Extras.MODULE_OFFICE);
			break;
		case 6:
			intent.putExtra(Extras.EXTRA_MODULE_TYPE, Extras.MODULE_APK);
			type = 4;
			break;
		case 7:
			type = 4;
			break;
		default:
			break;
		}
		intent.putExtra(Extras.DETAIL_TYPE, type);
		getActivity().startActivity(intent);
	}
	
	private LayoutInflater inflater;	
	
	private String[] tabTitles;

    private String volumeLabel;
	private List diskList = new ArrayList();
	
	ArrayList indicatorViews = new ArrayList();

	ViewPager.OnPageChangeListener pageListener = new PageIndicatorListener(this);
	
	/**
	 * Called only from onCreateView, so storage changes appear when the view is rebuilt, not on
	 * resume.
	 */
	private void loadDisks() {
		diskList.clear();
		diskViews.clear();
		tabTitles=getResources().getStringArray(R.array.category_tabs);
		volumeLabel=getResources().getString(R.string.onauto_volume);
		String storageAvailable = getResources().getString(
				R.string.storage_available);
		// The primary volume comes first when present, followed by any secondary volumes.
		StorageInfo item = PathUtils.getStorageInfo();
		if (item != null) {
			diskList.add(item);
		}
		List listEx = PathUtils.getSecondaryStorages();
		if (listEx != null && !listEx.isEmpty()) {
			diskList.addAll(listEx);
		}
		if (!diskList.isEmpty()) {
			inflater = LayoutInflater.from(getActivity());
			int tabIndex = 0;
			for (Iterator iterator = diskList.iterator(); iterator.hasNext();) {
				StorageInfo disk = (StorageInfo) iterator.next();
				// volumes without a total size get no page
				if(disk.totalBytes == 0){ 
					continue;
				}
				View view = inflater.inflate(R.layout.item_diskinfo, null);
				ProgressBar bar = (ProgressBar) view.findViewById(R.id.progress);
				TextView tabTitle = (TextView) view.findViewById(R.id.tab_title);
				TextView limitSize = (TextView) view.findViewById(R.id.limit_size);
				// Shows the used share as a percentage, computed in long arithmetic; for example
				// 25 GB free of 100 GB gives 25, shown as 75.
				bar.setProgress(100 - (int) (disk.freeBytes * 100L / disk.totalBytes));
				limitSize.setText(String.format(storageAvailable,
						FileUtils.formatSizeSimple(disk.freeBytes)));
				// tabIndex counts only volumes that got a page. Beyond the title array, the volume
				// label plus its 1-based number is used as the format, e.g. the third page with
				// two titles uses the label followed by 3.
				if (tabIndex < tabTitles.length) {
					tabTitle.setText(String.format(tabTitles[tabIndex],
							FileUtils.formatSizeSimple(disk.totalBytes)));
				} else {
					tabTitle.setText(String.format(new StringBuilder(String.valueOf(volumeLabel))
									.append(tabIndex + 1).toString(),
							FileUtils.formatSizeSimple(disk.totalBytes)));
				}
				View imgView = view.findViewById(R.id.disk_icon);
				imgView.setOnClickListener(new ModuleOpenListener(this, disk));
				diskViews.add(view);
				tabIndex++;
			}
		}
		// The adapter is set even when no volume qualified, which gives an empty pager.
		MainPagerAdapter pagerAdapter = new MainPagerAdapter(this);
		bannerPager.setAdapter(pagerAdapter);
		updateIndicators();
	}

	/**
	 * Makes one dot per page. The strip is hidden when there is only one page.
	 */
	private void updateIndicators() {
		indicatorViews.clear();
		indicatorLayout.removeAllViews();
		if (!diskList.isEmpty()) {
			int index = diskViews.size();
			for (int i = 0; i < index; i++) {
				ImageView img = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(6, 6, 6, 6);
				if (i == 0) {
					img.setImageResource(R.drawable.ico_indicator_on);
				} else {
					img.setImageResource(R.drawable.ico_indicator);
				}
				indicatorLayout.addView(img, params);
				indicatorViews.add(img);
			}
			if (diskViews.size() > 1) {
				indicatorLayout.setVisibility(View.VISIBLE);
			}  else {
				indicatorLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public boolean isSelected() {
		return false;
	}
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_main,container,false);
		ViewUtils.inject(this, view);
		String[] categoryTitles = getActivity().getResources().getStringArray(R.array.menu_items_2);
		categoryList.clear();
		for (int i = 0; i < categoryTitles.length; i++) {
			ImageItem item = new ImageItem();
			item.setIcon(categoryIcons[i]);
			item.setTitle(categoryTitles[i]);
			categoryList.add(item);
		}
		ImageItemAdapter categoryAdapter = new ImageItemAdapter(getActivity(), categoryList);
		categoryGrid.setAdapter(categoryAdapter);
		loadDisks();
		return view;
	}
	
	
	@Override
	public void onPause() {
		bannerPager.removeOnPageChangeListener(pageListener);
		super.onPause();
	}
	@Override
	public void onResume() {
		bannerPager.addOnPageChangeListener(pageListener);
		super.onResume();
	}
}
