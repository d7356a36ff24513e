/*
 * Forwards user drags on the line-spacing seek bar to the display fragment's preview as the raw
 * progress value, which onCreateView caps at the font size. Progress set in code, such as the
 * initial value, is ignored, and the touch start and stop callbacks do nothing.
 */
package com.zalratec.core.fragment;

import android.widget.SeekBar;

final class LineSpacingListener implements SeekBar.OnSeekBarChangeListener {

	final DisplaySettingsFragment owner;

	LineSpacingListener(DisplaySettingsFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			owner.previewView.setLineSpacing(progress);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}

}
