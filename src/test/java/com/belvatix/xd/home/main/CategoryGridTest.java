package com.belvatix.xd.home.main;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.fragment.VBaseFrag;
import com.belvatix.xd.fragment.VDocFrag;
import com.belvatix.xd.fragment.VMusicFrag;
import com.belvatix.xd.fragment.VOtherFrag;
import com.belvatix.xd.fragment.VPictureFrag;
import com.belvatix.xd.fragment.VVideoFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category grid of XDHome: each entry opens the details screen with its category page and sub type. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGridTest {

    /** A file in the media store's files table, and on disk; the name the store gave it. */
    private static String register(String name) throws Exception {
        // Returns only the file name part of the stored path.
        return new File(MediaStoreRows.register(MediaStore.Files.getContentUri("external"), "Download/", null, name)).getName();
    }

    /** Taps grid entry i on XDHome and starts what it asked for. */
    private static XDModleDetails open(XDHome home, int i) {
        GridView grid = (GridView) home.findViewById(R.id.category_grid);
        // Item i is clicked with its own child view, and the started intent is then run as a new
        // details screen.
        grid.performItemClick(grid.getChildAt(i), i, i);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(XDModleDetails.class.getName(), next.getComponent().getClassName());
        XDModleDetails details = Robolectric.buildActivity(XDModleDetails.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /** The names the category page lists, once its scan has come back. */
    private static List<String> listed(XDModleDetails details) throws Exception {
        // Same id as the page lookup in eachEntryOpensItsCategoryPage.
        Fragment page = details.getSupportFragmentManager().findFragmentById(2131427622);
        Field items = VBaseFrag.class.getDeclaredField("items");
        items.setAccessible(true);
        // Waits up to about 3 s for the private items list to fill. Returns an empty list if it
        // never does.
        for (int i = 0; i < 300 && ((List) items.get(page)).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (Object info : (List) items.get(page)) names.add(((FileBaseInfo) info).getName());
        return names;
    }

    @Test
    public void eachEntryOpensItsCategoryPage() throws Exception {
        XDHome home = Robolectric.buildActivity(XDHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Entries are in grid order. Office shares VDocFrag, and archives, packages and other
        // share VOtherFrag, so only the sub type sets them apart.
        Object[][] entries = {
                {"电子书", VDocFrag.class}, {"音乐", VMusicFrag.class}, {"视频", VVideoFrag.class},
                {"图片", VPictureFrag.class}, {"压缩文件", VOtherFrag.class}, {"办公文档", VDocFrag.class},
                {"安装包", VOtherFrag.class}, {"其他", VOtherFrag.class}};
        for (int i = 0; i < entries.length; i++) {
            XDModleDetails details = open(home, i);
            assertEquals(entries[i][0], ((Toolbar) details.findViewById(2131427621)).getTitle().toString());
            Fragment page = details.getSupportFragmentManager().findFragmentById(2131427622);
            assertTrue((String) entries[i][0], ((Class<?>) entries[i][1]).isInstance(page) && page.isAdded());
        }
        // what the office and package entries send is what the details screen reads (Extras)
        Intent office = open(home, 5).getIntent();
        assertEquals(0, office.getIntExtra(Extras.EXTRA_TYPE, -1));
        assertEquals(Extras.MODULE_OFFICE, office.getStringExtra(Extras.EXTRA_MODULE_TYPE));
        Intent apk = open(home, 6).getIntent();
        assertEquals(4, apk.getIntExtra(Extras.EXTRA_TYPE, -1));
        assertEquals(Extras.MODULE_APK, apk.getStringExtra(Extras.EXTRA_MODULE_TYPE));
        assertEquals(Extras.MODULE_APK, apk.getStringExtra(Extras.EXTRA_MODULE_TYPE));
    }

    /** E-books, office documents, archives, packages and other (code) files each list their own kind. */
    @Test
    public void documentAndOtherPagesListTheirFiles() throws Exception {
        List<String> files = new ArrayList<>();
        // The first five names pair, in order, with the entries below. song.mp3 pairs with none,
        // so every page must leave it out.
        for (String name : new String[] {"book.txt", "pack.zip", "report.doc", "app.apk", "Main.java", "song.mp3"}) {
            files.add(register(name));
        }
        XDHome home = Robolectric.buildActivity(XDHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // grid entries: 0 e-books, 4 archives, 5 office documents, 6 packages, 7 other
        int[] entries = {0, 4, 5, 6, 7};
        for (int i = 0; i < entries.length; i++) {
            // Each page must list exactly its one file and nothing else.
            assertEquals(Arrays.asList(files.get(i)), listed(open(home, entries[i])));
        }
    }
}
