/*
 * Runs a full-screen activity that pages through tabs in a ViewPager, with a TitleIndicator strip
 * above it. A subclass fills the shared tabs list in getDefaultTab, and that list feeds both the
 * ChapterPagerAdapter and the indicator. The ViewPager reports page changes back to this activity.
 * The activity forwards scroll offsets and selections to the indicator, so its bar and highlighted
 * title follow the swipe. Background and unselected title colors come from the current
 * ReaderConfig theme.
 */
package com.zalratec.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

// this page is used to show the chapters of a read book

public abstract class ChapterBaseFragment extends FragmentActivity implements ViewPager.OnPageChangeListener {

	protected ViewPager viewPager;
	protected TitleIndicator titleIndicator;
	/**
	 * currentTab follows the page last reported by onPageSelected; settledTab copies it only when
	 * scrolling goes idle, and it stays -1 until onCreate sets it.
	 */
	protected int currentTab = 0;
	protected int settledTab = -1;
	protected ArrayList tabs = new ArrayList();
	protected ChapterPagerAdapter adapter = null;
	private ImageView backButton;
	private TextView titleView;
	private RelativeLayout rootView;


	// fills the given tab list and returns the tab to show first
		protected abstract int getDefaultTab(List list);
		
	/**
	 * When turning back, activity finishes directly
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call and
		// the fullscreen flag stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResHelper.getLayoutId(getApplicationContext(),
				"chapter_layout"));

		// getDefaultTab must run before the adapter and pager are built, since both read tabs and
		// the offscreen limit uses its size; an int extra named tab in the launching intent
		// overrides the returned default.
		currentTab = getDefaultTab(tabs);
		Intent intent = getIntent();
		if (intent != null) {
			currentTab = intent.getIntExtra("tab", currentTab);
		}

		adapter = new ChapterPagerAdapter(this, this, getSupportFragmentManager(), tabs);

		viewPager = (ViewPager) findViewById(ResHelper.getViewId(
				getApplicationContext(), "pager"));
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// A limit equal to the tab count keeps every page alive while off screen.
		viewPager.setOffscreenPageLimit(tabs.size());
		
		titleIndicator = (TitleIndicator) findViewById(ResHelper
				.getViewId(getApplicationContext(), "chapter_pagerindicator"));
		titleIndicator.setTabs(currentTab, tabs, viewPager);
		// setMarkMode only sets the flag for later setTabs and onDraw calls; the tab views just
		// inflated used the markView value read from the layout attributes.
		titleIndicator.setMarkMode();

		viewPager.setCurrentItem(currentTab);
		settledTab = currentTab;

		titleView = (TextView) findViewById(ResHelper.getViewId(
				getApplicationContext(), "chapter_fragment_title_tv"));

		
	   rootView = (RelativeLayout) findViewById(ResHelper.getViewId(getApplicationContext(),
				"chapter_rootview"));
	   
	   backButton = (ImageView) findViewById(ResHelper.getViewId(getApplicationContext(),
				"chapter_btn_back"));
	   
	   ReaderConfig readerConfig = ReaderConfig.current;
	   rootView.setBackgroundColor(readerConfig.getTheme().getBackgroundColor());
	   titleIndicator.setUnselectedColor(readerConfig.getTheme().getTextColor());
	   titleIndicator.invalidate();
	}

	@Override
	protected void onDestroy() {
		tabs.clear();
		tabs = null;
		adapter.notifyDataSetChanged();
		adapter = null;
		viewPager.setAdapter(null);
		viewPager = null;
		titleIndicator = null;
		super.onDestroy();
	}

	/**
	 * When scrolling stops, remembers the settled tab.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == 0) {
			settledTab = currentTab;
		}
	}

	/**
	 * calculate the offset of scrolling
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		// Turns the pager position into an absolute pixel offset, where each page spans the pager
		// width plus the page margin. Example: width 1080, margin 0, position 1 and 540 pixels
		// into the swipe give 1620.
		titleIndicator.setScrollOffset((viewPager.getWidth() + viewPager
				.getPageMargin()) * position + positionOffsetPixels);

	}

	/**
	 * highlight current tab
	 */
	@Override
	public void onPageSelected(int position) {
		// When the swipe started from a tap on the indicator, selectedTab already equals position,
		// so setCurrentTab returns at once.
		titleIndicator.setCurrentTab(position);
		currentTab = position;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	/**
	 * Describes one tab: id, title, icon, tips and checked flags, and the fragment class it shows.
	 * Only tabId, title, iconResId and checked cross a Parcel, written and read back in the same
	 * order, so both sides must change together.
	 */
	public static class TabInfo implements Parcelable {

		public TabInfo(int tabId, String title, Class fragmentClass) {
			this(tabId, title, fragmentClass, (byte) 0);
		}

		private TabInfo(int tabId, String title, Class fragmentClass,
				byte iconResId) {
			this.title = title;
			this.tabId = tabId;
			this.iconResId = 0;
			this.fragmentClass = fragmentClass;
		}

		public TabInfo(Parcel source) {
			this.tabId = source.readInt();
			this.title = source.readString();
			this.iconResId = source.readInt();
			this.checked = source.readInt() == 1;
		}

		public final String getTitle() {
			return title;
		}

		public final int getIconResId() {
			return iconResId;
		}

		private String title = null;
		private int tabId;

		public boolean showTips = false;

		public Fragment fragment = null;
	
		public boolean checked = false;

		private int iconResId;
	
		public Class fragmentClass = null;

		public final Fragment getFragment() {

			// Builds the fragment on first use through the class's public no-argument constructor;
			// if that throws, the trace is printed, null is returned and the next call tries
			// again.
			if (fragment == null) {
				try {
					fragment = (Fragment) fragmentClass.getConstructor().newInstance();

				} catch (Exception e) {
					e.printStackTrace();

				}
			}

			return fragment;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.tabId);
			dest.writeString(this.title);
			dest.writeInt(this.iconResId);
			dest.writeInt(this.checked?1:0);
		}

		public static final Parcelable.Creator CREATOR = new TabInfoCreator();
	}
}
