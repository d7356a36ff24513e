/*
 * Drives the cloud page of XDModleDetails, opened with type 7, against a vdisk folder under the
 * app's files directory that holds the remote entries. Each test creates entries there, opens the
 * page, presses the login view's retry button and lets the listing settle. It then acts through
 * the fragment's menu handler, list clicks or the selection bar, and checks both the list and the
 * files on disk. Dialog buttons are found by their label through BrowserScreen.button.
 */
package com.belvatix.xd.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.home.main.BrowserScreen;
import com.belvatix.xd.home.main.XDModleDetails;
import com.belvatix.xd.vfs.GroupMode;
import com.belvatix.xd.vfs.ItemState;
import com.belvatix.xd.vfs.ViewSettingsStore;
import com.belvatix.xd.vfs.vdisk.DownloadDatabase;
import com.belvatix.xd.vfs.vdisk.TaskState;
import com.belvatix.xd.vfs.vdisk.XDVDiskDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import android.database.Cursor;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud page, in XDModleDetails started with type 7 as the left menu does; the cloud is the SDK
 * stand-in's local folder.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFragTest {

    /**
     * Always runs all 25 rounds of a 20 ms sleep and a looper pass, about half a second in all,
     * giving background loads time to post their results.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void newFolder(FragmentActivity activity, CloudFrag frag, String name) throws InterruptedException {
        // The menu item goes straight to the fragment's handler; RoboMenuItem carries only the id.
        frag.onOptionsItemSelected(new RoboMenuItem(R.id.bar_new_folder));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(name);
        BrowserScreen.button(dialog.getWindow().getDecorView(), "确定").performClick();
        settle();
    }

    private static XDModleDetails openCloud() throws InterruptedException {
        // Type 7 selects the cloud page, whose fragment is later found by the tag CLOUD.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class).putExtra(Extras.EXTRA_TYPE, 7);
        XDModleDetails activity = Robolectric.buildActivity(XDModleDetails.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void signInListsTheCloudFoldersMakesFoldersAndSignOutShowsTheLoginView() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vdisk");
        new File(root, "books").mkdirs();
        XDModleDetails activity = openCloud();
        CloudFrag frag = (CloudFrag) activity.getSupportFragmentManager().findFragmentByTag("CLOUD");
        View login = activity.findViewById(R.id.empty_view2);
        assertEquals(View.VISIBLE, login.getVisibility());

        // The retry button signs in; after settling, the login view is gone and the list shows the
        // remote folders.
        activity.findViewById(R.id.retry_button).performClick();
        settle();
        assertEquals(View.GONE, login.getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals("books", ((FileBaseInfo) list.getAdapter().getItem(0)).getName());

        newFolder(activity, frag, "novels");
        assertTrue(new File(root, "novels").isDirectory());
        newFolder(activity, frag, "a*b");
        // A name containing * is refused, so no such entry appears on disk.
        assertFalse(new File(root, "a*b").exists());

        // Sign-out asks for confirmation; once it is confirmed and settled, the login view shows
        // again.
        frag.onOptionsItemSelected(new RoboMenuItem(R.id.bar_logout));
        BrowserScreen.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle();
        assertEquals(View.VISIBLE, login.getVisibility());
    }

    private static String names(XDModleDetails activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            b.append(i > 0 ? "," : "").append(((FileBaseInfo) list.getAdapter().getItem(i)).getName());
        return b.toString();
    }

    @Test
    public void foldersOpenBackGoesToTheParentAndRefreshShowsNewFiles() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vdisk");
        new File(root, "books").mkdirs();
        new File(root, "books/inner.txt").createNewFile();
        XDModleDetails activity = openCloud();
        activity.findViewById(R.id.retry_button).performClick();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.performItemClick(null, position(list, "books"), 0);
        settle();
        assertEquals("inner.txt", names(activity));

        // A file added after the listing stays unseen until refresh reads the folder again.
        new File(root, "books/new.txt").createNewFile();
        CloudFrag frag = (CloudFrag) activity.getSupportFragmentManager().findFragmentByTag("CLOUD");
        frag.onOptionsItemSelected(new RoboMenuItem(R.id.bar_refresh));
        settle();
        assertEquals("inner.txt,new.txt", names(activity));

        // The breadcrumb back button returns to the root, which holds only books.
        activity.findViewById(R.id.breadcrumb_back).performClick();
        settle();
        assertEquals("books", names(activity));
    }

    private static String hiddenTitle(XDModleDetails activity, CloudFrag frag) {
        // A throwaway PopupMenu's empty menu is filled by onPrepareOptionsMenu, so the
        // hidden-files title reflects the fragment's current choice without opening the real menu.
        Menu menu = new PopupMenu(activity, null).getMenu();
        frag.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.bar_hidden_folder).getTitle().toString();
    }

    @Test
    public void sortAndHiddenToggleAreKeptInTheCloudSlotForTheNextVisit() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vdisk");
        root.mkdirs();
        // Written in the order b, a, c, with sizes 10, 30, 20 and times one minute apart. Each
        // order therefore differs: by name a,b,c; by time newest first c,a,b; by size smallest
        // first b,c,a.
        String[] files = {"b.txt", "a.txt", "c.txt"}; // sizes 10, 30, 20; oldest to newest
        int[] sizes = {10, 30, 20};
        for (int i = 0; i < 3; i++) {
            File f = new File(root, files[i]);
            Files.write(f.toPath(), new byte[sizes[i]]);
            f.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        XDModleDetails activity = openCloud();
        activity.findViewById(R.id.retry_button).performClick();
        settle();
        CloudFrag frag = (CloudFrag) activity.getSupportFragmentManager().findFragmentByTag("CLOUD");
        // The first listing is ordered by name, ascending.
        assertEquals("a.txt,b.txt,c.txt", names(activity));
        frag.onOptionsItemSelected(new RoboMenuItem(R.id.cloud_order_by_time));
        settle();
        assertEquals("c.txt,a.txt,b.txt", names(activity));
        frag.onOptionsItemSelected(new RoboMenuItem(R.id.cloud_order_by_size));
        settle();
        assertEquals("b.txt,c.txt,a.txt", names(activity));
        // Only that the title changes is checked, not the wording of either state.
        String shown = hiddenTitle(activity, frag);
        frag.onOptionsItemSelected(new RoboMenuItem(R.id.bar_hidden_folder));
        String flipped = hiddenTitle(activity, frag);
        assertFalse(shown.equals(flipped));

        // A second visit must come back in size order with the flipped hidden choice, without any
        // sort being chosen again.
        XDModleDetails again = openCloud();
        CloudFrag frag2 = (CloudFrag) again.getSupportFragmentManager().findFragmentByTag("CLOUD");
        assertEquals("b.txt,c.txt,a.txt", names(again));
        assertEquals(flipped, hiddenTitle(again, frag2));
        // The settings at index 8 must still be GroupByName and selected, so the cloud's choices
        // are kept apart from them.
        ItemState local = ViewSettingsStore.getInstance(again).getItemState(8);
        assertEquals(GroupMode.GroupByName, local.getItem());
        assertTrue(local.isSelected());

        // signed in but offline at the start: the menu shows and its choices do nothing
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        XDModleDetails offline = openCloud();
        CloudFrag frag3 = (CloudFrag) offline.getSupportFragmentManager().findFragmentByTag("CLOUD");
        assertEquals(flipped, hiddenTitle(offline, frag3));
        // Offline, a sort choice and the hidden toggle must both leave the hidden title unchanged.
        frag3.onOptionsItemSelected(new RoboMenuItem(R.id.cloud_order_by_time));
        frag3.onOptionsItemSelected(new RoboMenuItem(R.id.bar_hidden_folder));
        assertEquals(flipped, hiddenTitle(offline, frag3));
    }

    private static int position(ListView list, String name) {
        // Returns the first index whose name matches, or -1 when none does.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((FileBaseInfo) list.getAdapter().getItem(i)).getName())) return i;
        return -1;
    }

    @Test
    public void selectionBarDeletesAndRenamesRemoteEntries() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vdisk");
        new File(root, "books").mkdirs();
        new File(root, "a.txt").createNewFile();
        XDModleDetails activity = openCloud();
        activity.findViewById(R.id.retry_button).performClick();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.listview);

        int books = position(list, "books");
        // Long-pressing books selects it and shows the bar's delete and rename buttons.
        list.getOnItemLongClickListener().onItemLongClick(list, null, books, books);
        activity.findViewById(R.id.delete).performClick();
        BrowserScreen.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle();
        assertFalse(new File(root, "books").exists());
        assertTrue(new File(root, "a.txt").exists());

        // The list view is looked up again after the delete, before a.txt is searched for.
        list = (ListView) activity.findViewById(R.id.listview);
        int a = position(list, "a.txt");
        list.getOnItemLongClickListener().onItemLongClick(list, null, a, a);
        activity.findViewById(R.id.rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename)).setText("b.txt");
        BrowserScreen.button(dialog.getWindow().getDecorView(), "确定").performClick();
        settle();
        assertTrue(new File(root, "b.txt").exists());
        assertFalse(new File(root, "a.txt").exists());
    }

    @Test
    public void copyToLocalDownloadsTheSelectedFileIntoTheDownloadFolder() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vdisk");
        root.mkdirs();
        Files.write(new File(root, "a.txt").toPath(), "hello".getBytes());
        XDModleDetails activity = openCloud();
        activity.findViewById(R.id.retry_button).performClick();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        int a = position(list, "a.txt");
        list.getOnItemLongClickListener().onItemLongClick(list, null, a, a);
        // Copy to local only records the download service start, so the test runs the service with
        // that recorded intent.
        activity.findViewById(R.id.copy_to_local).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(XDVDiskDownloadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(XDVDiskDownloadService.class, started).create().startCommand(0, 1);
        DownloadDatabase downloads = new DownloadDatabase(activity);
        String target = null;
        // Polls up to 200 times, 10 ms apart, until the first download row reaches SUCCESS, then
        // takes its target path.
        for (int i = 0; i < 200 && target == null; i++) {
            Thread.sleep(10);
            Cursor c = downloads.queryAll();
            if (c.moveToFirst() && c.getInt(c.getColumnIndex("status")) == TaskState.SUCCESS.getValue())
                target = c.getString(c.getColumnIndex("target_path"));
            c.close();
        }
        File got = new File(target);
        // The file must land in X Documents/download with the same contents; the path is shown if
        // the check fails.
        assertTrue(target, got.getPath().endsWith("/X Documents/download/a.txt"));
        assertEquals("hello", new String(Files.readAllBytes(got.toPath())));
    }
}
