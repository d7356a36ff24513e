/*
 * Progress bar drawn as a grey layout holding one blue child view. setProgress clamps the value
 * and requests a layout, and onLayout then sizes the child to that share of the bar's width.
 */
package com.belvatix.xd.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Flat determinate progress bar: a coloured progressView inside the bar whose width is the given
 * percentage (0 to 100) of the bar's width.
 */
public class XDProgressBarDeterminate extends RelativeLayout {

	View progressView;
	private int progress = 0;

	public XDProgressBarDeterminate(Context context) {
		this(context, null);
	}

	public XDProgressBarDeterminate(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xffd0d0d0);
		progressView = new View(context);
		progressView.setBackgroundColor(0xff2196f3);
		addView(progressView, new RelativeLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
	}

	public void setProgress(int progress) {
		// Out-of-range values are clamped: 150 becomes 100 and −5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
		// For example, a bar 300 px wide at progress 40 gives a 120 px child.
		int width = (r - l) * progress / 100;
		// The width is written back only when it changed, because setLayoutParams asks for another
		// layout and would otherwise repeat on every pass.
		if (params.width != width) {
			params.width = width;
			progressView.setLayoutParams(params);
		}
		if (changed) {
			post(new HeightUpdater(this));
		}
	}
}
