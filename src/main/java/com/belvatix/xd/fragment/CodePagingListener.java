/*
 * Appends the next 5120-character page of the code text each time the view reaches the bottom. It
 * uses the page index and page count that CodeLoadHandler left in the activity.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.comm.widget.ScrollListener;

/**
 * 分页加载
 *
 */
class CodePagingListener implements ScrollListener {
	final CodeActivity activity;

	CodePagingListener(CodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReachTop() {
	}

	@Override
	public void onScrollChanged(int x, int y, int oldX, int oldY) {
	}

	@Override
	public void onReachBottom() {
		// loaded is true only while pages remain; -1 in both counters marks the text as fully
		// shown.
		if (this.activity.loaded && this.activity.styledText != null && this.activity.scrollTop > 0) {
			if (this.activity.scrollLeft < this.activity.scrollTop) {
				// With 3 pages and scrollLeft 1, the middle branch appends characters 5120 to
				// 10240; at scrollLeft 2 this branch appends the rest and ends paging.
				if (this.activity.scrollLeft == this.activity.scrollTop - 1) {
					this.activity.loaded = false;
					this.activity.titleView.append(this.activity.styledText.subSequence(this.activity.scrollLeft * 5 * 1024,
							this.activity.styledText.length()));
					this.activity.scrollTop = -1;
					this.activity.scrollLeft = -1;
				} else if (this.activity.scrollLeft < this.activity.scrollTop - 1) {
					this.activity.loaded = true;
					this.activity.titleView.append(this.activity.styledText.subSequence(this.activity.scrollLeft * 5 * 1024,
							(1 + this.activity.scrollLeft) * 5 * 1024));
					this.activity.scrollLeft = (1 + this.activity.scrollLeft);
				}
			} else {
				this.activity.titleView.append(this.activity.styledText.subSequence(this.activity.scrollLeft * 5 * 1024, this.activity.styledText.length()));
				this.activity.loaded = false;
				this.activity.scrollTop = -1;
				this.activity.scrollLeft = -1;
			}
		}
	}
}
