package com.dalderex.reader;

import android.widget.SeekBar;

/**
 * Seek bar listener for the video screen; every progress change, including programmatic ones,
 * moves playback.
 */
class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    final  XDVideoActivity activity;

    VideoSeekListener(  XDVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Runs for fromUser false too, so setting progress from code also seeks.
        activity.playerController.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
