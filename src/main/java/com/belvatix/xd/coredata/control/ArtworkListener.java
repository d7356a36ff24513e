/*
 * Receiver of playback display updates: playing and loading flags, a cover bitmap and the current
 * MusicTrack.
 */
package com.belvatix.xd.coredata.control;

import android.graphics.Bitmap;

import com.belvatix.xd.media.service.MusicTrack;

public interface ArtworkListener {
    void setPlaying(boolean isPlaying);

    void setCover(Bitmap bm);

    void setLoading(boolean isLoading);

    void setSongInfo(MusicTrack mt);
}
