/*
 * Passes every volume bar change straight to the player controller's setVolume, whether the user
 * or code made the change. Touch start and stop are ignored.
 */
package com.dalderex.reader;

import android.widget.SeekBar;

class VideoVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final  XDVideoActivity activity;

    VideoVolumeSeekListener(  XDVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.playerController.setVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
