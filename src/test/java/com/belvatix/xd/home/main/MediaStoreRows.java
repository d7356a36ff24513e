package com.belvatix.xd.home.main;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Robolectric's media store deletes a row only through the row's own uri: on the table's uri it adds
 * "_id = <the table's name>" to the selection, matches nothing and throws SecurityException. A
 * device's store deletes the rows that the selection matches and returns their count (0 when none),
 * as the program's FileLoadController.deleteFile expects. This provider stands in front of the host's
 * store and deletes that way; everything else goes to the host's store.
 */
public class MediaStoreRows extends ContentProvider {
    /**
     * The host's media provider, taken before this class takes over the "media" authority; every
     * call made here ends in it.
     */
    private static ContentProvider store;

    /**
     * The host's provider must be fetched before setupContentProvider replaces it; in the other
     * order store would be this provider itself and every call would loop back into it.
     */
    static void install() {
        store = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("media").getLocalContentProvider();
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
    }

    /** A file registered in the app's media store (table, folder, mime type as an app that makes it gives them), written with three bytes where the store puts it; its path. */
    public static String register(Uri table, String folder, String mime, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        if (mime != null) values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // insert returns the new row's uri, and that row's DATA column holds the path the store
        // chose for the file.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                RuntimeEnvironment.getApplication().getContentResolver().insert(table, values),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        c.moveToFirst();
        File file = new File(c.getString(0));
        c.close();
        // The store only records a row, so the folder and the file are made here for the code
        // under test to find on disk.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        return file.getPath();
    }

    /** Rows of the store that hold this file. */
    static int count(File file) {
        // Asks the host's store directly, so this class's delete plays no part in the count.
        Cursor c = store.query(MediaStore.Files.getContentUri("external"), new String[]{"_id"},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return store.query(uri, projection, selection, args, order);
    }

    @Override
    public String getType(Uri uri) {
        return store.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return store.insert(uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return store.update(uri, values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int n = 0;
        // Each matching row is deleted through its own uri, the only form the host's store
        // accepts; n stays 0 when the selection matches nothing.
        Cursor c = store.query(uri, new String[]{"_id"}, selection, args, null);
        while (c.moveToNext()) {
            n += store.delete(ContentUris.withAppendedId(uri, c.getLong(0)), null, null);
        }
        c.close();
        return n;
    }
}
