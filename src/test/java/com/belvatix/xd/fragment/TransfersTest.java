/*
 * Exercises the transfers screen of XDModleDetails under Robolectric. The download page is fed
 * either by rows written straight into the download table or by a live download service, and the
 * upload page by a live upload service. Each test opens the screen with openTransfers and picks a
 * page from the child fragments of the "DOWNLOAD" fragment. It then polls that page's ListView
 * until the expected rows or status text appear, idling the main looper between polls so that
 * results posted from worker threads reach the adapter. Live transfers are held mid-way by writing
 * into a named pipe whose reader waits on a latch, so cancel is tried on a transfer that is still
 * running.
 */
package com.belvatix.xd.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvatix.util.FileUtils;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.home.main.XDModleDetails;
import com.belvatix.xd.vfs.CollectionDbHelper;
import com.belvatix.xd.vfs.vdisk.DownloadDatabase;
import com.belvatix.xd.vfs.vdisk.XDVDiskDownloadService;
import com.belvatix.xd.vfs.vdisk.XDVDiskUploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The transfers screen, in XDModleDetails started with the left menu's extras for it (type 14). */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

    /**
     * Inserts one download row whose url is "/" plus the name; the caller picks the _id, so each
     * row in a test needs its own.
     */
    private static void task(SQLiteDatabase db, String id, String name, long total, long current, int status) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("url", "/" + name);
        v.put("name", name);
        v.put("total_size", total);
        v.put("current_size", current);
        v.put("status", status);
        db.insert("download", null, v);
    }

    /**
     * Polls at most 300 times with a 10 ms sleep, about 3 seconds, until an adapter exists and
     * holds exactly n rows. The sleep lets worker threads progress, and idling delivers what they
     * posted. The assert afterwards fails with the real count if the wait ran out.
     */
    private static ListView waitForRows(ListView list, int n) throws InterruptedException {
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() != n); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, list.getAdapter().getCount());
        return list;
    }

    /**
     * setup() takes the activity through create, start and resume; idling afterwards runs work
     * posted while the fragments attached.
     */
    private static XDModleDetails openTransfers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class).putExtra(Extras.EXTRA_TYPE, 14);
        XDModleDetails activity = Robolectric.buildActivity(XDModleDetails.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the first attached child page that is an instance of type, or null when none is
     * attached yet.
     */
    private static <T extends Fragment> T page(XDModleDetails activity, Class<T> type) {
        Fragment pages = activity.getSupportFragmentManager().findFragmentByTag("DOWNLOAD");
        for (Fragment f : pages.getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void downloadsListShowsNameProgressAndStateAndClearKeepsRunningTasks() throws Exception {
        // Built only for what its constructor does, before CollectionDbHelper opens the database
        // the rows are written into.
        new DownloadDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = new CollectionDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // a.txt with status 2 is expected to show a size pair, a progress bar and a visible cancel
        // button; b.pdf with status 5 is expected to show the finished text instead of sizes.
        task(db, "1", "a.txt", 1000, 515, 2);
        task(db, "2", "b.pdf", 2000, 2000, 5);

        XDModleDetails activity = openTransfers();
        DDownFrag downloads = page(activity, DDownFrag.class);
        ListView list = waitForRows(downloads.listView, 2);

        View loading = list.getAdapter().getView(0, null, list);
        assertEquals("a.txt", ((TextView) loading.findViewById(R.id.download_item_name)).getText().toString());
        assertEquals(FileUtils.formatFileSize(515) + "/" + FileUtils.formatFileSize(1000),
                ((TextView) loading.findViewById(R.id.download_item_status)).getText().toString());
        // 515 of 1000 is 51.5 percent and the bar must read 52, so the progress is rounded to the
        // nearest percent rather than truncated.
        assertEquals(52, ((ProgressBar) loading.findViewById(R.id.download_item_progress)).getProgress());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.download_item_cancelbtn).getVisibility());
        View done = list.getAdapter().getView(1, null, list);
        assertEquals("b.pdf", ((TextView) done.findViewById(R.id.download_item_name)).getText().toString());
        assertEquals("下载完成", ((TextView) done.findViewById(R.id.download_item_status)).getText().toString());

        // Only a.txt is left afterwards, so clear drops the finished row and keeps the one still
        // in progress.
        downloads.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        waitForRows(list, 1);
        View left = list.getAdapter().getView(0, null, list);
        assertEquals("a.txt", ((TextView) left.findViewById(R.id.download_item_name)).getText().toString());
    }

    /**
     * Makes f a named pipe and reads it, once released, to its end on a thread of its own: a
     * transfer into it stalls when the pipe's buffer is full, so it is still running when the test
     * cancels it.
     */
    private static CountDownLatch stallingPipe(final File f) throws Exception {
        // mkfifo is run on the host system; a nonzero exit fails at once instead of letting the
        // transfer write a plain file.
        f.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("mkfifo", f.getPath()).start().waitFor());
        final CountDownLatch release = new CountDownLatch(1);
        Thread reader = new Thread(() -> {
            // Opening a pipe for reading blocks until the transfer opens it for writing. The
            // reader then waits on the latch, and meanwhile the writer fills the pipe's buffer and
            // blocks, because a megabyte is more than that buffer holds.
            try (InputStream in = new FileInputStream(f)) {
                release.await();
                // Drains to end of stream once released, so the blocked writer can return and go
                // on to finish or to act on the cancel.
                while (in.read(new byte[8192]) >= 0) { }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Daemon, so a reader still blocked in open or on the latch cannot keep the test JVM
        // alive.
        reader.setDaemon(true);
        reader.start();
        return release;
    }

    /** Redraws the first row of the page's list until its status reads as asked. */
    private static View awaitRow(ListView list, String status) throws InterruptedException {
        View row = null;
        for (int i = 0; i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter() == null || list.getAdapter().getCount() == 0) continue;
            row = list.getAdapter().getView(0, null, list);
            // status is a regular expression that String.matches applies to the whole text; each
            // poll builds a fresh row with a null convertView, so the text reflects the adapter's
            // current data.
            if (((TextView) row.findViewById(R.id.download_item_status)).getText().toString().matches(status)) return row;
        }
        // Reached only after 500 polls, about 5 seconds; comparing the pattern as plain text fails
        // with the actual status in the message.
        assertEquals(status, ((TextView) row.findViewById(R.id.download_item_status)).getText().toString());
        return row;
    }

    private static byte[] megabyte() {
        // 1 << 20 is 1,048,576 bytes, enough to overfill the pipe's buffer and stall the transfer.
        byte[] data = new byte[1 << 20];
        Arrays.fill(data, (byte) 'x');
        return data;
    }

    @Test
    public void cancelStopsARunningDownload() throws Exception {
        File cloud = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vdisk");
        cloud.mkdirs();
        Files.write(new File(cloud, "big.bin").toPath(), megabyte());
        // The service fixes its download folder when its class first loads.
        String folder = ReflectionHelpers.getStaticField(XDVDiskDownloadService.class, "downloadDir");
        // The pipe takes the place of the file the download creates in that folder, so the
        // download stalls on its write.
        CountDownLatch release = stallingPipe(new File(folder, "big.bin"));
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/big.bin"));
        // The one path in the "paths" extra is looked up under files/vdisk, where the megabyte was
        // just written.
        Robolectric.buildService(XDVDiskDownloadService.class, new Intent().putStringArrayListExtra("paths", paths)).create().startCommand(0, 1);

        XDModleDetails activity = openTransfers();
        // The pattern matches any current size, then "/" and the formatted megabyte, which is the
        // running-row text checked in the first test.
        View row = awaitRow(page(activity, DDownFrag.class).listView, ".*/" + FileUtils.formatFileSize(1 << 20));
        assertEquals("big.bin", ((TextView) row.findViewById(R.id.download_item_name)).getText().toString());
        row.findViewById(R.id.download_item_cancelbtn).performClick();
        // Releasing only after the click means the stalled write cannot let the download finish
        // before the cancel is requested.
        release.countDown();
        row = awaitRow(page(activity, DDownFrag.class).listView, "已取消下载");
        // INVISIBLE rather than GONE, so the cancelled row keeps its layout.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.download_item_cancelbtn).getVisibility());
    }

    @Test
    public void uploadsPageShowsTheRunningUploadCancelsItAndClearsIt() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin");
        Files.write(local.toPath(), megabyte());
        File cloud = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vdisk");
        // The pipe stands where the upload writes under files/vdisk/XDocuments, so the upload
        // stalls there.
        CountDownLatch release = stallingPipe(new File(cloud, "XDocuments/big.bin"));
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(local.getPath()));
        Robolectric.buildService(XDVDiskUploadService.class, new Intent().putStringArrayListExtra("paths", paths)).create().startCommand(0, 1);

        XDModleDetails activity = openTransfers();
        ((ViewGroup) activity.findViewById(R.id.title_indicator)).getChildAt(1).performClick();
        // Looked up after tapping the title indicator's second child, which switches the screen to
        // the upload page.
        DUpLoadFrag uploads = page(activity, DUpLoadFrag.class);
        View row = awaitRow(uploads.listView, ".*/" + FileUtils.formatFileSize(1 << 20));
        assertEquals("big.bin", ((TextView) row.findViewById(R.id.download_item_name)).getText().toString());
        ProgressBar progress = (ProgressBar) row.findViewById(R.id.download_item_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // With the pipe stalled mid-transfer, the bar must sit strictly between 0 and 100.
        assertTrue(progress.getProgress() > 0 && progress.getProgress() < 100);
        row.findViewById(R.id.download_item_cancelbtn).performClick();
        release.countDown();
        awaitRow(uploads.listView, "已取消上传");

        uploads.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        // Unlike the running download kept in the first test, the cancelled upload is cleared,
        // leaving no rows.
        waitForRows(uploads.listView, 0);
    }
}
