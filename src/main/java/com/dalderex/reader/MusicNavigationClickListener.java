package com.dalderex.reader;

import android.view.View;

/**
 * The toolbar's back button closes the player screen; the music keeps playing in the service.
 */
class MusicNavigationClickListener implements View.OnClickListener {
    final XDMusicActivity activity;

    MusicNavigationClickListener(XDMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The screen closes without stopping playback.
        activity.finish();
    }
}
