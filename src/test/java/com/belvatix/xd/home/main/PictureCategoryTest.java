/*
 * Exercises the pictures category page of XDModleDetails against rows added to the media store
 * through MediaStoreRows. open() starts the screen with the detail type that the home grid's
 * pictures tile sends, then polls until the grid has an adapter. The tests then either call the
 * page fragment, found under the tag HOME, directly or use the options menu. The group-mode test
 * opens the page twice to check that the choice outlives one screen.
 */
package com.belvatix.xd.home.main;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.GridView;

import com.belvatix.xd.R;

import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.fragment.VBaseFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pictures tile of the home grid: the category page lists the media store's pictures and opens one with its siblings. */
@RunWith(RobolectricTestRunner.class)
public class PictureCategoryTest {

    private static String register(String name) throws Exception {
        // Each file goes into the external images table under Pictures/ as image/png, and the page
        // later sends on its path on disk.
        return MediaStoreRows.register(MediaStore.Images.Media.getContentUri("external"), "Pictures/", "image/png", name);
    }

    /** Opens the pictures page as _MainFrag's pictures tile (grid position 3) does and waits until it lists them. */
    private static XDModleDetails open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class);
        intent.putExtra(Extras.DETAIL_TYPE, 1);
        XDModleDetails screen = Robolectric.buildActivity(XDModleDetails.class, intent).setup().visible().get();
        GridView grid = (GridView) screen.findViewById(2131427490);
        // Polls for at most 300 rounds of 10 ms, about 3 s, and drains the main looper each round
        // so results posted back to it are delivered. On timeout it returns anyway, and the test's
        // own asserts report the failure.
        for (int i = 0; i < 300 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void listsThePicturesAndOpensOneWithItsSiblings() throws Exception {
        String first = register("a.png");
        String second = register("b.png");
        XDModleDetails screen = open();
        GridView grid = (GridView) screen.findViewById(2131427490);
        assertNotNull(grid.getAdapter());
        // At least two is enough here; the exact set is checked on the intent below.
        assertTrue(grid.getAdapter().getCount() >= 2);

        VBaseFrag page = (VBaseFrag) screen.getSupportFragmentManager().findFragmentByTag("HOME");
        // Calls the fragment's click handler directly with a null view, choosing grid position 1.
        page.onItemClick(grid, null, 1, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dalderex.reader.XDImageExploreActivity", opened.getComponent().getClassName());
        ArrayList<String> paths = opened.getStringArrayListExtra("com.belvatix.image.lists");
        assertEquals(2, paths.size());
        // Both registered paths must be handed over, in either order, with the tapped position 1
        // as the start index.
        assertTrue(paths.contains(first) && paths.contains(second));
        assertEquals(1, opened.getIntExtra("com.belvatix.image.index", -1));
    }

    /** A group mode picked on the pictures page is checked again on the next visit. */
    @Test
    public void groupModeIsKeptForTheNextVisit() throws Exception {
        register("a.png");
        XDModleDetails screen = open();
        shadowOf(screen).clickMenuItem(R.id.action_group_size);
        shadowOf(Looper.getMainLooper()).idle();

        XDModleDetails next = open();
        // The second screen is a new activity, so a checked size item means the choice was kept
        // beyond the first screen. Invalidating and idling rebuilds the menu so its checked states
        // are read fresh.
        next.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(next).getOptionsMenu();
        assertTrue(menu.findItem(R.id.action_group_size).isChecked());
        assertTrue(!menu.findItem(R.id.action_group_name).isChecked());
    }
}
