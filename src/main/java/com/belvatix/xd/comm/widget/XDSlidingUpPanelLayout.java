/*
 * Lays out two children, the main content and a sliding panel, and moves the panel with a
 * ViewDragHelper. onMeasure picks the first two children and sets slideRange, the distance between
 * the panel's expanded and collapsed tops. onLayout places the panel at topForOffset(slideOffset),
 * and onPanelDragged turns a new panel top back into slideOffset and tells the PanelListener.
 * expand and collapse animate with smoothSlideViewTo when the layout is on screen; otherwise they
 * store the end state and request a layout.
 */
package com.belvatix.xd.comm.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout of two children: the first is the main content, the second a panel that slides up over
 * it. slideOffset is 0 when the panel is expanded and 1 when it is collapsed, where only
 * panelHeight pixels of it (0: none) stay visible at the bottom. PanelDragCallback drives drags.
 */
public class XDSlidingUpPanelLayout extends ViewGroup {

	/**
	 * Pixels of the collapsed panel left visible; the main content is also shortened by this
	 * amount.
	 */
	int panelHeight = 0;
	float anchorPoint = 0.0F;
	int slideRange;
	/**
	 * 0 means expanded and 1 means collapsed; onLayout reads it to place the panel.
	 */
	float slideOffset = 1.0F;
	PanelState slideState = PanelState.COLLAPSED;
	View slideableView;
	private View mainView;
	final ViewDragHelper dragHelper;
	/**
	 * When false, getSlidingTop is the top padding and offsets move the panel upward, while the
	 * main content is shifted down by panelHeight.
	 */
	boolean isSlidingUp = true;
	boolean isUnableToDrag = false;
	private PanelListener panelListener;

