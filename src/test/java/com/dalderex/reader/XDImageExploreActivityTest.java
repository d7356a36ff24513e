/*
 * Tests the image viewer as it is reached from a list. open() builds three real image files, calls
 * ItemOpener.open on a plain activity with index 1, takes the intent it tried to start, and
 * launches XDImageExploreActivity from that intent. The tests page through the viewer and idle the
 * main looper so that the shown index follows. They then use menu items and check that each one
 * acts on the picture shown at that moment: collect fills the application's data map, delete
 * removes the file and broadcasts its path, the home-screen item sends a shortcut broadcast, and
 * properties opens a dialog.
 */
package com.dalderex.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvatix.common.ui.ItemOpener;
import com.belvatix.xd.R;
import com.belvatix.xd.app.XDApplication;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.home.main.BrowserScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image viewer opened from a list: swiping turns the picture, the menu acts on the one shown. */
@RunWith(RobolectricTestRunner.class)
public class XDImageExploreActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();


    /** Opens the viewer as a list of a.jpg, b.png and c.png does on a tap of b.png. */
    private XDImageExploreActivity open() throws Exception {
        // The files are created in the temporary folder, because the viewer later deletes and
        // checks real paths.
        List items = new ArrayList();
        for (String name : new String[] {"a.jpg", "b.png", "c.png"}) {
            items.add(new FileBaseInfo(folder.newFile(name)));
        }
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 stands for the tapped item, b.png, and the viewer's pager opens on that
        // position.
        ItemOpener.open(list, null, items, 1);
        // The intent is only recorded by the shadow activity, not carried out, so the viewer is
        // built from it here.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(XDImageExploreActivity.class, intent).setup().get();
    }

    @Test
    public void swipeThenMenuActsOnTheShownPicture() throws Exception {
        XDImageExploreActivity viewer = open();
        assertEquals(1, viewer.imagePager.getCurrentItem());
        assertEquals(3, viewer.imagePager.getAdapter().getCount());

        viewer.imagePager.setCurrentItem(2, true);
        // The smooth page change completes only once the main looper is idled, and only then does
        // currentIndex read 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewer.currentIndex);

        shadowOf(viewer).clickMenuItem(R.id.global_imageView_popMenu_collection);
        Map data = (Map) ((XDApplication) RuntimeEnvironment.getApplication()).data;
        // Collect leaves the shown file, c.png, under key 0 of the application's data map.
        assertEquals(new File(folder.getRoot(), "c.png").getPath(), ((FileBaseInfo) data.get(0)).getPath());

        viewer.imagePager.setCurrentItem(0, true);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(viewer).clickMenuItem(R.id.global_imageView_popMenu_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text, the dialog_ok string, inside the dialog's
        // views.
        BrowserScreen.button(dialog.getWindow().getDecorView(), viewer.getString(R.string.dialog_ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String deleted = new File(folder.getRoot(), "a.jpg").getPath();
        // Only a.jpg, the picture shown at the time, is removed. c.png is kept, the last broadcast
        // carries the deleted path, and the pager drops from three pages to two.
        assertFalse(new File(deleted).exists());
        assertTrue(new File(folder.getRoot(), "c.png").exists());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("com.belvatix.remote.image.delete", broadcast.getAction());
        assertEquals(deleted, broadcast.getStringExtra("com.belvatix.remote_delete.path"));
        assertEquals(2, viewer.imagePager.getAdapter().getCount());
    }

    @Test
    public void menuPutsTheShownPictureOnTheHomeScreenAndShowsItsProperties() throws Exception {
        XDImageExploreActivity viewer = open();
        viewer.imagePager.setCurrentItem(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = new File(folder.getRoot(), "c.png").getPath();

        // The shortcut is sent as a launcher broadcast, and its name is the file name without the
        // extension.
        shadowOf(viewer).clickMenuItem(R.id.global_imageView_popMenu_addToDesktop);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("c", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut's inner intent reopens this viewer with the shown file's path as its data.
        Intent target = shortcut.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        assertEquals(XDImageExploreActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(shown, target.getData().getPath());

        shadowOf(viewer).clickMenuItem(R.id.global_imageView_popMenu_attr);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // In the properties dialog, txt_path shows the file name and btn_action shows the full
        // path.
        assertEquals("c.png", ((TextView) dialog.findViewById(R.id.txt_path)).getText().toString());
        assertEquals(shown, ((TextView) dialog.findViewById(R.id.btn_action)).getText().toString());
    }
}
