package com.dalderex.reader;

import com.belvatix.xd.R;

/**
 * The service reports through setLoading whether the song plays (true after start and resume,
 * false on pause); the play button shows pause while it plays and play otherwise.
 */
class MusicLoadingRunnable implements Runnable {
    final XDMusicActivity activity;
    private final boolean loading;

    MusicLoadingRunnable(XDMusicActivity activity, boolean loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public void run() {
        // This touches a view, so it must run on the UI thread.
        activity.playButton.setImageResource(loading ? R.drawable.zanting_btn : R.drawable.play_btn);
    }
}
