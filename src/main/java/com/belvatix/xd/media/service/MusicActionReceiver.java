/*
 * Receives the service's two custom broadcasts. pause stops playback only if something is playing.
 * file delete passes the path in the extra to the binder, which drops that track from the
 * playlist. Both do nothing while the binder is null.
 */
package com.belvatix.xd.media.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MusicActionReceiver extends BroadcastReceiver {
    final XDMediaPlayerService service;

    MusicActionReceiver(XDMediaPlayerService xDMediaPlayerService) {
        this.service = xDMediaPlayerService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.belvatix.xd.music.action.pause")) {
            if (this.service.binder != null && this.service.binder.isPlaying()) {
                this.service.binder.pause();
            }
        } else if (intent.getAction().equals("com.belvatix.xd.music.action.file.delete") && this.service.binder != null) {
            this.service.binder.removeTrack(intent.getStringExtra("com.belvatix.xd.music.action.file.delete.path"));
        }
    }
}
