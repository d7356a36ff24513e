/*
 * Shows one equal-width title per tab and keeps it in step with a ViewPager. init builds the
 * titles from NamedValue entries and wires each tap to the pager. selectTab (or selectPage)
 * recolours the titles, and updateScroll (or scrollTo) stores the pager's scroll so onDraw can
 * place the bar under them. init must run before any tap, because the click listeners go through
 * the pager it stores.
 */
package com.belvatix.xd.comm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatix.xd.fragment.NamedValue;

import java.util.List;

/**
 * Row of tab titles above a pager: a tap turns the pager to that tab, the selected title is
 * highlighted and a bar under the titles follows the pager while it scrolls.
 */
public class XDTitleIndicator extends LinearLayout {

	private static final int COLOR_NORMAL = 0xff666666;
	private static final int COLOR_SELECTED = 0xff2196f3;

	private ViewPager viewPager;
	/** pager scroll in pixels: page index * (width + margin) + offset */
	private int scrollPixels = 0;
	private final Paint barPaint = new Paint();

	public XDTitleIndicator(Context context) {
		this(context, null);
	}

	public XDTitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// LinearLayout skips onDraw unless this flag is cleared, and the bar is drawn in onDraw.
		setWillNotDraw(false);
		barPaint.setColor(COLOR_SELECTED);
	}

	public void init(int selected, List tabs, ViewPager pager) {
		this.viewPager = pager;
		removeAllViews();
		for (int i = 0; i < tabs.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(((NamedValue) tabs.get(i)).getName());
			tab.setGravity(Gravity.CENTER);
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 gives every title the same width, which onDraw assumes when it
			// sizes the bar.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(selected);
	}

	public void selectTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			View tab = getChildAt(i);
			// The selected state and the colour are set together, so the selected title is the
			// only one in COLOR_SELECTED.
			tab.setSelected(i == position);
			((TextView) tab).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	public void selectPage(int position) {
		selectTab(position);
	}

	public void updateScroll(int pixels) {
		this.scrollPixels = pixels;
		invalidate();
	}

	public void scrollTo(int pixels) {
		updateScroll(pixels);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		float tabWidth = getWidth() / (float) count;
		// The pager's page pitch: its width plus the page margin. With no pager this is 0.
		int page = viewPager == null ? 0 : viewPager.getWidth() + viewPager.getPageMargin();
		// Maps pager pixels to indicator pixels. With 3 titles on 900 px (300 each) and a 1080 px
		// page, a scroll of 1620 puts the bar at 450, halfway between the second and third titles.
		// With no pager, or one not yet measured, the bar stays at 0.
		float left = page > 0 ? scrollPixels * tabWidth / page : 0;
		// 3 dp converted to pixels, so the bar is 6 px at density 2.
		float barHeight = 3 * getResources().getDisplayMetrics().density;
		canvas.drawRect(left, getHeight() - barHeight, left + tabWidth, getHeight(), barPaint);
	}
}
