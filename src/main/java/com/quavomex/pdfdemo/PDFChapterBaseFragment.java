/*
 * Abstract full-screen FragmentActivity that shows tabbed fragment pages in a ViewPager under a
 * PDFTitleIndicator. onCreate calls the subclass's addTabs after the layout is set, and the
 * returned index, or an int "tab" intent extra, picks the first page. The pager's page-change
 * callbacks keep the indicator's selection and bar offset in step, and currentTab and previousTab
 * track the selection. TabInfo holds each tab's title, icon and lazily built fragment.
 */
package com.quavomex.pdfdemo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.quavomex.pdfdemo.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public abstract class PDFChapterBaseFragment extends FragmentActivity implements ViewPager.OnPageChangeListener {

	protected ViewPager viewPager;

	protected PDFTitleIndicator titleIndicator;// 标题指示器

	protected int currentTab = 0;

	protected int previousTab = -1;

	protected ArrayList tabs = new ArrayList();

	protected ChapterPagerAdapter adapter = null;

	protected abstract int addTabs(List tabs);

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws, so these two
		// calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏

		setContentView(ResourceIds.getLayoutId(this, "pdf_chapter_layout"));
		// Tabs are added before the adapter and indicator are built, so both see the full list.
		currentTab = addTabs(tabs);

		// 获取启动此类的Intent来确定哪一个标签页将有积极的启动
		final Intent intent = getIntent();
		if (intent != null) {
			currentTab = intent.getIntExtra("tab", currentTab);
		}

		// 初始化定制viewpager适配器
		adapter = new ChapterPagerAdapter(this, this, getSupportFragmentManager(), tabs);
		viewPager = (ViewPager) findViewById(ResourceIds.getViewId(this, "pager"));
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		// 建立在指定页面限制
		viewPager.setOffscreenPageLimit(tabs.size());

		// 设置定制PDFTitleIndicator与所有的页面
		titleIndicator = (PDFTitleIndicator) findViewById(ResourceIds.getViewId(this, "pdf_chapter_pagerindicator"));
		titleIndicator.setupTabs(currentTab, tabs, viewPager);
		// The mark flag is set after setupTabs has already inflated the tab views, so those views
		// keep the layout attribute's setting; the flag only affects onDraw and later setupTabs
		// calls.
		titleIndicator.enableMarkView();
		viewPager.setCurrentItem(currentTab);
		previousTab = currentTab;

	}

	@Override
	protected void onDestroy() {
		// The adapter and pager are still used here before they are nulled, and super.onDestroy
		// runs last.
		tabs.clear();
		tabs = null;
		adapter.notifyDataSetChanged();
		adapter = null;
		viewPager.setAdapter(null);
		viewPager = null;
		titleIndicator = null;
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// previousTab catches up only when scrolling settles, so during a swipe it still holds the
		// tab the swipe began on.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			previousTab = currentTab;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Turns page and pixel offset into one scroll distance: width 1080, margin 0, position 1,
		// offset 270 gives 1350.
		titleIndicator.setScrollOffset((viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// setCurrentTab does nothing when the tab is already selected, which ends the loop started
		// by a tab click.
		titleIndicator.setCurrentTab(position);
		currentTab = position;
	}

	/**
	 * WORKAROUND_FOR_BUG_19917_KEY
	 */
	@Override
	protected void onSaveInstanceState(Bundle outstate) {
		// Adds a fixed key and value, so the saved bundle always holds at least one entry before
		// the superclass writes its own state.
		outstate.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outstate);
	}

	/**
	 * The parcel form keeps only tabId, title, iconRes and marked, so a TabInfo rebuilt from a
	 * Parcel has no fragment class, no fragment and showTips false.
	 */
	public static class TabInfo implements Parcelable {

		public static final Parcelable.Creator CREATOR = new TabInfoCreator();

		private String title = null;

		public boolean showTips = false;

		public Fragment fragment = null;

		public boolean marked = false;

		public Class fragmentClass = null;

		private int tabId;

		private int iconRes;

		public TabInfo(int tabId, String title, Class fragClass) {
			// The byte argument only tells the two constructors apart, and iconRes starts at 0.
			this(tabId, title, fragClass, (byte) 0);
		}

		private TabInfo(int tabId, String title, Class fragClass, byte nouse) {
			this.title = title;
			this.tabId = tabId;
			this.iconRes = 0;
			this.fragmentClass = fragClass;

		}

		/**
		 * Reads the fields in the order writeToParcel writes them, with marked stored as 1 or 0.
		 */
		public TabInfo(Parcel parcel) {
			tabId = parcel.readInt();
			title = parcel.readString();
			iconRes = parcel.readInt();
			marked = parcel.readInt() == 1;
		}

		public final String getTitle() {
			return title;
		}

		public final int getIconRes() {
			return iconRes;
		}

		/**
		 * Builds the fragment on the first call through the class's public no-argument constructor
		 * and caches it. If that fails, the stack trace is printed, null is returned and the next
		 * call tries again.
		 */
		public final Fragment getFragment() {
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
		public void writeToParcel(Parcel parcel, int flag) {
			parcel.writeInt(tabId);
			parcel.writeString(title);
			parcel.writeInt(iconRes);
			parcel.writeInt(marked ? 1 : 0);

		}
	}
}
