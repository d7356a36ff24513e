/*
 * Checks the cloud upload action from four places: the local browser's selection bar, a category
 * list's selection bar, the picture viewer's menu and the music player's menu. Each test brings
 * its screen to where the upload action can be clicked. assertUploadsOnlySignedIn then clicks it
 * twice, first signed out and then signed in, and checks the prompt and the upload service's
 * paths. The local-bar test goes on to run the upload service itself, polls its task table until
 * the row reports success, and reads the uploaded copy under the app's files folder.
 */
package com.belvatix.xd.coredata;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.common.ui.ItemOpener;
import com.belvatix.xd.R;
import com.belvatix.xd.fragment.VBaseFrag;
import com.belvatix.xd.home.main.MusicCategoryTest;
import com.belvatix.xd.home.main.XDModleDetails;
import com.belvatix.xd.media.service.PlayerBinder;
import com.belvatix.xd.media.service.XDMediaPlayerService;
import com.belvatix.xd.vfs.vdisk.TaskState;
import com.belvatix.xd.vfs.vdisk.UploadTableManager;
import com.belvatix.xd.vfs.vdisk.XDVDiskUploadService;
import com.dalderex.reader.XDImageExploreActivity;
import com.dalderex.reader.XDMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upload to the cloud from the local browser's bar, a category list's bar, the image viewer and the
 * music player: signed in, the file goes to the upload service; signed out, the prompt to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudUploadTest {

    private static void signIn(boolean in) {
        com.vdisk.android.d session = com.vdisk.android.d.a(RuntimeEnvironment.getApplication(), null, null);
        if (in) session.link(null);
        else session.unlink();
    }

    /** The paths handed to the upload service by the last click, or null when it started none. */
    private static ArrayList<String> uploaded() {
        // getNextStartedService consumes the oldest recorded start, so each call sees one click's
        // start; null means nothing was started since the queue was last cleared or read.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started == null) return null;
        // Any started service must be the upload service; a different one fails here instead of
        // being read as no upload.
        assertEquals(XDVDiskUploadService.class.getName(), started.getComponent().getClassName());
        return started.getStringArrayListExtra("paths");
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares against the TextView's CharSequence, so styled text with the same
        // characters still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        // Searches the whole tree depth-first and stops at the first matching TextView.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Signed out the click shows the prompt and uploads nothing; signed in it uploads the path. */
    private static void assertUploadsOnlySignedIn(Runnable click, String prompt, String path) {
        // Starting signed out, with the dialog record and the service queue emptied, makes the
        // dialog and any service seen next belong to this click alone.
        signIn(false);
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        click.run();
        // The click may post the prompt to the main looper, so the looper is drained before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(uploaded());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && shows(dialog.getWindow().getDecorView(), prompt));
        signIn(true);
        // The second click, signed in, must record the upload service with a list holding just
        // this path.
        click.run();
        assertEquals(Collections.singletonList(path), uploaded());
    }

    /** The bar's "more" button, then the popup menu's item. */
    private static void more(Activity activity, int button, int item) {
        // The button fills the selection controller's current operation; performIdentifierAction
        // then runs the item's action through the menu directly.
        activity.findViewById(button).performClick();
        SelectionController.getInstance(activity).currentOperation.popupMenu.getMenu().performIdentifierAction(item, 0);
    }

    private static void settle() throws InterruptedException {
        // The short sleep lets background work progress before the main looper runs what it
        // posted; callers repeat this up to 300 times as a timeout.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localBarUploadsTheFileIntoTheCloudFolderAndTheUploadsList() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "up");
        folder.mkdirs();
        File file = new File(folder, "a.txt");
        Files.write(file.toPath(), "hello".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class)
                .putExtra(Extras.EXTRA_TYPE, 5).putExtra(Extras.EXTRA_PATH, folder.getPath());
        final XDModleDetails activity = Robolectric.buildActivity(XDModleDetails.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The folder loads asynchronously, so this waits until the adapter shows exactly the one
        // file.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() != 1); i++) settle();
        // Long-pressing position 0 selects the file and brings up the bar with its more button.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);

        assertUploadsOnlySignedIn(() -> more(activity, R.id.button_more, R.id.menu_item_cloud_upload),
                activity.getString(R.string.txt_cloud_login), file.getPath());
        // The click above only recorded the service start, so the service is run here by hand with
        // the same single-path list.
        Intent upload = new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(file.getPath())));
        Robolectric.buildService(XDVDiskUploadService.class, upload).create().startCommand(0, 1);
        UploadTableManager uploads = new UploadTableManager(activity);
        int status = -1;
        // Polls the task table until the first row's status is SUCCESS; each poll that finds a row
        // also checks its name.
        for (int i = 0; i < 300 && status != TaskState.SUCCESS.getValue(); i++) {
            settle();
            Cursor row = uploads.queryAllTasks();
            if (row.moveToFirst()) {
                assertEquals("a.txt", row.getString(row.getColumnIndex("name")));
                status = row.getInt(row.getColumnIndex("status"));
            }
            row.close();
        }
        assertEquals(TaskState.SUCCESS.getValue(), status);
        // The copy is expected at vdisk/XDocuments/a.txt under the app's files folder, holding the
        // bytes written above.
        File remote = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vdisk/XDocuments/a.txt");
        assertEquals("hello", new String(Files.readAllBytes(remote.toPath())));
    }

    @Test
    public void categoryBarUploadsTheSelectedSong() throws Exception {
        String song = MusicCategoryTest.register("s.mp3");
        // what _MainFrag sends for its music tile
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class).putExtra(Extras.DETAIL_TYPE, 2);
        final XDModleDetails activity = Robolectric.buildActivity(XDModleDetails.class, intent).setup().get();
        VBaseFrag page = (VBaseFrag) activity.getSupportFragmentManager().findFragmentByTag("HOME");
        // Waits for the page's load to set its items field before long-pressing the first entry.
        for (int i = 0; i < 300 && ReflectionHelpers.getField(page, "items") == null; i++) settle();
        page.onItemLongClick(null, null, 0, 0);

        // On this bar the upload item has the id ShareWithIphone and the prompt is
        // R.string.upload_message.
        assertUploadsOnlySignedIn(() -> more(activity, R.id.more, R.id.ShareWithIphone),
                activity.getString(R.string.upload_message), song);
    }

    @Test
    public void imageViewerUploadsTheShownPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        picture.createNewFile();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The viewer is built from the intent ItemOpener recorded, so it gets the same extras a
        // real tap gives.
        ItemOpener.open(list, null, new ArrayList<>(Arrays.asList(new FileBaseInfo(picture))), 0);
        final XDImageExploreActivity viewer = Robolectric.buildActivity(XDImageExploreActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        assertUploadsOnlySignedIn(() -> shadowOf(viewer).clickMenuItem(R.id.global_imageView_popMenu_upload),
                viewer.getString(R.string.prompt_vdiskNeedLogin), picture.getPath());
    }

    @Test
    public void musicPlayerUploadsThePlayingSong() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.mp3");
        song.createNewFile();
        // The media player shadow needs info registered for this path, here 60000 ms long, before
        // it can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ItemOpener.open(list, null, new ArrayList<>(Arrays.asList(new FileBaseInfo(song))), 0);
        // Only create runs at first, so the player's onCreate starts the media service before the
        // activity is started or bound.
        ActivityController<XDMusicActivity> controller = Robolectric.buildActivity(XDMusicActivity.class,
                shadowOf(list).getNextStartedActivity()).create();
        final XDMusicActivity player = controller.get();
        Intent started = shadowOf(player).getNextStartedService();
        XDMediaPlayerService service = Robolectric.buildService(XDMediaPlayerService.class, started).create().startCommand(0, 1).get();
        PlayerBinder binder = (PlayerBinder) service.onBind(started);
        for (int i = 0; i < 300 && !binder.isPlaying(); i++) settle();
        // Registers the running service's binder for bind requests on the service intent, so the
        // activity's later binding receives this same player.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(player, XDMediaPlayerService.class), new ComponentName(player, XDMediaPlayerService.class), binder);
        // Start, resume and visible come only after the binder is registered and playing.
        controller.start().resume().visible();

        assertUploadsOnlySignedIn(() -> shadowOf(player).clickMenuItem(R.id.action_share),
                player.getString(2131034272), song.getPath());
        controller.pause().stop().destroy();
    }
}
