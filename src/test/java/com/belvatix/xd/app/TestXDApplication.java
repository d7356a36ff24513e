package com.belvatix.xd.app;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric starts this in place of XDApplication (its "Test" + name rule). Storage is mounted
 * before the reader engine picks its root, so the engine's folders (and the reader cache path,
 * fixed once per run by ZYCacheUtils) lie under Robolectric's storage, not the host's /data.
 */
public class TestXDApplication extends XDApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
