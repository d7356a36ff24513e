/*
 * Runs a full-screen options activity: a ViewPager of tabs with a TitleIndicator, plus a slide-up
 * panel for choosing the page-turn style. Tabs come from a subclass's getDefaultTab, and page
 * callbacks keep the indicator in step. onPageClick, from MoreCommCallback, shows the overlay and
 * animates the panel in. Tapping a style stores its number in ReaderConfig.current, recolors the
 * style labels and animates the panel out. Back closes the panel first while the overlay is
 * visible.
 */
package com.zalratec.core.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Activity
 *
 */
public abstract class MoreBaseFragment extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, MoreCommCallback {

	protected ViewPager viewPager;
	protected TitleIndicator titleIndicator;
	protected int currentTab = 0;
	protected int settledTab = -1;
	protected ArrayList tabs = new ArrayList();
	protected MorePagerAdapter adapter = null;
	
	 /**
	  * Parallel arrays: styleIds[i] and styleViews[i] belong to the same label, and i is also the
	  * page-turn style number that ReaderConfig stores.
	  */
	 private int[] styleIds = null;
	 private TextView[] styleViews = null;

	RelativeLayout overlay;
	LinearLayout menuPanel;
	Animation showAnimation;
	Animation hideAnimation;

	/**
	 * Receives the chosen index through setPageName; highlightStyle skips it when null.
	 */
	MoreCommFragment selectionListener;
	
	private ReaderConfig settings;

	/* Set selected highlightedStyle, black for unselected */
	private void highlightStyle(int resid) {
		// Example: the resid of the 3d label matches index 2, so that label gets color #60990c,
		// the listener gets 2 and the other four labels turn black.
		for (int i = 0; i < styleIds.length; i++) {
			if (styleIds[i] == resid) {
				styleViews[i].setTextColor(Color.parseColor("#60990c"));
				if (selectionListener != null) {
					selectionListener.setPageName(i);
				}
			} else {
				styleViews[i].setTextColor(Color.BLACK);
			}
		}
	}

	// fills the given tab list and returns the tab to show first
	protected abstract int getDefaultTab(List list);