	public XDSlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public XDSlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 0.5 is the sensitivity passed to ViewDragHelper, and PanelDragCallback receives this
		// layout.
		dragHelper = ViewDragHelper.create(this, 0.5F, new PanelDragCallback(this));
	}

	public void setPanelListener(PanelListener listener) {
		this.panelListener = listener;
	}

	/**
	 * The panel's top when fully expanded. When sliding up, the panel's bottom meets the bottom
	 * padding: height 1000, no padding and a 600 px panel give 400.
	 */
	int getSlidingTop() {
		if (slideableView == null) {
			return getPaddingTop();
		}
		if (isSlidingUp) {
			return getMeasuredHeight() - getPaddingBottom() - slideableView.getMeasuredHeight();
		}
		return getPaddingTop();
	}

	private int topForOffset(float offset) {
		// Continuing that example with panelHeight 50, slideRange is 550. Offset 1 gives 400 + 550
		// = 950, leaving 50 px visible, and offset 0.5 gives 675.
		int move = (int) (offset * slideRange);
		return isSlidingUp ? getSlidingTop() + move : getSlidingTop() - move;
	}

	void onPanelDragged(int newTop) {
		// Guards the division below when there is no panel or the panel is no taller than
		// panelHeight.
		if (slideRange <= 0) {
			return;
		}
		if (isSlidingUp) {
			// The inverse of topForOffset: a top of 675 gives (675 − 400) / 550 = 0.5.
			slideOffset = (float) (newTop - getSlidingTop()) / slideRange;
		} else {
			slideOffset = (float) (getSlidingTop() - newTop) / slideRange;
		}
		if (panelListener != null) {
			panelListener.onPanelSlide(slideableView, slideOffset);
		}
	}

	void dispatchOnPanelExpanded(View panel) {
		if (panelListener != null) {
			panelListener.onPanelOpened(panel);
		}
	}

	void dispatchOnPanelAnchored(View panel) {
		if (panelListener != null) {
			panelListener.onPanelAnchored(panel);
		}
	}

	void dispatchOnPanelCollapsed(View panel) {
		if (panelListener != null) {
			panelListener.onPanelClosed(panel);
		}
	}

	/** hides the main content while an opaque panel covers all of it */
	void updateObscuredViewVisibility() {
		if (mainView == null || slideableView == null) {
			return;
		}
		// A translucent panel, or one without a background, would let the main content show
		// through, so in those cases the content stays visible.
		boolean covered = slideableView.getBackground() != null
				&& slideableView.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE
				&& slideableView.getTop() <= mainView.getTop()
				&& slideableView.getBottom() >= mainView.getBottom();
		mainView.setVisibility(covered ? INVISIBLE : VISIBLE);
	}

	void setAllChildrenVisible() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only INVISIBLE children are restored; GONE ones stay out of the layout.
			if (child.getVisibility() == INVISIBLE) {
				child.setVisibility(VISIBLE);
			}
		}
	}

	public boolean isExpanded() {
		return slideState == PanelState.EXPANDED;
	}

	public void expand() {
		slideTo(0.0F, PanelState.EXPANDED);
	}

	public void collapse() {
		slideTo(1.0F, PanelState.COLLAPSED);
	}

	private void slideTo(float offset, PanelState state) {
		if (slideableView == null) {
			return;
		}
		// The main content has to be visible while the panel moves away from covering it.
		setAllChildrenVisible();
		// Animates only when there is room to slide, the view is laid out and attached, and the
		// helper has a distance to cover. On that path this method sets neither slideOffset nor
		// slideState.
		if (slideRange > 0 && ViewCompat.isLaidOut(this) && getWindowToken() != null
				&& dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), topForOffset(offset))) {
			ViewCompat.postOnAnimation(this, settleRunnable);
			return;
		}
		// not on screen yet: take the end position at once
		slideOffset = offset;
		slideState = state;
		requestLayout();
	}

	/** moves the panel on, frame by frame, until it rests where expand or collapse sent it */
	private final Runnable settleRunnable = new Runnable() {
		@Override
		public void run() {
			// Reposts itself each animation frame until the helper reports that settling is done.
			if (dragHelper.continueSettling(true)) {
				ViewCompat.postOnAnimation(XDSlidingUpPanelLayout.this, this);
			}
		}
	};

	@Override
	public void computeScroll() {
		// Also advances a running settle on each draw pass.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With dragging off, or no panel, the children keep every touch.
		if (isUnableToDrag || slideableView == null) {
			return false;
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isUnableToDrag || slideableView == null) {
			return super.onTouchEvent(ev);
		}
		// A gesture that starts outside the panel is declined, so it goes to whatever lies under
		// it and the helper never sees it.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
				&& !dragHelper.isViewUnder(slideableView, (int) ev.getX(), (int) ev.getY())) {
			return false;
		}
		dragHelper.processTouchEvent(ev);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The sizes in the specs are used as they are, whatever the mode.
		setMeasuredDimension(width, height);
		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		int innerHeight = height - getPaddingTop() - getPaddingBottom();
		mainView = getChildCount() > 0 ? getChildAt(0) : null;
		slideableView = getChildCount() > 1 ? getChildAt(1) : null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.slideable = child == slideableView;
			// The main content is shortened by panelHeight so the collapsed strip does not hide
			// its bottom: an inner height of 1000 and a panelHeight of 50 give 950. A panel with a
			// fixed height keeps that height; otherwise it fills the inner height.
			int childHeight = child == mainView ? innerHeight - panelHeight : innerHeight;
			int heightSpec = lp.height >= 0 && child != mainView
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
			child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
		}
		// A panel no taller than panelHeight gives zero or less, which turns off both dragging
		// maths and animation.
		slideRange = slideableView == null ? 0 : slideableView.getMeasuredHeight() - panelHeight;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int top = child == slideableView ? topForOffset(slideOffset) : getPaddingTop();
			// When sliding down, the collapsed strip sits at the top, so the main content starts
			// panelHeight lower.
			if (child == mainView && !isSlidingUp) {
				top += panelHeight;
			}
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Other params are converted through generateLayoutParams(p), which keeps the cast in
		// onMeasure valid.
		return p instanceof LayoutParams;
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		/** true for the child that slides */
		boolean slideable;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
