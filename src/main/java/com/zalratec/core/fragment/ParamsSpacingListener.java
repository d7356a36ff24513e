/*
 * Forwards user drags on the paragraph-spacing seek bar to the display fragment's preview as the
 * raw progress value, which onCreateView caps at twice the font size. Progress changes made in
 * code are ignored, as are touch start and stop.
 */
package com.zalratec.core.fragment;

import android.widget.SeekBar;

final class ParamsSpacingListener implements SeekBar.OnSeekBarChangeListener {

	final DisplaySettingsFragment owner;

	ParamsSpacingListener(DisplaySettingsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			owner.previewView.setParamsSpacing(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
