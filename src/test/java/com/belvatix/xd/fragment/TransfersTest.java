package com.belvatix.xd.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvatix.util.FileUtils;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.home.main.XDModleDetails;
import com.belvatix.xd.vfs.CollectionDbHelper;
import com.belvatix.xd.vfs.vdisk.DownloadDatabase;
import com.belvatix.xd.vfs.vdisk.DownloadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The transfers screen, in XDModleDetails started with the left menu's extras for it (type 14). */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

    /** The list's adapter makes the DownloadManager singleton over this test's application; later tests get their own. */
    @After
    public void dropDownloadManager() {
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
    }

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

    private static ListView waitForRows(ListView list, int n) throws InterruptedException {
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() != n); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, list.getAdapter().getCount());
        return list;
    }

    @Test
    public void downloadsListShowsNameProgressAndStateAndClearKeepsRunningTasks() throws Exception {
        new DownloadDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = new CollectionDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        task(db, "1", "a.txt", 1000, 515, 2);
        task(db, "2", "b.pdf", 2000, 2000, 5);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class).putExtra(Extras.EXTRA_TYPE, 14);
        XDModleDetails activity = Robolectric.buildActivity(XDModleDetails.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment pages = activity.getSupportFragmentManager().findFragmentByTag("DOWNLOAD");
        DDownFrag downloads = null;
        for (Fragment f : pages.getChildFragmentManager().getFragments())
            if (f instanceof DDownFrag) downloads = (DDownFrag) f;
        ListView list = waitForRows(downloads.listView, 2);

        View loading = list.getAdapter().getView(0, null, list);
        assertEquals("a.txt", ((TextView) loading.findViewById(R.id.download_item_name)).getText().toString());
        assertEquals(FileUtils.formatFileSize(515) + "/" + FileUtils.formatFileSize(1000),
                ((TextView) loading.findViewById(R.id.download_item_status)).getText().toString());
        assertEquals(52, ((ProgressBar) loading.findViewById(R.id.download_item_progress)).getProgress());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.download_item_cancelbtn).getVisibility());
        View done = list.getAdapter().getView(1, null, list);
        assertEquals("b.pdf", ((TextView) done.findViewById(R.id.download_item_name)).getText().toString());
        assertEquals("下载完成", ((TextView) done.findViewById(R.id.download_item_status)).getText().toString());

        downloads.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        waitForRows(list, 1);
        View left = list.getAdapter().getView(0, null, list);
        assertEquals("a.txt", ((TextView) left.findViewById(R.id.download_item_name)).getText().toString());
    }
}
