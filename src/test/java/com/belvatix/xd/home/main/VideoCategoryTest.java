/*
 * Checks the video category page of XDModleDetails against two clips added through MediaStoreRows.
 * Instead of reading a view, it reads the page fragment's private items list by reflection and
 * polls until two entries arrive. It then calls the fragment's click handler and checks the intent
 * sent to XDVideoActivity.
 */
package com.belvatix.xd.home.main;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.fragment.VBaseFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tile of the home grid: the category page lists the media store's videos and opens the tapped one in the video player. */
@RunWith(RobolectricTestRunner.class)
public class VideoCategoryTest {

    private static String register(String name) throws Exception {
        // Clips go into the external video table under Movies/ as video/mp4.
        return MediaStoreRows.register(MediaStore.Video.Media.getContentUri("external"), "Movies/", "video/mp4", name);
    }

    @Test
    public void listsTheVideosAndOpensTheTappedOne() throws Exception {
        String first = register("a.mp4");
        String second = register("b.mp4");
        // what _MainFrag sends for its video tile (grid position 2)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class);
        intent.putExtra(Extras.DETAIL_TYPE, 3);
        XDModleDetails screen = Robolectric.buildActivity(XDModleDetails.class, intent).setup().get();
        VBaseFrag page = (VBaseFrag) screen.getSupportFragmentManager().findFragmentByTag("HOME");
        Field field = VBaseFrag.class.getDeclaredField("items");
        field.setAccessible(true);
        // Waits for up to 300 rounds of 10 ms while the list is unset or shorter than two,
        // draining the main looper each round.
        for (int i = 0; i < 300 && (field.get(page) == null || ((List) field.get(page)).size() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ((List) field.get(page)).size());

        // Clicks position 1 with null views. The list order is not fixed, so the expected path is
        // read from the list itself and may be either clip, and the player must receive exactly
        // that path.
        page.onItemClick(null, null, 1, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dalderex.reader.XDVideoActivity", opened.getComponent().getClassName());
        String tapped = ((FileBaseInfo) ((List) field.get(page)).get(1)).getPath();
        assertTrue(tapped.equals(first) || tapped.equals(second));
        assertEquals(tapped, opened.getStringExtra("xd_video_path"));
    }
}
