/*
 * Seek bar listener that holds a MoreOptions screen; its three callbacks have empty bodies, so it
 * reacts to no seek bar change.
 */
package com.zalratec.engine.main;

import android.widget.SeekBar;

final class StyleSeekBarListener  implements SeekBar.OnSeekBarChangeListener {
	final MoreOptions fonts;

	StyleSeekBarListener(MoreOptions fonts) {
		this.fonts = fonts;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
