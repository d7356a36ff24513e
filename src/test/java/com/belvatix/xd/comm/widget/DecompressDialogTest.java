package com.belvatix.xd.comm.widget;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DecompressDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extractAllWritesEveryFileThenCloses() throws Exception {
        File zip = tmp.newFile("t.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (String name : new String[] {"a.txt", "sub/b.txt"}) {
            out.putNextEntry(new ZipEntry(name));
            out.write(("text of " + name).getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        out.close();
        // extracted onto the storage card, as the app does: the media store takes those files
        File dest = new File(Environment.getExternalStorageDirectory(), "out");
        dest.mkdirs();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DecompressDialog dialog = new DecompressDialog(activity, zip.getPath(), dest.getPath());
        dialog.show();
        assertTrue(dialog.dialog.isShowing());
        dialog.extractAll();
        long end = System.currentTimeMillis() + 60000;
        while (dialog.dialog.isShowing() && System.currentTimeMillis() < end) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(dialog.dialog.isShowing());
        assertEquals("text of sub/b.txt", new String(Files.readAllBytes(new File(dest, "sub/b.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("text of a.txt", new String(Files.readAllBytes(new File(dest, "a.txt").toPath()), StandardCharsets.UTF_8));
    }
}
