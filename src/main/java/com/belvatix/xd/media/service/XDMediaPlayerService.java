/*
 * Plays music in the background for the player screen. onStartCommand takes a list of file paths
 * and a start index, clears the playlist, then looks up track data on a new thread with
 * MediaLookupTask. onBind hands out the PlayerBinder that controls playback, and onCompletion
 * chooses the next track by the stored play mode. From onCreate until onDestroy the service
 * watches two broadcast actions and the call state. onDestroy also releases the player and removes
 * the notification.
 */
package com.belvatix.xd.media.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.belvatix.prefs.XdConfig;
import com.belvatix.util.FileIcons;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.control.ArtworkListener;
import com.belvatix.xd.coredata.control.PlayMode;
import com.belvatix.xd.coredata.control.PlayerState;

import java.util.ArrayList;
import java.util.Random;

/**
 * The music service XDMusicActivity starts with a play list and binds to; PlayerBinder drives it.
 */
public class XDMediaPlayerService extends Service implements MediaPlayer.OnCompletionListener {

    /**
     * Paths of the latest start request. A later non-empty list replaces this list object.
     */
    ArrayList paths = new ArrayList();
    /**
     * Cleared on each start that brings a list. onCompletion casts its entries to MusicTrack.
     */
    ArrayList playlist = new ArrayList();
    /**
     * Position in playlist of the track that plays. It comes from the start intent (0 when absent)
     * and is overwritten by random play.
     */
    int currentIndex = 0;
    MusicTrack currentTrack;
    MediaPlayer mediaPlayer;
    PlayerState playerState = PlayerState.STATUS_IDLE;
    ArtworkListener statusListener;
    PlayerBinder binder;
    Handler handler;
    PlayerNotification notification;
    private MusicActionReceiver actionReceiver;
    private PhoneReceiver phoneReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new PlayerBinder(this);
        handler = new PlaybackHandler(this, getMainLooper());
        notification = new PlayerNotification();
        mediaPlayer = new MediaPlayer();
        // Lets onCompletion pick the next track each time a track ends.
        mediaPlayer.setOnCompletionListener(this);
        actionReceiver = new MusicActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belvatix.xd.music.action.pause");
        filter.addAction("com.belvatix.xd.music.action.file.delete");
        // Only these two actions reach actionReceiver, and onDestroy unregisters it.
        registerReceiver(actionReceiver, filter);
        phoneReceiver = new PhoneReceiver(this);
        // Starts call-state updates; onDestroy ends them through stop.
        phoneReceiver.listen();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ArrayList list = intent.getStringArrayListExtra("com.belvatix.xd.music.lists.data");
            // A missing or empty list leaves the playlist and position as they were.
            if (list != null && !list.isEmpty()) {
                paths = list;
                currentIndex = intent.getIntExtra("com.belvatix.xd.music.playindex", 0);
                playlist.clear();
                // The activity sends file paths for both of its actions.
                new Thread(new MediaLookupTask(this, 1)).start();
            }
        }
        // If the process is killed, the system does not recreate the service on its own; it runs
        // again only when started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate set up: the receiver, the call listener and the player.
        unregisterReceiver(actionReceiver);
        phoneReceiver.stop();
        mediaPlayer.release();
        notification.cancel();
        super.onDestroy();
    }

    /**
     * Picks the next track by the play mode the player screen stores.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Guards the index lookups below; Random.nextInt(0) would also throw on an empty list.
        if (playlist.isEmpty()) {
            return;
        }
        PlayMode mode = XdConfig.getInstance(this).getPlayMode();
        if (mode == PlayMode.ONE_SONG_CIRCLE) {
            // Repeat one: the same index is played again from its path.
            binder.playFile(((MusicTrack) playlist.get(currentIndex)).getPath());
        } else if (mode == PlayMode.RANDOM) {
            // Can pick the current track again, since nothing excludes it.
            currentIndex = new Random().nextInt(playlist.size());
            binder.playFile(((MusicTrack) playlist.get(currentIndex)).getPath());
        } else {
            // Any other mode moves on through the binder.
            binder.playNext();
        }
    }

    void setStatusListener(ArtworkListener listener) {
        statusListener = listener;
    }

    /**
     * Reads only the first row of the query, and a null cursor or no rows gives null.
     * getColumnIndexOrThrow throws if the provider lacks one of these columns. The finally block
     * closes the cursor on the early return as well.
     */
    MusicTrack queryTrack(Uri uri, String selection, String[] args) {
        Cursor c = getContentResolver().query(uri, null, selection, args, null);
        if (c == null) {
            return null;
        }
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            MusicTrack track = new MusicTrack(this);
            track.setSongId(c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
            track.setTitle(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
            track.setArtist(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
            track.setAlbum(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
            track.setAlbumId(c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
            track.setPath(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
            track.setDisplayName(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
            track.setDateModified(c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)));
            return track;
        } finally {
            c.close();
        }
    }

    Bitmap getAlbumArt(long albumId, long songId) {
        return FileIcons.loadThumbnail(this, songId, albumId, false);
    }

    /**
     * The ongoing notification of the track that plays.
     */
    class PlayerNotification {
        /**
         * Each post uses the same ID, so every call replaces the one notification and cancel
         * removes it.
         */
        private static final int ID = 0x7d1;
        private String artist = "";
        private String title = "";
        private Bitmap icon;

        /**
         * Stores the track data so that later setPlaying calls rebuild the notification with it.
         */
        void show(String artist, String title, Bitmap icon, boolean playing) {
            this.artist = artist;
            this.title = title;
            this.icon = icon;
            setPlaying(playing);
        }

        void setPlaying(boolean playing) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder b;
            // From API 26 a notification needs a channel. Creating a channel whose ID already
            // exists does not add a second one, so repeating this on every call is harmless.
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("music", "音乐", NotificationManager.IMPORTANCE_LOW));
                b = new Notification.Builder(XDMediaPlayerService.this, "music");
            } else {
                b = new Notification.Builder(XDMediaPlayerService.this);
            }
            b.setSmallIcon(R.drawable.app_logo).setLargeIcon(icon).setContentTitle(title)
                    .setContentText(artist).setOngoing(playing);
            nm.notify(ID, b.build());
        }

        void cancel() {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(ID);
        }
    }

    /**
     * Listens to the call state while the service runs, so a ringing phone pauses the music.
     */
    class PhoneReceiver {
        final XDMediaPlayerService service;
        private final PhoneStateListener callListener;

        PhoneReceiver(XDMediaPlayerService service) {
            this.service = service;
            // Created once, so stop passes the same listener object that listen registered, and
            // TelephonyManager needs that same object to end its updates.
            this.callListener = new PhoneCallStateListener(this);
        }

        void listen() {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        void stop() {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE on that listener stops all its updates.
            tm.listen(callListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
