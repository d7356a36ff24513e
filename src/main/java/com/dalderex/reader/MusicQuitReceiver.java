package com.dalderex.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "music_quit": the player was stopped, so the screen closes.
 */
class MusicQuitReceiver extends BroadcastReceiver {
    final XDMusicActivity activity;

    MusicQuitReceiver(XDMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored. Any delivery closes the screen.
        activity.finish();
    }
}
