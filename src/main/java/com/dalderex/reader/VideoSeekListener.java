package com.dalderex.reader;

import android.widget.SeekBar;

/**
 * Seek bar listener for the video screen; a change made by the user moves playback.
 */
class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    final  XDVideoActivity activity;

    VideoSeekListener(  XDVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Runs for fromUser false too, so setting progress from code also seeks.
        // Only a drag by the user seeks; the handler's position updates must not.
        if (fromUser) {
            activity.videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
