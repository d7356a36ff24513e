/*
 * Hosts five child pages in a ViewPager with a title indicator, and acts as a PlayerControl by
 * forwarding player calls to the selected page. onCreateView builds the pages, tabs, adapter and
 * indicator and makes the first page the delegate. onPageSelected swaps the delegate, moves the
 * indicator and starts loading the new page. A listener given to addListener is kept in a field
 * and pushed to each page that exists. It is pushed again on activity creation and on every page
 * selection, so pages built after the call still get it.
 */
package com.belvatix.xd.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.FragmentType;
import com.belvatix.xd.coredata.control.PlayerControl;
import com.belvatix.xd.coredata.control.PlayerListener;
import com.belvatix.xd.comm.widget.XDTitleIndicator;
import com.belvatix.xd.comm.widget.XDViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements OnPageChangeListener,
		PlayerControl {
	private final String logTag = "homeFrag";
	private XDViewPagerCompat viewPager;
	private VDocFrag docFrag;

	private VPictureFrag pictureFrag;
	private VMusicFrag musicFrag;
	private VVideoFrag videoFrag;
	private VOtherFrag otherFrag;

	protected XDTitleIndicator titleIndicator;
	/**
	 * The page that receives forwarded player calls; it follows the selected page and starts as
	 * the document page.
	 */
	PlayerControl delegate;
	/**
	 * The last listener passed to addListener; it stays null until then and is handed to each page
	 * as that page is selected.
	 */
	private PlayerListener interaction;

	ArrayList fragments = new ArrayList();
	HomePagerAdapter pagerAdapter;
	/**
	 * Index of the selected page, set from populateTabs and then by onPageSelected.
	 */
	protected int currentPage = 0;
	protected int lastScrollPage = -1;

	protected ArrayList tabs = new ArrayList();

	public HomeFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(logTag, "onCreate");
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e(logTag, "onCreateView");
		// Inflating with a null root ignores the layout's own root parameters, which is why the
		// lint warning is suppressed above.
		View view = inflater.inflate(R.layout.home_layout, null);

		viewPager = (XDViewPagerCompat) view.findViewById(R.id.view_pager);

		// Clearing first keeps a second onCreateView from stacking old page instances. The pages
		// are added in the same order, document to other, that onPageSelected uses for indices 0
		// to 4.
		fragments.clear();
		docFrag = new VDocFrag();
		pictureFrag = new VPictureFrag();
		musicFrag = new VMusicFrag();
		videoFrag = new VVideoFrag();
		otherFrag = new VOtherFrag();

		fragments.add(docFrag);
		fragments.add(pictureFrag);
		fragments.add(musicFrag);
		fragments.add(videoFrag);
		fragments.add(otherFrag);

		currentPage = populateTabs(tabs);

		viewPager.setOnPageChangeListener(this);
		// A limit equal to the tab count, 5, keeps every page alive while swiping, so no page is
		// torn down when it leaves the screen.
		viewPager.setOffscreenPageLimit(tabs.size());
		// The pages are children of this fragment, so the adapter gets the child manager rather
		// than the activity's.
		this.childFragmentManager = getChildFragmentManager();

		this.pagerAdapter = new HomePagerAdapter(this, childFragmentManager);
		viewPager.setAdapter(pagerAdapter);
		titleIndicator = (XDTitleIndicator) view
				.findViewById(R.id.title_indicator);
		// The indicator and the pager get the same start index, so the tab and the page agree when
		// the screen opens.
		titleIndicator.init(currentPage, tabs, viewPager);
		viewPager.setCurrentItem(currentPage);
		lastScrollPage = currentPage;

		// Matches start index 0, so player calls reach the document page before any swipe.
		delegate = docFrag;

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e(logTag, "onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(logTag, "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e(logTag, "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e(logTag, "onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(logTag, "onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e(logTag, "onDestroyView");

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.e(logTag, "onAttach");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.e(logTag, "onDetach");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.e(logTag, "onSaveInstanceState");
	}

	/**
	 * Re-sends the stored listener to the document page, which covers a listener that was set
	 * before the pages existed.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e(logTag, "onActivityCreated");
		if (docFrag != null) {
			delegate = docFrag;
			docFrag.addListener(interaction);
		}

	}

	/**
	 * Clears the list and adds five labelled values in page order, then returns 0 as the start
	 * page.
	 */
	protected int populateTabs(List tabs) {
		if (tabs != null) {
			tabs.clear();
		}
		tabs.add(new NamedValue(0, "文档"));
		tabs.add(new NamedValue(1, "图片"));
		tabs.add(new NamedValue(2, "音乐"));
		tabs.add(new NamedValue(2, "视频"));
		tabs.add(new NamedValue(2, "其他"));
		return 0;
	}

	/**
	 * State 0 is idle, reached when a drag or settle ends; the selected page is then kept as the
	 * last settled page.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == 0) { // idle
			lastScrollPage = this.currentPage;
		}
	}

	/**
	 * Turns the pager position into a pixel offset, using width plus margin as the page stride.
	 * With width 1080, margin 0, position 1 and offset 540, the indicator scrolls to 1620.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		titleIndicator.scrollTo((viewPager.getWidth() + viewPager
				.getPageMargin()) * arg0 + arg2);
	}

	@Override
	public void onPageSelected(int arg0) {

		getActivity().invalidateOptionsMenu();
		titleIndicator.selectPage(arg0); // select new tab on title
		this.currentPage = arg0;

		// Each case makes that page the delegate, re-sends the stored listener and starts its
		// background load; an index outside 0 to 4 leaves the delegate unchanged.
		switch (arg0) {
		case 0:

			delegate = docFrag;
			if (docFrag != null) {
				docFrag.addListener(interaction);
				docFrag.loadInBackground();
			}
			break;
		case 1:
			delegate = pictureFrag;
			if (pictureFrag != null) {

				pictureFrag.addListener(interaction);
				pictureFrag.loadInBackground();
			}
			break;
		case 2:
			delegate = musicFrag;
			if (musicFrag != null) {
				musicFrag.addListener(interaction);
				musicFrag.loadInBackground();
			}
			break;
		case 3:
			delegate = videoFrag;
			if (videoFrag != null) {
				videoFrag.addListener(interaction);
				videoFrag.loadInBackground();
			}
			break;
		case 4:
			delegate = otherFrag;
			if (otherFrag != null) {
				otherFrag.addListener(interaction);

				otherFrag.loadInBackground();
			}
			break;
		}
	}

	/**
	 * Stores the listener and passes it to each page already created; pages that are still null
	 * get it later through onActivityCreated or onPageSelected.
	 */
	@Override
	public void addListener(PlayerListener listener) {
		this.interaction = listener;
		Log.e(logTag, "HomeFragment set interaction");
		if (docFrag != null) {
			Log.e(logTag, "DocFrag set interaction");
			docFrag.addListener(listener);
		} else {
			Log.e(logTag, "DocFrag set interaction,but DocFrag == null");
		}
		if (pictureFrag != null)
			pictureFrag.addListener(listener);
		if (videoFrag != null)
			videoFrag.addListener(listener);
		if (musicFrag != null)
			musicFrag.addListener(listener);
		if (otherFrag != null)
			otherFrag.addListener(listener);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The menu is rebuilt only when the fragment becomes visible.
		if (!hidden) {
			getActivity().invalidateOptionsMenu();
		}
		super.onHiddenChanged(hidden);
	}

	private FragmentManager childFragmentManager;

	@Override
	public FragmentType getFragmentType() {

		return FragmentType.FRAGMENT_HOME;
	}

	/**
	 * The player calls below do nothing while there is no delegate; replaceSong also logs that
	 * case.
	 */
	@Override
	public void insertSong(int index, FileBaseInfo fileBaseInfo) {

		if (null != delegate) {
			delegate.insertSong(index, fileBaseInfo);
		}
	}

	@Override
	public void replaceSong(int index, FileBaseInfo fileBaseInfo) {

		if (null != delegate) {
			delegate.replaceSong(index, fileBaseInfo);
		} else {
			Log.e("tag", "homefrag delegatedFragment is null");
		}
	}

	/**
	 * Unlike the other calls, play is not forwarded to the delegate; it posts a HomeRefreshTask to
	 * the host activity's UI thread.
	 */
	@Override
	public void play() {
		getActivity().runOnUiThread(new HomeRefreshTask(this));
	}

	@Override
	public void refresh() {
		if (null != delegate) {
			delegate.refresh();
		}
	}

	@Override
	public void pause() {
		if (null != delegate) {
			delegate.pause();
		}
	}

	@Override
	public void stop() {
		if (null != delegate) {
			delegate.stop();
		}
	}
}
