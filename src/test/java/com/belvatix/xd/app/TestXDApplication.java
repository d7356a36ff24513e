package com.belvatix.xd.app;

import android.os.Environment;

import com.belvatix.prefs.XdConfig;
import com.belvatix.xd.coredata.SelectionController;
import com.belvatix.xd.vfs.FileLoadController;
import com.belvatix.xd.vfs.FileSorter;
import com.belvatix.xd.vfs.ViewSettingsStore;
import com.belvatix.xd.vfs.vdisk.DownloadManager;
import com.belvatix.xd.vfs.vdisk.UploadManager;
import com.l.reader.content.BookNoteManager;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts this in place of XDApplication (its "Test" + name rule), once per test. Storage
 * is mounted before the reader engine picks its root, so the engine's folders (and the reader cache
 * path, fixed once per run by ZYCacheUtils) lie under Robolectric's storage, not the host's /data.
 * The singletons (and FileSorter's static choices) that keep the first application's context, database or choices start anew, so
 * each test works on its own application.
 */
public class TestXDApplication extends XDApplication {
    @Override
    public void onCreate() {
        // Each of these classes needs a static field named "instance". Clearing it makes the next
        // getInstance build one on this application.
        for (Class<?> singleton : new Class<?>[] {SelectionController.class, FileLoadController.class,
                ViewSettingsStore.class, DownloadManager.class, UploadManager.class, BookNoteManager.class, XdConfig.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        // FileSorter keeps the order and the hidden-files choice in static fields
        ReflectionHelpers.setStaticField(FileSorter.class, "ascending", true);
        // These are the order and hidden-files choices every test starts from: ascending, hidden
        // files not shown.
        ReflectionHelpers.setStaticField(FileSorter.class, "showHidden", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The resets and the mounted state must come before super.onCreate, so what it sets up
        // sees fresh singletons and mounted storage.
        super.onCreate();
    }
}
