/*
 * Horizontal strip of tab title views for a ViewPager that draws a filled bar along its bottom
 * under the selected tab. setupTabs inflates one child per TabInfo and gives it an id of IDBASE
 * plus a running counter, so a click maps back to a tab index. selectTab restyles the children and
 * moves the pager. The host sends scroll distance through setScrollOffset and selection through
 * setCurrentTab, and onDraw turns them into the bar's position. markView changes the layouts,
 * colors and margins, and halves the bar's width.
 */
package com.quavomex.pdfdemo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavomex.pdfdemo.util.ResourceIds;

import java.util.List;

public class PDFTitleIndicator extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Child ids are IDBASE plus idCounter, and onClick subtracts it to get the tab index back.
	 */
	private final int IDBASE = 0xffff00;

	// param
	private Paint linePaint;

	private Paint trianglePaint;

	/**
	 * setupTabs overwrites this with normalColor when markView is off, so selected and unselected
	 * titles then share one color.
	 */
	private int selectedColor = Color.parseColor("#60990c");

	private int normalColor = Color.parseColor("#556171");

	private float textSizeNormal;

	private float textSizeSelected;

	private float footerLineHeight;

	private float footerTriangleHeight;

	private ColorStateList textColor;

	private boolean enabled = true;

	// life
	private Context context;

	private LayoutInflater inflater;

	private ViewPager viewPager;

	/**
	 * Absolute pager scroll in pixels: (page width + margin) * page + pixel offset, sent by the
	 * host or set in onLayout.
	 */
	private int scrollOffset = 0;

	private Path indicatorPath = new Path();

	private int selectedIndex = 0;

	/**
	 * Grows by one for each inflated tab and is never reset in this class.
	 */
	private int idCounter = 0;

	private int tabWidth = 0;// 标题指示器的宽度

	private int tabCount = 0;

	/**
	 * Set from the pdf_ismarkview attribute or by enableMarkView. It picks the layouts, colors,
	 * margins and bar geometry.
	 */
	private boolean markView = false;

	private List tabs;

	public final void enableMarkView() {
		markView = true;
	}

	/**
	 * invalidate() makes onDraw run again so the bar follows the swipe.
	 */
	public final void setScrollOffset(int offset) {
		scrollOffset = offset;
		invalidate();
	}

	/**
	 * context and inflater must already be set by the constructor, and value and pager must be
	 * non-null: tabs.size() is read at once, and selectTab moves the pager.
	 */
	public final void setupTabs(int firstTab, List value, ViewPager pager) {
		// reset
		removeAllViews();
		viewPager = pager;
		tabs = value;
		tabCount = tabs.size();

		// add tabs
		for (int i = 0; i < tabCount; i++) {
			// check if we have the tab
			final String title = (tabs == null || tabs.size() <= i) ? ("title " + i) : ((PDFChapterBaseFragment.TabInfo) tabs.get(i)).getTitle();
			final int iconRes = (tabs == null || tabs.size() <= i) ? 0 : ((PDFChapterBaseFragment.TabInfo) tabs.get(i)).getIconRes();
			final boolean showTips = (tabs == null || tabs.size() <= i) ? false : ((PDFChapterBaseFragment.TabInfo) tabs.get(i)).showTips;

			View view = null;
			// The first two tabs use one pair of layouts and later tabs another, and markView
			// picks within each pair.
			if (i < 2) {
				if (markView == true) {
					view = inflater.inflate(ResourceIds.getLayoutId(context, "pdf_title_flow_indicator1"), this, false);
				} else {
					view = inflater.inflate(ResourceIds.getLayoutId(context, "pdf_title_flow_indicator"), this, false);
				}
			} else {
				if (markView == true) {
					view = inflater.inflate(ResourceIds.getLayoutId(context, "pdf_title_flow_indicator_2"), this, false);
				} else {
					view = inflater.inflate(ResourceIds.getLayoutId(context, "pdf_title_flow_indicator_v2"), this, false);
				}
			}
			final TextView textView = (TextView) view.findViewById(ResourceIds.getViewId(context, "pdf_tab_title"));
			final ImageView textTips = (ImageView) view.findViewById(ResourceIds.getViewId(context, "pdf_tab_title_tips"));

			// With markView on, every title starts in the selected color until selectTab restyles
			// them.
			if (markView == true) {
				textView.setTextColor(selectedColor);
			} else {
				if (textColor != null)
					textView.setTextColor(textColor);
				// From here on applyTabStyle colors selected and unselected titles the same.
				selectedColor = normalColor;
			}

			// A size of 0, meaning the attribute is absent, keeps the layout's own text size at
			// setup.
			if (textSizeNormal > 0) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
			}

			textView.setText(title);

			if (iconRes > 0) {
				textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);

			}
			if (showTips) {
				textTips.setVisibility(View.VISIBLE);
			} else {
				textTips.setVisibility(View.GONE);
			}

			// On the first setup, tab i gets the id IDBASE + i.
			view.setId(IDBASE + idCounter++);
			view.setOnClickListener(this);
			((LinearLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;

			if (markView == true) {

				// In mark mode each tab is 52dp high with a 30dp right margin, and every tab after
				// the first also gets a 24dp left margin, converted to pixels.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 52.0f));
				params.rightMargin = DisplayUtils.dpToPx(context, 30.0f);
				if (i > 0) {
					params.leftMargin = DisplayUtils.dpToPx(context, 24.0f);
				}

				addView(view, params);
			} else {

				addView(view);
			}
		}
		// selectTab also moves the pager to firstTab, so the pager must already have its adapter.
		selectTab(firstTab);
		invalidate();

	}

	/**
	 * Selected tabs get textSizeSelected and selectedColor, others textSizeNormal and normalColor,
	 * with sizes in pixels as read from the dimension attributes.
	 */
	private void applyTabStyle(View view, boolean selected) {
		final TextView textView = (TextView) view.findViewById(ResourceIds.getViewId(context, "pdf_tab_title"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSizeSelected : textSizeNormal);

		if (selected)
			textView.setTextColor(selectedColor);

		else
			textView.setTextColor(normalColor);
	}

	/**
	 * Out-of-range indices are ignored. Otherwise it resets the old tab, marks the new one and
	 * restyles the rest, hides the new tab's tips badge and moves the pager. The pager's
	 * onPageSelected then calls setCurrentTab, which stops because selectedIndex already matches.
	 */
	private synchronized void selectTab(int index) {
		if (index >= 0 && index < getChildCount()) {
			// unselect the current tab.
			View view = getChildAt(selectedIndex);
			view.setSelected(false);
			applyTabStyle(view, false);

			selectedIndex = index;
			view = getChildAt(selectedIndex);
			view.setSelected(true);
			applyTabStyle(view, true);

			// Restyling every other child also covers tabs styled by earlier calls, so at most one
			// tab looks selected.
			for (int i = 0; i < getChildCount(); i++) {
				if (i != selectedIndex) {
					applyTabStyle(getChildAt(i), false);
				}
			}
			// Selecting a tab clears its tips badge. In this class only setupTabs makes the badge
			// visible.
			ImageView textTips = (ImageView) view.findViewById(ResourceIds.getViewId(context, "pdf_tab_title_tips"));
			textTips.setVisibility(View.GONE);
			viewPager.setCurrentItem(selectedIndex);
			invalidate();
		}
	}

	/**
	 * textSizeSelected falls back to textSizeNormal, which falls back to 0. The footer line and
	 * triangle fall back to 4 and 10 pixels, since getDimension returns pixels.
	 */
	public PDFTitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);

		this.context = context;
		// The styleable array and its attribute indices are resolved by name through ResourceIds.
		final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.getRArrayValue(this.context, "styleable", "PDFTitleIndicator"));
		final int footerColor = a.getColor(ResourceIds.getRFieldValue(this.context, "styleable", "PDFTitleIndicator_pdf_footerColor"), 0xffffc445);
		markView = a.getBoolean(ResourceIds.getRFieldValue(this.context, "styleable", "PDFTitleIndicator_pdf_ismarkview"), false);
		if (markView == true) {
			normalColor = Color.parseColor("#556171");
		} else {
			// The color state list is read only outside mark mode, where normalColor is fixed
			// instead.
			textColor = a.getColorStateList(ResourceIds.getRFieldValue(this.context, "styleable", "PDFTitleIndicator_pdf_textColor"));
		}
		textSizeNormal = a.getDimension(ResourceIds.getRFieldValue(this.context, "styleable", "PDFTitleIndicator_pdf_textSizeNormal"), 0);
		textSizeSelected = a.getDimension(ResourceIds.getRFieldValue(this.context, "styleable", "PDFTitleIndicator_pdf_textSizeSelected"), textSizeNormal);
		footerLineHeight = a.getDimension(ResourceIds.getRFieldValue(this.context, "styleable", "PDFTitleIndicator_pdf_footerLineHeight"), 4.0f);
		footerTriangleHeight = a.getDimension(ResourceIds.getRFieldValue(this.context, "styleable", "PDFTitleIndicator_pdf_footerTriangleHeight"), 10.0f);

		// prepare paint for footer line and triangle
		linePaint = new Paint();
		linePaint.setStyle(Style.FILL_AND_STROKE);
		linePaint.setStrokeWidth(footerLineHeight);
		linePaint.setColor(footerColor);
		trianglePaint = new Paint();
		trianglePaint.setStyle(Style.FILL_AND_STROKE);
		trianglePaint.setColor(footerColor);

		// get inflater
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A TypedArray must be recycled once its values have been read.
		a.recycle();
	}

	/**
	 * The equality check ends the loop between selectTab moving the pager and the pager's
	 * onPageSelected calling back here.
	 */
	public final synchronized void setCurrentTab(int index) {
		if (selectedIndex != index) {
			selectTab(index);
			invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		// The id encodes the tab index, and selectTab ignores a result outside the child range.
		int idx = v.getId() - IDBASE;
		selectTab(idx);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// calculate properties
		final float paddingLeft = 0;
		final float paddingRight = 0;
		float offset = scrollOffset;
		// With no tabs, the bar spans the whole width.
		if (tabCount == 0) {
			tabWidth = getWidth();
		} else {
			if (markView == true) {
				// In mark mode the tabs share half the width: width 1080 with 2 tabs gives 270 px
				// per tab.
				tabWidth = (getWidth() / 2) / tabCount;
			} else {
				tabWidth = getWidth() / tabCount;
			}
			final int idx = selectedIndex;
			if (markView == true) {
				// Scroll past the selected page, scaled to tab size with integer division: width
				// 1080, margin 0, selected 0, scrollOffset 540 and 2 tabs give 540/2/2 = 135 plus
				// 4dp here, or 540/2 = 270 in the other branch.
				offset = (scrollOffset - idx * (getWidth() + viewPager.getPageMargin())) / 2 / tabCount + DisplayUtils.dpToPx(context, 4.0f);
			} else {
				offset = (scrollOffset - idx * (getWidth() + viewPager.getPageMargin())) / tabCount;
			}
		}
		// Normal mode with width 1080, 2 tabs, selected 0 and offset 270: tabWidth 540, so the bar
		// runs from 270 to 810.
		float lPos = selectedIndex * tabWidth + paddingLeft + offset;
		float rPos = (selectedIndex + 1) * tabWidth - paddingRight + offset;
		final float top = getHeight() - footerLineHeight - footerTriangleHeight;
		final float bottom = getHeight() - footerLineHeight;

		// draw the indicator bar under the selected tab
		final Path trianglePath = indicatorPath;
		// One cached Path is rewound for each frame instead of allocating a new one.
		trianglePath.rewind();
		trianglePath.moveTo(lPos, top + 1);
		trianglePath.lineTo(rPos, top + 1);
		trianglePath.lineTo(rPos, bottom + 1);
		trianglePath.lineTo(lPos, bottom + 1);
		trianglePath.close();
		canvas.drawPath(trianglePath, trianglePaint);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// When the strip itself gains focus, it passes focus to the selected child. Otherwise a
		// focused view that is one of the children becomes the selected tab.
		if (v == this && hasFocus && getChildCount() > 0) {
			getChildAt(selectedIndex).requestFocus();
			return;
		}

		if (hasFocus) {
			final int i = getChildCount();
			for (int j = 0; j < i; j++) {
				if (getChildAt(j) == v) {
					selectTab(j);
					break;
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Until a scroll callback arrives, a nonzero selection gets the scroll its page would
		// have, so the bar starts under it: width 1080, margin 0, selected 1 gives 1080.
		if (scrollOffset == 0 && selectedIndex != 0) {
			scrollOffset = (getWidth() + viewPager.getPageMargin()) * selectedIndex;
		}
	}
}
