/*
 * Handler on the given looper that receives message 0 from MediaLookupTask. It starts the track at
 * the service's currentIndex and tells the status listener that playback began. With an empty
 * playlist it does nothing, and other message codes only reach the base class.
 */
package com.belvatix.xd.media.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlaybackHandler extends Handler {
    final XDMediaPlayerService service;

    public PlaybackHandler(XDMediaPlayerService xDMediaPlayerService, Looper looper) {
        super(looper);
        this.service = xDMediaPlayerService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // An empty playlist means the lookup added nothing, so there is no path to play.
                if (this.service.playlist.isEmpty()) {
                    break;
                }
                if (this.service.statusListener != null) {
                    this.service.statusListener.setPlaying(true);
                }
                // Plays the current index; the lookup has added at least one track by here.
                this.service.binder.playFile(((MusicTrack) this.service.playlist.get(this.service.currentIndex)).getPath());
                break;
        }
        super.handleMessage(msg);
    }
}
