package com.dalderex.reader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belvatix.xd.media.service.PlayerBinder;

/**
 * Keeps the player service's binder while bound, registers the screen for its updates, has it
 * told the current song and starts the position updates.
 */
class MusicServiceConnection implements ServiceConnection {
    final XDMusicActivity activity;

    MusicServiceConnection(XDMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.playerBinder = (PlayerBinder) service;
        // Registered before refreshNotification, so the activity hears the current song.
        activity.playerBinder.registerStatusListener(activity);
        // the song and cover of what already plays
        activity.playerBinder.refreshNotification();
        activity.songPaths = activity.playerBinder.getPlaylist();
        // Clears any pending tick so only one update chain runs.
        activity.handler.removeMessages(2);
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Later handler ticks and seek drags check for null and do nothing.
        activity.playerBinder = null;
    }
}
