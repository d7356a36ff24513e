/*
 * Checks the storage cards on XDHome's middle page against the external storage directory. A
 * volume counts only when ShadowStatFs reports a size for it: with stats registered there is one
 * page and one dot, and without them none. Tapping the card's icon starts XDModleDetails for that
 * root. The test then waits for its file list to fill and checks the names in order.
 */
package com.belvatix.xd.home.main;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.FileBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The storage cards of XDHome: one page and one dot per volume with a size; a tap browses the volume's root. */
@RunWith(RobolectricTestRunner.class)
public class StorageCardTest {

    private static XDHome home() {
        XDHome home = Robolectric.buildActivity(XDHome.class).setup().get();
        // Drains posted main-thread work so the disk pager and its dots are built before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void cardTapListsTheVolumeRoot() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // A folder and a three-byte file at the root give the list known entries.
        new File(root, "Books").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(root, "a.txt"))) {
            out.write(new byte[] {1, 2, 3});
        }
        // Registers 1000 blocks with 250 free, which gives the root a size and so a card.
        ShadowStatFs.registerStats(root, 1000, 250, 250);
        XDHome home = home();
        ViewPager disks = (ViewPager) home.findViewById(R.id.disk_pager);
        LinearLayout dots = (LinearLayout) home.findViewById(R.id.disk_indicator);
        assertEquals(1, disks.getAdapter().getCount());
        assertEquals(1, dots.getChildCount());
        // a single page shows no dot strip
        assertEquals(View.INVISIBLE, dots.getVisibility());

        disks.getChildAt(0).findViewById(R.id.disk_icon).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Browsing the root carries EXTRA_TYPE 5 and the root's absolute path.
        assertEquals(5, next.getIntExtra(Extras.EXTRA_TYPE, -1));
        assertEquals(root.getAbsolutePath(), next.getStringExtra(Extras.EXTRA_ROOT_PATH));
        XDModleDetails details = Robolectric.buildActivity(XDModleDetails.class, next).setup().get();
        assertEquals("本地", ((Toolbar) details.findViewById(2131427621)).getTitle().toString());
        ListView list = (ListView) details.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        // Rebuilds the name list from the adapter each round, for up to 300 rounds of 10 ms, and
        // stops once three names are present. A null adapter yields an empty list and keeps the
        // wait going.
        for (int i = 0; i < 300 && names.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            names.clear();
            for (int j = 0; list.getAdapter() != null && j < list.getAdapter().getCount(); j++) {
                names.add(((FileBaseInfo) list.getAdapter().getItem(j)).getName());
            }
        }
        // "X Documents" is the reader engine's folder, made at the start
        assertEquals(Arrays.asList("Books", "X Documents", "a.txt"), names);
    }

    /** A volume that reports no size gets neither a page nor a dot. */
    @Test
    public void volumeWithoutSizeGetsNoPageNorDot() {
        XDHome home = home();
        // No stats are registered here, so the one volume has no size, and both the pager and the
        // dot strip stay empty.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.disk_pager)).getAdapter().getCount());
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.disk_indicator)).getChildCount());
    }
}
