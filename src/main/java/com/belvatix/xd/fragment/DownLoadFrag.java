/*
 * Hosts a downloads page and an uploads page in a view pager with a title indicator above it.
 * onCreateView builds the pages, titles, adapter and indicator in that order. The indicator's init
 * reads the pager after the adapter is set. Scroll and selection callbacks keep the indicator's
 * offset and active tab in step with the pager, while selectedPage and previousPage track the
 * current page and the last settled one.
 */
package com.belvatix.xd.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvatix.xd.R;
import com.belvatix.xd.comm.widget.XDTitleIndicator;
import com.belvatix.xd.comm.widget.XDViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

public class DownLoadFrag extends Fragment implements OnPageChangeListener {

	protected XDTitleIndicator titleIndicator;
	private XDViewPagerCompat viewPager;
	private DownLoadPagerAdapter pagerAdapter;
	private FragmentManager fragmentManager;

	/**
	 * Holds the pages in pager order: index 0 for downloads and index 1 for uploads.
	 */
	ArrayList fragments;
	private DDownFrag downloadFrag;
	private DUpLoadFrag uploadFrag;

	protected int selectedPage = 0;
	protected int previousPage = -1;
	protected ArrayList titles = new ArrayList();

	/**
	 * Refills the title list with two entries and returns the starting page index, always 0, so
	 * the downloads page opens first.
	 */
	protected int buildTitles(List titleList) {
		if (titleList != null) {
			titleList.clear();
		}
		titleList.add(new NamedValue(7, "下载列表"));
		titleList.add(new NamedValue(8, "上传列表"));

		return 0;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_collection, container,
				false);
		fragments = new ArrayList();
		downloadFrag = new DDownFrag();
		uploadFrag = new DUpLoadFrag();

		fragments.add(downloadFrag);
		fragments.add(uploadFrag);

		selectedPage = buildTitles(titles);
		viewPager = (XDViewPagerCompat) layout.findViewById(R.id.view_pager);
		viewPager.setOnPageChangeListener(this);
		// The limit equals the title count, 2, so with two pages both stay created while
		// offscreen.
		viewPager.setOffscreenPageLimit(titles.size());
		// The child manager is used because the pages are fragments nested inside this one.
		fragmentManager = this.getChildFragmentManager();
		pagerAdapter = new DownLoadPagerAdapter(this, fragmentManager);

		viewPager.setAdapter(pagerAdapter);

		titleIndicator = (XDTitleIndicator) layout
				.findViewById(R.id.title_indicator);
		titleIndicator.init(selectedPage, titles, viewPager);
		viewPager.setCurrentItem(selectedPage);
		previousPage = selectedPage;
		return layout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.e("tag-DownloadFrag", "onHiddenChanged." + hidden);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// previousPage catches up only once scrolling settles, so during a swipe it still holds
		// the page the swipe started from.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			previousPage = selectedPage;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Converts the pager position to pixels. Example: width 1080, margin 0, position 0 and
		// offset 540 give 540, halfway toward page 1.
		titleIndicator
				.updateScroll(position
						* (viewPager.getWidth() + viewPager.getPageMargin())
						+ positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		titleIndicator.selectTab(position);
		selectedPage = position;
	}

}
