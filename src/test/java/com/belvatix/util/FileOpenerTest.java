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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Opening a file sends it to the screen for its type. */
@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent open(String path) {
        FileOpener.openWithType(activity, path);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dispatchByType() {
        Intent book = open("/sdcard/书/a.TXT");
        assertEquals("com.zalratec.engine.main.HomeEngine", book.getComponent().getClassName());
        assertEquals("/sdcard/书/a.TXT", book.getStringExtra("engine4_book_path"));

        Intent pdf = open("/sdcard/b.pdf");
        assertEquals("com.quavomex.pdfdemo.view.ShowPDFActivity", pdf.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("/sdcard/b.pdf", pdf.getData().getPath());

        Intent picture = open("/sdcard/c.png");
        assertEquals("com.dalderex.reader.XDImageExploreActivity", picture.getComponent().getClassName());
        assertEquals("/sdcard/c.png", picture.getData().getEncodedPath());

        Intent video = open("/sdcard/d.mp4");
        assertEquals("com.dalderex.reader.XDVideoActivity", video.getComponent().getClassName());
        assertEquals("/sdcard/d.mp4", video.getStringExtra("xd_video_path"));

        Intent music = open("/sdcard/e.mp3");
        assertEquals("com.dalderex.reader.XDMusicActivity", music.getComponent().getClassName());
        assertEquals("[/sdcard/e.mp3]", music.getStringArrayListExtra("com.belvatix.xd.music.lists.data").toString());

        Intent code = open("/sdcard/f.java");
        assertEquals("com.belvatix.xd.fragment.CodeActivity", code.getComponent().getClassName());
        assertEquals("/sdcard/f.java", code.getStringExtra("com.belvatix.code.filepath"));

        Intent archive = open("/sdcard/g.zip");
        assertEquals("com.dalderex.reader.XDArchiveActivity", archive.getComponent().getClassName());
        assertEquals("/sdcard/g.zip", archive.getData().getPath());

        Intent other = open("/sdcard/h.qqq");
        assertNull(other.getComponent());
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("/sdcard/h.qqq", other.getData().getPath());
    }

    /** A picture or song tapped in a list opens with the list's other pictures or songs. */
    @Test
    public void listItemOpensWithItsSiblings() throws Exception {
        ArrayList items = new ArrayList();
        for (String name : new String[] {"a.jpg", "b.mp3", "c.png", "d.mp3"}) {
            File file = folder.newFile(name);
            items.add(new FileBaseInfo(file));
        }
        ItemOpener.open(activity, null, items, 2);
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalderex.reader.XDImageExploreActivity", pictures.getComponent().getClassName());
        ArrayList<String> paths = pictures.getStringArrayListExtra("com.belvatix.image.lists");
        assertEquals(2, paths.size());
        assertEquals(1, pictures.getIntExtra("com.belvatix.image.index", -1));
        assertEquals(new File(folder.getRoot(), "c.png").getAbsolutePath(), paths.get(1));

        ItemOpener.open(activity, null, items, 3);
        Intent songs = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalderex.reader.XDMusicActivity", songs.getComponent().getClassName());
        assertEquals(2, songs.getStringArrayListExtra("com.belvatix.xd.music.lists.data").size());
        assertEquals(1, songs.getIntExtra("com.belvatix.xd.music.playindex", -1));
    }
}
