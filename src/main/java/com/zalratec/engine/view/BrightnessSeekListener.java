/*
 * Sends the user's drags on the brightness seek bar to the menu callback as an action code offset
 * by 50.
 */
package com.zalratec.engine.view;

import android.widget.SeekBar;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ReaderMenu menu;

	BrightnessSeekListener(ReaderMenu readerMenu) {
		menu = readerMenu;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		// Changes made in code are ignored; a user at progress 0 sends 50, and at progress 30
		// sends 80.
		if (!fromUser);
		else
			menu.callback.onMenuAction(progress + 50);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
