/*
 * Checks the collection screen of XDModleDetails at type 6, built on BrowserScreen's activity,
 * controller and list helpers, against records that DatabaseManager keeps in its SQLite tree. Each
 * record points at a real file under root but carries a collection path such as /文档/a.txt. The
 * tests check that opening a file and making a shortcut use the real file, and that sort and
 * hidden choices survive a new visit. They also check that new folders, unfavourite, rename and
 * move change only records and leave the files on disk untouched.
 */
package com.belvatix.xd.home.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.belvatix.util.FileOpener;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.DatabaseManager;
import com.belvatix.xd.vfs.FileSorter;
import com.belvatix.xd.vfs.SortOrder;
import com.belvatix.xd.vfs.path.IdGenerator;
import com.dalderex.reader.XDMoveToActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collection (favourites) as the left menu opens it (XDModleDetails type 6), over its SQLite tree. */
@RunWith(RobolectricTestRunner.class)
public class CollectionBrowserTest extends BrowserScreen {

    /** The default folders, by the pinyin of their names. */
    private static final List<String> TOP = Arrays.asList("电子书", "视频", "图片", "文档", "音乐");

    /** A file of the test folder, collected into 文档 (a record, as the collect picker writes it). */
    private void collect(String name) throws Exception {
        // Opens and closes its own DatabaseManager, so the record is written before the screen
        // reads it.
        DatabaseManager db = new DatabaseManager(org.robolectric.RuntimeEnvironment.getApplication());
        // The record is built from the real file, then given a fresh id and a path under /文档. Its
        // parent id is found by path, so the default 文档 folder must already exist.
        FileBaseInfo record = new FileBaseInfo(new File(root, name));
        record.setUuid(IdGenerator.generateId());
        record.setPath("/文档/" + name);
        record.setParentId(db.findIdByPath("/文档"));
        // insert reports failure as false, so a rejected record fails here rather than showing up
        // later as a missing row.
        assertTrue(db.insert(record));
        db.close();
    }

    private void openWithARecord() throws Exception {
        collect("a.txt");
        // The top level must list the five default folders before 文档 can be entered.
        open(6, null);
        waitFor(TOP);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        enter(list, "文档");
        assertEquals(Arrays.asList("a.txt"), waitFor(Arrays.asList("a.txt")));
    }

    /**
     * Opens its own DatabaseManager on the activity and closes it again, so it reads what the
     * screen wrote.
     */
    private boolean recorded(String path) {
        DatabaseManager db = new DatabaseManager(activity);
        boolean present = db.hasPath(path);
        db.close();
        return present;
    }

    @Test
    public void aTapAndAHomeScreenShortcutOpenTheRealFile() throws Exception {
        openWithARecord();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileOpener.READER, started.getComponent().getClassName());
        // The reader gets the file's real path under root, not its collection path /文档/a.txt.
        assertEquals(new File(root, "a.txt").getPath(), started.getStringExtra("engine4_book_path"));

        select("a.txt");
        activity.findViewById(R.id.collection_shortcut).performClick();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Taken from the last broadcast sent; its EXTRA_SHORTCUT_INTENT must open the same real
        // path in the reader.
        Intent target = sent.get(sent.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(FileOpener.READER, target.getComponent().getClassName());
        assertEquals(new File(root, "a.txt").getPath(), target.getStringExtra("engine4_book_path"));
    }

