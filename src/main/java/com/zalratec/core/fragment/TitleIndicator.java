/*
 * Draws a row of tab titles above a ViewPager, with a filled bar under the selected one that
 * slides with the swipe. setTabs inflates one child per TabInfo and selects the start tab.
 * selectTab restyles the children and moves the pager. The host activity feeds scroll offsets in
 * through setScrollOffset and selections through setCurrentTab, and onDraw turns the stored offset
 * into the bar's position. Mark mode, from the ismarkview attribute or setMarkMode, switches
 * layouts, spacing, colors and the bar's width.
 */
package com.zalratec.core.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.DensityUtils;
import com.app.core.util.ResHelper;

import java.util.List;

/**
 * Tittle for tabs
 * 
 */

public class TitleIndicator extends LinearLayout implements
		View.OnClickListener, View.OnFocusChangeListener {

	private int scrollOffset = 0;
	private Path indicatorPath = new Path();
	private ViewPager viewPager;
	private int selectedTab = 0;
	/**
	 * Child view ids are tabIdBase plus a running counter; onClick subtracts tabIdBase to turn a
	 * tapped child's id back into a tab index.
	 */
	private final int tabIdBase;
	private boolean scrollEnabled;
	private int tabIdCounter;
	private int tabWidth;
	private int tabCount;
	private Context context;

	private int selectedColor;
	private int unselectedColor;
	private Paint footerPaint;
	private float footerLineHeight;
	private float footerTriangleHeight;
	private ColorStateList textColorList;
	private float textSizeNormal;
	private float textSizeSelected;
	private Paint indicatorPaint;
	private boolean markView;
	private LayoutInflater inflater;
	private List tabInfos;

	public final void setMarkMode() {
		this.markView = true;
	}

	public final void setScrollOffset(int offset) {
		scrollOffset = offset;
		invalidate();
	}

	/**
	 * Rebuilds every child from tabs, one view per entry. Entries must be
	 * ChapterBaseFragment.TabInfo.
	 */
	public final void setTabs(int currentTab, List tabs, ViewPager viewPager) {

		removeAllViews();

		this.viewPager = viewPager;
		tabInfos = tabs;
		tabCount = tabs.size();

		LinearLayout.LayoutParams layoutParams = null;

		int tabId = 0;
		while (tabId < tabCount) {

			String title = "title " + tabId;
			int tmp = 0;
			if (tabInfos == null || tabInfos.size() <= tabId) { // npe
				title = "title " + tabId;
			} else {
				title = ((ChapterBaseFragment.TabInfo) tabInfos.get(tabId))
						.getTitle();
			}

			if (tabInfos == null || tabInfos.size() <= tabId) { // npe
				tmp = 0;
			} else {
				tmp = ((ChapterBaseFragment.TabInfo) tabInfos.get(tabId))
						.getIconResId();
			}
			int icon = tmp;

			boolean showTips;

			if (tabInfos == null || tabInfos.size() <= tabId) { // npe
				showTips = false;
			} else {
				showTips = ((ChapterBaseFragment.TabInfo) tabInfos.get(tabId)).showTips;
			}
			View view;
			// The first two tabs use a different layout from the rest, and markView picks between
			// the two variants of each.
			if (tabId < 2) {
				if (markView) {
					view = inflater.inflate(ResHelper.getLayoutId(context,
							"title_flow_indicator1"), this, false);
				} else {
					view = inflater.inflate(ResHelper.getLayoutId(context,
							"title_flow_indicator"), this, false);
				}
			} else {
				if (markView) {
					view = inflater.inflate(ResHelper.getLayoutId(context,
							"title_flow_indicator_2"), this, false);
				} else {
					view = inflater.inflate(ResHelper.getLayoutId(context,
							"title_flow_indicator_v2"), this, false);
				}
			}

			TextView textView = (TextView) view.findViewById(ResHelper
					.getViewId(context, "tab_title"));

			ImageView tipsView = (ImageView) view.findViewById(ResHelper
					.getViewId(context, "tab_title_tips"));

			// Outside mark mode the color state list drives the text, and selectedColor is set to
			// unselectedColor, so updateTabStyle gives selected and unselected titles the same
			// color.
			if (!markView) {
				if (textColorList != null) {
					textView.setTextColor(textColorList);
				}
				selectedColor = unselectedColor;
			}

			if (textSizeNormal > 0) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
			}

			textView.setText(title);
			if (icon > 0) {
				textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
			}

			if (showTips) {
				tipsView.setVisibility(View.VISIBLE);
			} else {
				tipsView.setVisibility(View.GONE);
			}

			view.setId(tabIdBase + (tabIdCounter++));

			view.setOnClickListener(this);

			layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			// Mark mode replaces the inflated params with a wrap-content box 52dp high; the first
			// tab gets only a 30dp right margin, later ones 24dp left and 30dp right.
			if (markView) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						DensityUtils.dpToPx(context, 52.0F));
				if (tabId == 0) {
					params.rightMargin = DensityUtils.dpToPx(context, 30.0F);
				} else {
					params.leftMargin = DensityUtils.dpToPx(context, 24.0F);
					params.rightMargin = DensityUtils.dpToPx(context, 30.0F);
				}
				addView(view, params);
			} else {
				addView(view);
			}

			tabId++;
		}

		// selectTab also moves the pager to currentTab; nothing is selected when currentTab is
		// outside the new children.
		selectTab(currentTab);

		invalidate();
	}

	private synchronized void selectTab(int tab) {

		if (tab < 0 || tab >= this.getChildCount()) {
			return;
		}

		View view = getChildAt(selectedTab);
		view.setSelected(false);
		updateTabStyle(view, false);

		selectedTab = tab;
		view = getChildAt(selectedTab);
		view.setSelected(true);
		updateTabStyle(view, true);
		// Restyles every other child too, so after a rebuild each unselected title gets the normal
		// size and unselected color.
		for (int i = 0; i < this.getChildCount(); i++) {
			if (i != selectedTab) {
				View child = getChildAt(i);
				updateTabStyle(child, false);
			}

		}

		ImageView iv = (ImageView) view.findViewById(ResHelper.getViewId(
				context, "tab_title_tips"));
		iv.setVisibility(View.GONE);
		// Moving the pager fires the host's onPageSelected, which calls setCurrentTab; that
		// returns at once because selectedTab already equals the index.
		viewPager.setCurrentItem(selectedTab);

		invalidate();
	}

	private void updateTabStyle(View view, boolean isSelected) {
		TextView tv = (TextView) view.findViewById(ResHelper.getViewId(context,
				"tab_title"));
		// Selected titles use textSizeSelected, which defaults to textSizeNormal when the
		// attribute is absent.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				isSelected ? textSizeSelected : textSizeNormal);
		if (isSelected) {
			tv.setTextColor(selectedColor);
		} else {
			tv.setTextColor(unselectedColor);
		}

	}

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabIdBase = 0x00ffff00;
		scrollEnabled = true;
		tabIdCounter = 0;
		tabWidth = 0;
		tabCount = 0;
		markView = false;
		selectedColor = Color.parseColor("#60990c");// 0xff60990c;
		unselectedColor = Color.parseColor("#556171");
		setFocusable(true);
		setOnFocusChangeListener(this);

		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				ResHelper.getResourceArray(this.context, "styleable",
						"TitleIndicator"));
		int defaultFooterColor = ta.getColor(
				ResHelper.getResourceInt(this.context, "styleable",
						"TitleIndicator_footerColor"), 0xffffc445);

		// In mark mode the unselected color comes from the current reader theme and no color state
		// list is read; otherwise textColor supplies the state list used in setTabs.
		markView = ta.getBoolean(
				ResHelper.getResourceInt(this.context, "styleable",
						"TitleIndicator_ismarkview"), false);

		if (markView) { // from choapter fragment
			unselectedColor = ReaderConfig.current.getTheme().getTextColor();
		} else {
			textColorList = ta.getColorStateList(ResHelper.getResourceInt(
					this.context, "styleable", "TitleIndicator_textColor"));
		}

		textSizeNormal = ta.getDimension(
				ResHelper.getResourceInt(this.context, "styleable",
						"TitleIndicator_textSizeNormal"), 0);
		textSizeSelected = ta.getDimension(
				ResHelper.getResourceInt(this.context, "styleable",
						"TitleIndicator_textSizeSelected"), textSizeNormal);

		footerLineHeight = ta.getDimension(
				ResHelper.getResourceInt(this.context, "styleable",
						"TitleIndicator_footerLineHeight"), 4);
		footerTriangleHeight = ta.getDimension(
				ResHelper.getResourceInt(this.context, "styleable",
						"TitleIndicator_footerTriangleHeight"), 10);

		footerPaint = new Paint();
		footerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		footerPaint.setStrokeWidth(footerLineHeight);
		footerPaint.setColor(defaultFooterColor);

		indicatorPaint = new Paint();
		indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		indicatorPaint.setColor(defaultFooterColor);

		inflater = (LayoutInflater) this.context
				.getSystemService("layout_inflater");
		ta.recycle();
	}

	@Override
	public void onClick(View v) {
		selectTab(v.getId() - tabIdBase);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int off = 0;

		if (tabCount == 0) {

			tabWidth = getWidth();
			off = scrollOffset;

		} else {
			// Mark mode fits all tabs into the left half of the width, so both the bar and its
			// offset are halved.
			if (!markView) {
				int width = getWidth();
				tabWidth = width / tabCount;
			} else {
				int width = getWidth() / 2;
				tabWidth = width / tabCount;
			}

			// The offset is measured from the selected page's start and divided by the tab count
			// to scale page widths to tab widths; mark mode also halves it and adds 4dp. Example
			// without mark mode: width 900, 3 tabs, tab 1 selected, margin 0, scrollOffset 1350
			// give tempOff 450 and off 150, so the bar runs from 450 to 750.
			int tab = selectedTab;

			if (markView) {
				int tempOff = (scrollOffset - tab
						* (getWidth() + viewPager.getPageMargin())) / 2;
				int offset = tempOff / tabCount;
				off = offset + DensityUtils.dpToPx(context, 4.0F);
			} else {
				int tempOff = scrollOffset - tab
						* (getWidth() + viewPager.getPageMargin());
				int offset = tempOff / tabCount;
				off = offset;
			}

		}
		float left = selectedTab * tabWidth + 0.0F + off;
		float right = off + ((1 + selectedTab) * tabWidth
				- 0.0F);
		// The bar fills the band from footerTriangleHeight above the footer line down to the line,
		// drawn one pixel lower.
		float top = getHeight() - footerLineHeight - footerTriangleHeight;
		float bottom = getHeight() - footerLineHeight;

		Path path = indicatorPath;
		path.rewind();
		path.moveTo(left, top + 1);
		path.lineTo(right, top + 1);
		path.lineTo(right, bottom + 1);
		path.lineTo(left, bottom + 1);
		path.close();
		canvas.drawPath(path, indicatorPaint);

	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		// When the indicator itself gains focus and has children, focus moves on to the selected
		// child; otherwise a focused view found among the children selects its tab.
		if (view == this && hasFocus && getChildCount() > 0) {
			View selectChild = getChildAt(selectedTab);
			selectChild.requestFocus();
		} else if (hasFocus) {

			int size = getChildCount();

			for (int index = 0; index < size; index++) {
				View child = getChildAt(index);

				if (child == view) {
					selectTab(index);
					return;
				}
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// When no scroll has been reported yet but a later tab is selected, the offset is set to
		// that page's start so onDraw puts the bar under it. Example: width 1080, margin 0, tab 2
		// gives 2160.
		if (scrollOffset == 0 && selectedTab != 0) {

			int value = getWidth() + viewPager.getPageMargin();

			scrollOffset = value * selectedTab;

		}
	}

	public final synchronized void setCurrentTab(int index) {
		// Returning early for the current tab keeps the pager callback from running selectTab a
		// second time.
		if (selectedTab == index) {
			return;
		}
		selectTab(index);
		invalidate();
	}

	public final void setUnselectedColor(int color) {

		// Only stores the color; titles take it when updateTabStyle next runs for them.
		unselectedColor = color;

	}

}
