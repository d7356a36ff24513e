/*
 * Gives each of the sign-in listener's four callbacks an empty body, so a sign-in outcome changes
 * nothing on the music screen.
 */
package com.dalderex.reader;

import android.os.Bundle;
import com.vdisk.a.a.a_2;
import com.vdisk.a.a.b_2;
import com.vdisk.android.l;

/**
 * Cloud-disk sign-in callback of the music screen; every event is ignored.
 */
class MusicVDiskAuthListener implements l {
    final XDMusicActivity activity;

    MusicVDiskAuthListener(XDMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(a_2 infoResponse) {
    }

    @Override
    public void a(b_2 response) {
    }

    @Override
    public void a(Bundle values) {
    }
}
