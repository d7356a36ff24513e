/*
 * Drives the two displayers the browsers use through a shared load helper. The helper installs a
 * finished listener, starts a background load, and waits for the listener to fire. The local file
 * system is checked for folders-first ordering, for sort and hidden-file settings, and for
 * navigation (parent, home, path segments) inside a root set on it. The database collection tree
 * is checked for its default top folders, and a child record is inserted and then listed through
 * navigation.
 */
package com.belvatix.xd.vfs;

import android.app.Application;
import android.os.Environment;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.IdGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The displayers the browsers use: local folders, the collection tree (archive entries: XDUncompressModeTest). */
@RunWith(RobolectricTestRunner.class)
public class DisplayersTest {

    /**
     * The listener writes listed and done, and the polling loop in load reads them back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private List listed;
    private boolean done;

    /**
     * Clears done so that a result left over from an earlier load is not taken for this one. It
     * then waits up to 300 × 10 ms, asserts that the listener ran, and maps each FileBaseInfo to
     * its name.
     */
    private List<String> load(BaseDisplayer d) throws InterruptedException {
        done = false;
        d.setFinishedListener(entries -> { listed = entries; done = true; });
        d.loadInBackground();
        for (int i = 0; i < 300 && !done; i++) Thread.sleep(10);
        assertTrue("listener called", done);
        List<String> names = new ArrayList<>();
        for (Object o : listed) {
            names.add(((FileBaseInfo) o).getName());
        }
        return names;
    }

    private static void write(File f, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
    }

    @Test
    public void localFolderListsFoldersFirstSortedWithHiddenFilesByTheSetting() throws Exception {
        // The files are created under external storage, and this folder is made the displayer's
        // root.
        File root = new File(Environment.getExternalStorageDirectory(), "t");
        new File(root, "zdir/inner").mkdirs();
        write(new File(root, "a.txt"), 10);
        write(new File(root, "b.txt"), 100);
        write(new File(root, ".hidden"), 1);
        SdCardFileSystem fs = new SdCardFileSystem(app);
        fs.setRootPath(root.getPath());
        fs.navigateTo(root.getPath());
        // By default the folder comes first, then the files by name, and .hidden is left out.
        assertEquals(Arrays.asList("zdir", "a.txt", "b.txt"), load(fs));

        // This sorter is never handed to fs, yet the next load follows its settings, so the
        // settings are kept where both can read them.
        FileSorter sorter = new FileSorter(app);
        sorter.setSortOrder(SortOrder.SortBySize);
        sorter.setAscending(false);
        sorter.setShowHidden(true);
        // In descending size order, b.txt (100 bytes) comes before a.txt (10) and .hidden (1), and
        // the folder still leads.
        assertEquals(Arrays.asList("zdir", "b.txt", "a.txt", ".hidden"), load(fs));

        fs.navigateTo(new File(root, "zdir").getPath());
        // Path segments are counted from the root, so only "zdir" appears.
        assertEquals(Arrays.asList("zdir"), fs.getPathSegments());
        assertEquals(Arrays.asList("inner"), load(fs));
        fs.goParent();
        assertEquals(root.getPath(), fs.getCurrentPath());
        fs.navigateTo(new File(root, "zdir/inner").getPath());
        // goHome returns to the root path that was set, not to the top of storage.
        fs.goHome();
        assertEquals(root.getPath(), fs.getCurrentPath());
        assertTrue(fs.isRoot());
    }

    @Test
    public void collectionTreeStartsWithItsDefaultFoldersAndListsChildren() throws Exception {
        DbFileSystem fs = new DbFileSystem(app);
        fs.navigateTo("/");
        List<String> top = load(fs);
        // A fresh tree has five default folders.
        assertEquals(5, top.size());
        assertTrue(top.toString(), top.contains("电子书"));

        FileBaseInfo book = new FileBaseInfo();
        book.setUuid(IdGenerator.generateId());
        book.setPath("/电子书/a.txt");
        book.setRealPath("/sdcard/a.txt");
        book.setName("a.txt");
        book.setNamePinyinKey("A.TXT");
        // The parent id is looked up by the folder's path, and this is what files the record under
        // "/电子书".
        book.setParentId(fs.getDbHelper().findIdByPath("/电子书"));
        assertTrue(fs.getDbHelper().insert(book));
        fs.navigateTo("/电子书");
        assertEquals(Arrays.asList("a.txt"), load(fs));
        fs.goParent();
        assertEquals("/", fs.getCurrentPath());
    }
}
