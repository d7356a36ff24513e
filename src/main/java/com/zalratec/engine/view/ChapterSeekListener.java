/*
 * Follows drags on the chapter seek bar and updates the chapter label as the thumb moves. It jumps
 * to the chosen chapter only when the finger lifts.
 */
package com.zalratec.engine.view;

import android.widget.SeekBar;

final class ChapterSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ReaderMenu menu;
	boolean tracking;
	int pendingProgress;

	ChapterSeekListener(ReaderMenu readerMenu) {
		menu = readerMenu;
		tracking = false;
		pendingProgress = -1;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		// Only the latest change counts, so a setProgress call made in code clears tracking.
		tracking = fromUser;
		if (fromUser) {
			pendingProgress = progress;
			// Progress is zero-based, so index 9 of 20 chapters shows 第10章/20章.
			menu.currentChapterText.setText("第"
					+ (pendingProgress + 1) + "章/"
					+ menu.chapterCount + "章");
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		if (tracking && pendingProgress >= 0) {
			// pendingProgress is used as a zero-based chapter index, and action 24 is sent after
			// the jump.
			menu.book.gotoChapter(pendingProgress);
			menu.callback
					.onMenuAction(24);
		}
	}
}
