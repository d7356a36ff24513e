/*
 * ListView that keeps a copy of the current section row drawn over the top of the list. The
 * section is the nearest pinned row at or above the first visible position.
 * ensureShadowForPosition builds and measures that copy and works out how far the next section
 * pushes it up. dispatchDraw then paints the copy after the rows.
 */
package com.belvatix.xd.comm.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose adapter (a PinnedSectionAdapter) marks some view types as sections: the section
 * of the first visible row stays drawn at the top of the list, pushed up by the next section.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * The caller's own scroll listener. setOnScrollListener stores it here instead of replacing
	 * the internal listener the constructor installed through super.
	 */
	AbsListView.OnScrollListener delegateOnScrollListener;
	private final DataSetObserver dataSetObserver = new PinnedSectionDataObserver(this);
	private ListAdapter observedAdapter;
	/** the pinned copy of a section row, null when nothing is pinned */
	private View shadowView;
	private int shadowPosition = -1;
	private int translateY = 0;

	public PinnedSectionListView(Context context) {
		this(context, null);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new PinnedSectionScrollListener(this));
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		delegateOnScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the previous adapter so that a replaced adapter's changes no longer
		// reach this list.
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		// The copy belongs to the old adapter's rows, so it is dropped before the switch.
		destroyPinnedShadow();
		super.setAdapter(adapter);
		post(new PinnedSectionRefresher(this));
	}

	static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
		// Header or footer views wrap the adapter, and only the wrapped adapter knows which view
		// types are pinned.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionAdapter
				&& ((PinnedSectionAdapter) adapter).isItemViewTypePinned(viewType);
	}

	void recreatePinnedShadow() {
		destroyPinnedShadow();
		ListAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = findCurrentSectionPosition(first);
		if (section > -1) {
			ensureShadowForPosition(section, first, getLastVisiblePosition() - first + 1);
		}
	}

	void destroyPinnedShadow() {
		if (shadowView != null) {
			shadowView = null;
			shadowPosition = -1;
			invalidate();
		}
	}

	int findCurrentSectionPosition(int fromPosition) {
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return -1;
		}
		// Walks backwards from fromPosition, clamped to the last item. With sections at 0 and 5,
		// position 7 gives 5 and position 3 gives 0. No section at or above the start gives -1.
		for (int position = Math.min(fromPosition, adapter.getCount() - 1); position >= 0; position--) {
			if (isItemViewTypePinned(adapter, adapter.getItemViewType(position))) {
				return position;
			}
		}
		return -1;
	}

	void ensureShadowForPosition(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
		// With fewer than two visible rows there is nothing to pin over, so any copy is dropped.
		if (visibleItemCount < 2) {
			destroyPinnedShadow();
			return;
		}
		// The copy is rebuilt only when the section changes. It gets the list's inner width
		// exactly and whatever height it asks for.
		if (shadowView == null || shadowPosition != sectionPosition) {
			View view = getAdapter().getView(sectionPosition, null, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			shadowView = view;
			shadowPosition = sectionPosition;
		}
		// the next section pushes the pinned one up when it reaches it
		translateY = 0;
		ListAdapter adapter = getAdapter();
		for (int i = 1; i < visibleItemCount && firstVisibleItem + i < adapter.getCount(); i++) {
			if (isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem + i))) {
				View next = getChildAt(i);
				int bottom = getPaddingTop() + shadowView.getHeight();
				// Example: top padding 0, a copy 40 px high, and the next section row's top at 25
				// give translateY −15, so the copy is drawn 15 px higher. Once that row's top is
				// at 40 or below, translateY stays 0.
				if (next != null && next.getTop() < bottom) {
					translateY = next.getTop() - bottom;
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rows are drawn first, then the copy on top of them, shifted by the padding and the
		// push.
		super.dispatchDraw(canvas);
		if (shadowView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
			shadowView.draw(canvas);
			canvas.restore();
		}
	}
}
