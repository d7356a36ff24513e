/*
 * Checks that ItemOpener.open, given a mixed list of picture and song entries and a tapped index,
 * starts the screen for the tapped entry's kind. Only the entries of that kind are passed on, and
 * the index is re-counted within them. Each test gets a fresh activity and a temporary folder for
 * the files.
 */
package com.belvatix.util;

import android.app.Activity;
import android.content.Intent;

import com.belvatix.common.ui.ItemOpener;
import com.belvatix.xd.coredata.FileBaseInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opening a list's entry sends it to the screen for its type (a file by itself: LocalBrowserTest.tappingAFileOpensItInTheViewerForItsType). */
@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;

    @Before
    public void setUp() {
        // The activity is built and taken through setup so it can start other activities; its
        // shadow then records each started Intent instead of launching it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A picture or song tapped in a list opens with the list's other pictures or songs. */
    @Test
    public void listItemOpensWithItsSiblings() throws Exception {
        ArrayList items = new ArrayList();
        for (String name : new String[] {"a.jpg", "b.mp3", "c.png", "d.mp3"}) {
            File file = folder.newFile(name);
            items.add(new FileBaseInfo(file));
        }
        // Index 2 is c.png. The pictures are a.jpg and c.png, so the passed list has size 2 and
        // c.png sits at index 1 of it.
        ItemOpener.open(activity, null, items, 2);
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalderex.reader.XDImageExploreActivity", pictures.getComponent().getClassName());
        ArrayList<String> paths = pictures.getStringArrayListExtra("com.belvatix.image.lists");
        assertEquals(2, paths.size());
        assertEquals(1, pictures.getIntExtra("com.belvatix.image.index", -1));
        assertEquals(new File(folder.getRoot(), "c.png").getAbsolutePath(), paths.get(1));

        // Index 3 is d.mp3. The songs are b.mp3 and d.mp3, so the player gets two paths and play
        // index 1.
        ItemOpener.open(activity, null, items, 3);
        Intent songs = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalderex.reader.XDMusicActivity", songs.getComponent().getClassName());
        assertEquals(2, songs.getStringArrayListExtra("com.belvatix.xd.music.lists.data").size());
        assertEquals(1, songs.getIntExtra("com.belvatix.xd.music.playindex", -1));
    }
}
