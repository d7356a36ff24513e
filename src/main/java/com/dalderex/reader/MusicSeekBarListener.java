/*
 * Turns the user's drags of the position bar into seeks on the player service, as long as the
 * service is bound.
 */
package com.dalderex.reader;

import android.widget.SeekBar;

/**
 * A drag of the position bar (in seconds) moves playback there.
 */
class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final XDMusicActivity activity;

    MusicSeekBarListener(XDMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress from MusicHandler's position updates also calls this, with fromUser false;
        // without the check every update would seek.
        if (fromUser && activity.playerBinder != null) {
            activity.playerBinder.seekPosition(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
