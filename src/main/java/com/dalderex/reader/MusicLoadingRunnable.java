package com.dalderex.reader;

/**
 * While a song loads, the play button and the position bar are disabled.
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
        activity.playButton.setEnabled(!loading);
        activity.seekBar.setEnabled(!loading);
    }
}