    /** The page's sort choices reorder the records, the hidden item hides the hidden ones; both kept for the next visit. */
    @Test
    public void sortAndHiddenFollowTheMenuAndAreKept() throws Exception {
        for (String name : new String[] {"a.txt", "b.txt", ".hidden"}) collect(name);
        open(6, null);
        waitFor(TOP);
        enter((ListView) activity.findViewById(R.id.listview), "文档");
        // ".hidden" comes first by name because '.' sorts before letters.
        List<String> byName = Arrays.asList(".hidden", "a.txt", "b.txt");
        assertEquals(byName, waitFor(byName));
        shadowOf(activity).clickMenuItem(R.id.collection_sort_size);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(".hidden", "b.txt", "a.txt"), shown());
        // Turning hidden files off drops ".hidden" and leaves the size order in place.
        shadowOf(activity).clickMenuItem(R.id.collection_hidden);
        List<String> shownBySize = Arrays.asList("b.txt", "a.txt");
        assertEquals(shownBySize, waitFor(shownBySize));
        // the reload's list set-up is posted just after the items change: let it run before the screen goes
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // the next visit, in a new process (the sorter starts by name until told)
        controller.pause().stop().destroy();
        // With the sorter reset to by-name, the size order on the next visit can only come from
        // the page's kept setting.
        new FileSorter(activity).setSortOrder(SortOrder.SortByName);
        open(6, null);
        waitFor(TOP);
        enter((ListView) activity.findViewById(R.id.listview), "文档");
        assertEquals(shownBySize, waitFor(shownBySize));
    }

    @Test
    public void newFolderIsARecordAndATakenNameIsRefused() throws Exception {
        open(6, null);
        assertEquals(TOP, waitFor(TOP));
        shadowOf(activity).clickMenuItem(R.id.collection_new_file);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.txtName);
        // 文档 is one of the default folders, so the name is taken; a toast follows and the dialog
        // stays open for another name.
        name.setText("文档");
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.OK)).performClick();
        assertEquals(activity.getString(R.string.toast_createExist), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        name.setText("书单");
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.OK)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(shown().contains("书单"));
        // The new folder exists as a record at /书单 only.
        assertTrue(recorded("/书单"));
    }

    @Test
    public void unfavouriteDropsTheRecordAndKeepsTheFile() throws Exception {
        openWithARecord();
        select("a.txt");
        activity.findViewById(R.id.unfavorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unfavourite asks for confirmation first, and the record is dropped only after OK.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown().isEmpty());
        assertFalse(recorded("/文档/a.txt"));
        // Only the record goes; the file under root is untouched.
        assertTrue(new File(root, "a.txt").exists());
    }

    @Test
    public void renameChangesTheRecordOnly() throws Exception {
        openWithARecord();
        select("a.txt");
        activity.findViewById(R.id.collection_rename).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename)).setText("notes.txt");
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The record follows the new name, while the file on disk keeps its old name.
        assertEquals(Arrays.asList("notes.txt"), shown());
        assertTrue(recorded("/文档/notes.txt"));
        assertFalse(recorded("/文档/a.txt"));
        assertTrue(new File(root, "a.txt").exists());
    }

    /** Move through the collection picker: into a folder, up, a new folder record, into it, confirm. */
    @Test
    public void moveWithinTheCollectionThroughThePicker() throws Exception {
        openWithARecord();
        select("a.txt");
        activity.findViewById(R.id.collection_move).performClick();
        XDMoveToActivity picker = openPicker(XDMoveToActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.layout_fileList);
        enter(list, "电子书");
        // Going up returns the picker to the top level, where 文档 must be listed again.
        picker.findViewById(R.id.image_nextArrow).performClick(); // up
        row(list, "文档");
        picker.findViewById(R.id.move_to_newFolder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_rename_editText)).setText("收件");
        button(dialog.getWindow().getDecorView(), picker.getString(R.string.dialog_ok)).performClick();
        // The folder record exists as soon as the dialog is confirmed, before the move itself.
        assertTrue(recorded("/收件"));
        enter(list, "收件");
        picker.findViewById(R.id.move_to_confirm).performClick();
        returnFrom(picker);
        // The record now lives under /收件 and no longer under /文档.
        assertTrue(recorded("/收件/a.txt"));
        assertFalse(recorded("/文档/a.txt"));
        // After the move, 文档 on the main screen is empty.
        assertTrue(waitFor(Arrays.<String>asList()).isEmpty());
        // the new folder shows at the collection's top
        activity.findViewById(R.id.breadcrumb_back).performClick();
        // The top level now lists six folders, the new one among the defaults in this order.
        List<String> top = Arrays.asList("电子书", "收件", "视频", "图片", "文档", "音乐");
        assertEquals(top, waitFor(top));
    }
}
