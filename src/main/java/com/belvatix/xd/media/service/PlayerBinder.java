/*
 * Binder the service gives to clients; its methods act on the service's shared playlist, paths,
 * currentIndex, MediaPlayer, notification and optional status listener. playFile is where a track
 * is started: it resets, prepares and starts the player, makes the track at currentIndex current,
 * and pushes its info and cover out. playNext, playPrevious, playIndex and removeTrack move
 * currentIndex before they call playFile. Positions and durations are reported in whole seconds.
 */
package com.belvatix.xd.media.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.util.Log;
import android.widget.Toast;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.control.ArtworkListener;
import com.belvatix.xd.coredata.control.PlayerState;
import com.belvatix.xd.coredata.control.Registrable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class PlayerBinder extends Binder implements Registrable {
    final XDMediaPlayerService service;

    public PlayerBinder(XDMediaPlayerService xDMediaPlayerService) {
        this.service = xDMediaPlayerService;
    }

    /**
     * Wraps to the first track after the last: with 3 tracks, index 2 goes to 0. An empty playlist
     * changes nothing.
     */
    public void playNext() {
        if (!this.service.playlist.isEmpty()) {
            this.service.currentIndex = this.service.currentIndex + 1;
            if (this.service.currentIndex > this.service.playlist.size() - 1) {
                this.service.currentIndex = 0;
            }
            playFile(((MusicTrack) this.service.playlist.get(this.service.currentIndex)).getPath());
        }
    }

    public void seekPosition(int seconds) {
        if (this.service.mediaPlayer != null) {
            // Takes seconds and converts them to the milliseconds that MediaPlayer.seekTo expects,
            // so 90 becomes 90000.
            this.service.mediaPlayer.seekTo(seconds * 1000);
        }
    }

    /**
     * A null listener is ignored, so an already registered listener stays in place.
     */
    public void registerStatusListener(ArtworkListener artworkListener) {
        if (artworkListener != null) {
            this.service.setStatusListener(artworkListener);
        }
    }

    /**
     * Removes the first track with a matching path and drops that path from paths. It then shifts
     * currentIndex so it still points at the playing track. Example: playing 3 and removing 1
     * gives 2. Removing the playing track 3 gives 2, and playNext moves to 3, the track that
     * followed. Removing the only track leaves currentIndex at -1 and plays nothing. The method
     * returns right after the removal, so the iterator is never advanced over the changed list.
     */
    public void removeTrack(String path) {
        if (path != null && !path.equals("")) {
            Iterator it = this.service.playlist.iterator();
            while (it.hasNext()) {
                MusicTrack track = (MusicTrack) it.next();
                if (track.getPath().equals(path)) {
                    int removedIndex = this.service.playlist.indexOf(track);
                    boolean wasCurrent = removedIndex == this.service.currentIndex;
                    this.service.playlist.remove(track);
                    this.service.paths.remove(path);
                    if (removedIndex <= this.service.currentIndex) {
                        this.service.currentIndex = this.service.currentIndex - 1;
                    }
                    if (wasCurrent) {
                        playNext();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Wraps from the first track to the last: with 3 tracks, index 0 becomes 2.
     */
    public void playPrevious() {
        this.service.currentIndex -= 1;
        if (this.service.currentIndex < 0) {
            this.service.currentIndex = this.service.playlist.size() - 1;
        }
        playFile(((MusicTrack) this.service.playlist.get(this.service.currentIndex)).getPath());
    }

    /**
     * Out-of-range indexes and the index already playing are ignored, so picking the current track
     * again does not restart it.
     */
    public void playIndex(int index) {
        if (index >= 0 && index < this.service.playlist.size()) {
            if (index != this.service.currentIndex) {
                this.service.currentIndex = index;
                playFile(((MusicTrack) this.service.playlist.get(this.service.currentIndex)).getPath());
            }
        }
    }

    public void playFile(String path) {
        Log.e("tag", "当前播放index = " + service.currentIndex);
        // A missing file is announced and skipped; when no file of the list exists, nothing plays.
        if(!(new File(path).exists())){
            Toast.makeText(service.getBaseContext(),path +" 文件不存在",Toast.LENGTH_SHORT).show();
            // The scan only checks that some listed file exists before calling playNext once.
            // playNext calls playFile again, which repeats this check, so missing tracks are
            // passed one by one until an existing file plays.
            for (Object track : service.playlist) {
                if (new File(((MusicTrack) track).getPath()).exists()) {
                    service.binder.playNext();
                    break;
                }
            }
            return;
        }
        try {
            // reset puts the player back to idle so a new source can be set even mid-playback.
            // prepare is synchronous, so this call blocks until the file is ready.
            this.service.mediaPlayer.reset();
            this.service.mediaPlayer.setDataSource(path);
            this.service.mediaPlayer.prepare();
            this.service.mediaPlayer.start();
            // getDuration, getPosition and resume treat STATUS_IDLE as nothing loaded, so this
            // state lets them act on the player.
            this.service.playerState = PlayerState.STATUS_PREPARING;
            // The track made current is read from currentIndex, not from path, so callers must set
            // currentIndex to the track whose path they pass.
            MusicTrack track = (MusicTrack) this.service.playlist.get(this.service.currentIndex);
            this.service.currentTrack = track;
            Log.e("tag", "当前播放索引= " + this.service.currentIndex + ", 当前播放地址 = " + track.getPath() + ", 音乐标题 = " + track.getTitle());
            Bitmap icon = this.service.getAlbumArt(track.getAlbumId(), track.getSongId());

            // The playlist position is stored on the track, so the listener receives it along with
            // the song info.
            track.setIndex(this.service.currentIndex);
            if (this.service.statusListener != null) {
                this.service.statusListener.setSongInfo(track);
                this.service.statusListener.setCover(icon);
            }
            // The listener gets the raw art, which may be null; only the notification falls back
            // to the app logo.
            if (icon == null) {
                icon = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.app_logo);
            }
            this.service.notification.show(track.getArtist(), track.getTitle(), icon, true);
            if (this.service.statusListener != null) {
                this.service.statusListener.setLoading(true);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Pauses without changing playerState, so resume can start the same track again.
     */
    public void pause() {
        if (this.service.mediaPlayer != null) {
            this.service.mediaPlayer.pause();
        }
        this.service.notification.setPlaying(false);
        if (this.service.statusListener != null) {
            this.service.statusListener.setLoading(false);
        }
    }

    /**
     * Whole seconds, truncated: 185400 ms gives 185. Returns 0 while the player is absent or idle.
     */
    public int getDuration() {
        if (this.service.mediaPlayer == null || !this.service.binder.isBinderAlive()
                || this.service.playerState == PlayerState.STATUS_IDLE) {
            return 0;
        }
        return this.service.mediaPlayer.getDuration() / 1000;
    }

    /**
     * Current position in whole seconds, under the same rules as getDuration.
     */
    public int getPosition() {
        if (this.service.mediaPlayer == null || !this.service.binder.isBinderAlive()
                || this.service.playerState == PlayerState.STATUS_IDLE) {
            return 0;
        }
        return this.service.mediaPlayer.getCurrentPosition() / 1000;
    }

    public boolean isPlaying() {
        return this.service.mediaPlayer != null && this.service.mediaPlayer.isPlaying();
    }

    /**
     * Returns the service's own list, not a copy, so a caller's changes affect playback.
     */
    public ArrayList getPlaylist() {
        return this.service.playlist;
    }

    public int getCurrentIndex() {
        return this.service.currentIndex;
    }

    /**
     * Returns "" until playFile has made a track current.
     */
    public String getCurrentTitle() {
        if (this.service.currentTrack == null) {
            return "";
        }
        return this.service.currentTrack.getTitle();
    }

    public String getCurrentArtist() {
        if (this.service.currentTrack == null) {
            return "";
        }
        return this.service.currentTrack.getArtist();
    }

    /**
     * Resumes only when a track has been loaded, that is, when playerState is not idle.
     */
    public void resume() {
        if (this.service.mediaPlayer != null
                && this.service.playerState != PlayerState.STATUS_IDLE) {
            this.service.mediaPlayer.start();
            this.service.notification.setPlaying(true);
            if (this.service.statusListener != null) {
                this.service.statusListener.setLoading(true);
            }
        }
    }

    /**
     * Re-sends the current track's info, cover and play state to the listener and notification
     * without touching playback. Its fallback cover differs from the one playFile uses.
     */
    public void refreshNotification() {
        Log.e("tag", "Services notify UI");
        if (this.service.playlist != null && !this.service.playlist.isEmpty()) {
            // An index past the last track is rejected.
            if (this.service.playlist.size() <= this.service.currentIndex) {
                return;
            }
            MusicTrack track = (MusicTrack) this.service.playlist.get(this.service.currentIndex);
            Bitmap album = this.service.getAlbumArt(track.getAlbumId(), track.getSongId());
            track.setIndex(this.service.currentIndex);
            if (this.service.statusListener != null) {
                this.service.statusListener.setSongInfo(track);
                this.service.statusListener.setCover(album);
            }
            if (album == null) {
                album = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.g_music_default_cover_all);
            }
            // Passes the real play state, where playFile always passes true.
            this.service.notification.show(track.getArtist(), track.getTitle(), album, isPlaying());
        }
    }
}
