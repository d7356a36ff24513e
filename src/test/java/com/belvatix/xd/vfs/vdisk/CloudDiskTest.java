package com.belvatix.xd.vfs.vdisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.NetDiskDisplayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud disk over the local folder the "root" setting names, through the app's cloud classes. */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity activity;
    private File root;
    private final List<Message> results = new ArrayList<>();
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = tmp.newFolder("cloud");
        activity.getSharedPreferences("vdisk", Context.MODE_PRIVATE).edit().putString("root", root.getPath()).commit();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain(msg);
                copy.setData(new Bundle(msg.getData()));
                results.add(copy);
            }
        };
    }

    private void awaitMessages(int n) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, results.size());
    }

    private static com.vdisk.android.l listener(final Bundle[] done) {
        return new com.vdisk.android.l() {
            public void a() { }
            public void a(Bundle values) { done[0] = values; }
            public void a(com.vdisk.a.a.a_2 error) { }
            public void a(com.vdisk.a.a.b_2 error) { }
        };
    }

    @Test
    public void signInCompletesWithoutPasswordAndSignOutEndsIt() {
        Bundle[] done = new Bundle[1];
        AuthHelper auth = new AuthHelper(activity, listener(done));
        auth.logout();
        assertFalse(new OAuthDelegate(activity, null).isLoggedIn());
        auth.login();
        assertNotNull(done[0].getString("name"));
        assertTrue(new OAuthDelegate(activity, null).isLoggedIn());
        assertTrue(auth.logout());
        assertFalse(auth.isLoggedIn());
    }

    @Test
    public void foldersAreMadeListedRenamedAndDeletedInTheRootFolder() throws Exception {
        new VDiskClient(activity).createFolder(handler, "/docs");
        awaitMessages(1);
        assertTrue(new File(root, "docs").isDirectory());

        NetDiskDisplayer disk = new NetDiskDisplayer(activity);
        final List<FileBaseInfo>[] listed = new List[1];
        disk.setFinishedListener(entries -> listed[0] = entries);
        disk.navigateTo("/");
        disk.loadInBackground();
        for (int i = 0; i < 200 && listed[0] == null; i++) Thread.sleep(10);
        assertEquals(1, listed[0].size());
        assertEquals("docs", listed[0].get(0).getName());
        assertTrue(listed[0].get(0).isDir());

        FileOperationManager ops = new FileOperationManager(activity);
        ops.rename(handler, "/docs", "/books");
        awaitMessages(2);
        assertEquals(50, results.get(1).obj);
        assertEquals("/books", results.get(1).getData().getString("path"));
        assertTrue(new File(root, "books").isDirectory());

        new File(root, "books/a.txt").createNewFile();
        ops.selectPaths(handler, Arrays.asList("/books"));
        awaitMessages(4);
        assertEquals(51, results.get(2).obj);
        assertEquals(0, results.get(2).arg1);
        assertEquals("/books", results.get(2).getData().getString("path"));
        assertEquals(1, results.get(3).arg1);
        assertFalse(new File(root, "books").exists());
    }

    /** The task's status, or -1 while its service thread has not stored the row yet. */
    private static int status(android.database.Cursor c) {
        int status = c.moveToFirst() ? c.getInt(c.getColumnIndex("status")) : -1;
        c.close();
        return status;
    }

    @Test
    public void uploadAndDownloadCopyFilesThroughTheirQueues() throws Exception {
        File local = new File(activity.getCacheDir(), "note.txt");
        java.nio.file.Files.write(local.toPath(), "hello".getBytes());
        ArrayList<String> up = new ArrayList<>(Arrays.asList(local.getPath()));
        Robolectric.buildService(XDVDiskUploadService.class, new Intent().putStringArrayListExtra("paths", up)).create().startCommand(0, 1);
        File remote = new File(root, "XDocuments/note.txt");
        UploadTableManager uploads = new UploadTableManager(activity);
        for (int i = 0; i < 200 && status(uploads.queryAllTasks()) != TaskState.SUCCESS.getValue(); i++) Thread.sleep(10);
        assertEquals("hello", new String(java.nio.file.Files.readAllBytes(remote.toPath())));

        ArrayList<String> down = new ArrayList<>(Arrays.asList("/XDocuments/note.txt"));
        Robolectric.buildService(XDVDiskDownloadService.class, new Intent().putStringArrayListExtra("paths", down)).create().startCommand(0, 1);
        DownloadDatabase downloads = new DownloadDatabase(activity);
        for (int i = 0; i < 200 && status(downloads.queryAll()) != TaskState.SUCCESS.getValue(); i++) Thread.sleep(10);
        android.database.Cursor row = downloads.queryAll();
        row.moveToFirst();
        // The service fixes its download folder when its class loads, so the row tells where it went.
        File got = new File(row.getString(row.getColumnIndex("target_path")));
        row.close();
        assertTrue(got.getPath(), got.getPath().endsWith("/X Documents/download/XDocuments/note.txt"));
        assertEquals("hello", new String(java.nio.file.Files.readAllBytes(got.toPath())));
    }
}