	/**
	 * When turning back, activity finishes directly
	 */
	@Override
	public void onBackPressed() {
		// While the overlay is visible, back only plays the hide animation on the panel; the
		// activity finishes only when the overlay is not visible.
		if (overlay.getVisibility() == View.VISIBLE) {
			menuPanel.clearAnimation();
			menuPanel.startAnimation(hideAnimation);
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		 // Each label sets the number its index has in styleIds: default 0, cover 1, 3d 2, slide
		 // fold 3, cover fold 4. These numbers and that array order must stay in step, since
		 // onCreate highlights styleIds[getTurnPageStyle()].
		 if (vid == ResHelper.getViewId(getApplicationContext(),
					"more_comm_3d_style")) {
				 settings.setTurnPageStyle(2);
				highlightStyle(ResHelper.getViewId(getApplicationContext(),
						"more_comm_3d_style"));
				// clearAnimation first so the hide animation restarts even if the show animation
				// is still running.
				menuPanel.clearAnimation();
				menuPanel.startAnimation(hideAnimation);
			} else if (vid == ResHelper.getViewId(getApplicationContext(),
					"more_comm_cover_style")) {
				settings.setTurnPageStyle(1);
				highlightStyle(ResHelper.getViewId(getApplicationContext(),
						"more_comm_cover_style"));
				menuPanel.clearAnimation();
				menuPanel.startAnimation(hideAnimation);
			} else if (vid == ResHelper.getViewId(getApplicationContext(),
					"more_comm_cover_fold_style")) {
				settings.setTurnPageStyle(4);
				highlightStyle(ResHelper.getViewId(getApplicationContext(),
						"more_comm_cover_fold_style"));
				menuPanel.clearAnimation();
				menuPanel.startAnimation(hideAnimation);
			} else if (vid == ResHelper.getViewId(getApplicationContext(),
					"more_comm_slide_fold_style")) {
				settings.setTurnPageStyle(3);
				highlightStyle(ResHelper.getViewId(getApplicationContext(),
						"more_comm_slide_fold_style"));
				menuPanel.clearAnimation();
				menuPanel.startAnimation(hideAnimation);
			} else if (vid == ResHelper.getViewId(getApplicationContext(),
					"more_comm_default_style")) {
				settings.setTurnPageStyle(0);
				highlightStyle(ResHelper.getViewId(getApplicationContext(),
						"more_comm_default_style"));
				menuPanel.clearAnimation();
				menuPanel.startAnimation(hideAnimation);
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResHelper.getLayoutId(getApplicationContext(),
				"more_options_layout"));

		// The order here fixes each label's style number; see onClick.
		styleIds = new int[] { ResHelper.getViewId(this,
				"more_comm_default_style"), 
				ResHelper.getViewId(this, "more_comm_cover_style"),
				ResHelper.getViewId(this, "more_comm_3d_style"),
				ResHelper.getViewId(this, "more_comm_slide_fold_style"),
				ResHelper.getViewId(this, "more_comm_cover_fold_style"), };
		
		styleViews = new TextView[styleIds.length];
		
		Log.e("tagatag", "ids size : " + styleIds.length);
		Log.e("tagatag", "tvs size : " + styleViews.length);

		 settings = ReaderConfig.current;
		 
		 // findViewById must return a TextView for every id, or the cast or setOnClickListener
		 // fails during onCreate.
		 for (int i = 0; i < styleIds.length; i++) {
				styleViews[i] = (TextView) findViewById(styleIds[i]);
				styleViews[i].setOnClickListener(this);
			}
		 
		showAnimation = AnimationUtils.loadAnimation(this,
				ResHelper.getAnimId(this, "menu_bottom_view_in"));

		hideAnimation = AnimationUtils.loadAnimation(this,
				ResHelper.getAnimId(this, "menu_bottom_view_out"));
		
		hideAnimation.setAnimationListener(new HideAnimationListener(this));

		menuPanel = (LinearLayout) findViewById(ResHelper.getViewId(this,
				"more_comm_anim_name_layout"));
		menuPanel.setOnClickListener(this);

		overlay = (RelativeLayout) findViewById(ResHelper.getViewId(this,
				"more_option_half_transparent_view"));
		overlay.setOnClickListener(new MoreClickListener(this));

		// The subclass fills tabs, and an int extra named tab overrides the start tab; every page
		// is then kept alive off screen through the offscreen limit.
		currentTab = getDefaultTab(tabs);
		Intent intent = getIntent();
		if (intent != null) {
			currentTab = intent.getIntExtra("tab", currentTab);
		}
		Log.e("tagatag", "tab size : " + tabs.size());
		adapter = new MorePagerAdapter(this, this, getSupportFragmentManager(),
				tabs);

		viewPager = (ViewPager) findViewById(ResHelper.getViewId(this,
				"more_options_pager"));
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOffscreenPageLimit(tabs.size());
		titleIndicator = (TitleIndicator) findViewById(ResHelper.getViewId(
				this, "more_pagerindicator"));
		titleIndicator.setTabs(currentTab, tabs, viewPager);

		viewPager.setCurrentItem(currentTab);
		settledTab = currentTab;
		// Runs last because it needs styleViews filled; a stored style outside 0 to 4 throws
		// ArrayIndexOutOfBoundsException here.
		highlightStyle(styleIds[(settings).getTurnPageStyle()]);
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

		// Pixel offset is page width plus margin, times position, plus the pixels into the current
		// swipe.
		titleIndicator.setScrollOffset((viewPager.getWidth() + viewPager
				.getPageMargin()) * position + positionOffsetPixels);

	}

	/**
	 * highlight current tab
	 */
	@Override
	public void onPageSelected(int position) {
		titleIndicator.setCurrentTab(position);
		currentTab = position;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public final void onPageClick() {
		// The overlay is made visible before the panel animates in, which is what makes back close
		// the panel instead of the activity.
		overlay.setVisibility(View.VISIBLE);
		menuPanel.clearAnimation();
		menuPanel.startAnimation(showAnimation);

	}
}
