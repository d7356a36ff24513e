/*
 * Drives the bookshelf page of XDHome through a full edit session against a CoreBookDB seeded with
 * three books. Taps on the shelf grid toggle selection, and the action mode's custom view shows
 * the count. The mode's menu items are fed to a separate ActionModeCallback built on the same
 * home. Deleting goes through a confirmation dialog and is checked both in the database and in the
 * grid. A second session then ends with the done item.
 */
package com.belvatix.xd.home.main;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belvatix.xd.R;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Shelf edit mode on XDHome: selected count, select all / none, delete with the question, done. */
@RunWith(RobolectricTestRunner.class)
public class ShelfEditTest {

    @Test
    public void editSelectDeleteAndDone() {
        CoreBookDB db = new CoreBookDB(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            // Seeds s0, s1 and s2 with paths /sdcard/0.txt to /sdcard/2.txt and 0 as the last
            // field; the shelf must show exactly these three.
            db.addBookShelfBook(BookShelfTest.book("s" + i, "书" + i, "/sdcard/" + i + ".txt", 0L));
        }
        XDHome home = Robolectric.buildActivity(XDHome.class).setup().get();
        ((ViewPager) home.findViewById(0x7f0b0112)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) home.findViewById(R.id.book_shelf_grid);
        View editButton = home.findViewById(R.id.book_add_btn);
        assertEquals(3, grid.getAdapter().getCount());

        // Opening the mode hides the edit button; the idle lets the mode come up before
        // home.editActionMode is read.
        shadowOf(home).clickMenuItem(R.id.menu_book);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.editActionMode);
        assertEquals(View.GONE, editButton.getVisibility());
        TextView count = (TextView) home.editActionMode.getCustomView();
        assertEquals(home.getString(R.string.selected_count, "0"), count.getText().toString());
        // A null view is passed, so only the position matters: position 0 becomes the single
        // selected book.
        grid.performItemClick(null, 0, 0);
        assertEquals(home.getString(R.string.selected_count, "1"), count.getText().toString());

        ActionModeCallback callback = new ActionModeCallback(home);
        MenuItem selectMode = home.editActionMode.getMenu().findItem(R.id.menu_select_mode);
        // The same select-mode item toggles: the first press selects all three, and the second
        // clears the selection back to 0.
        callback.onActionItemClicked(home.editActionMode, selectMode);
        assertEquals(home.getString(R.string.selected_count, "3"), count.getText().toString());
        callback.onActionItemClicked(home.editActionMode, selectMode);
        assertEquals(home.getString(R.string.selected_count, "0"), count.getText().toString());

        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        // With positions 0 and 2 selected, this view starts the delete, which first asks a
        // question; the OK button is found in the dialog by its text.
        home.findViewById(2131427604).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        BrowserScreen.button(ask.getWindow().getDecorView(), home.getString(R.string.ok)).performClick();
        // Advances the main looper 600 ms so the work posted by the delete has run before the
        // database and the grid are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, db.selectBookShelfBook().size());
        // Removing positions 0 and 2 of three leaves the middle book, s1, in both the database and
        // the grid, and the mode closes by itself.
        assertEquals("s1", ((CoreDBHistory) db.selectBookShelfBook().get(0)).getBookid());
        assertEquals(1, grid.getAdapter().getCount());
        assertNull(home.editActionMode);
        assertEquals(View.VISIBLE, editButton.getVisibility());

        // done leaves the mode and brings the edit button back
        shadowOf(home).clickMenuItem(R.id.menu_book);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.editActionMode);
        // The done item ends a session with nothing deleted and also brings the edit button back.
        callback.onActionItemClicked(home.editActionMode, home.editActionMode.getMenu().findItem(R.id.menu_edit_done));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(home.editActionMode);
        assertEquals(View.VISIBLE, editButton.getVisibility());
    }
}
