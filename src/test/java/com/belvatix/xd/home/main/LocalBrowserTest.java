/*
 * Drives the local browser (type 5 with the folder's path) over the folder BrowserScreen builds.
 * The tests cover listing with folders first, the sort, order and hidden-file menu items, and the
 * new-folder and rename dialogs. They also check which viewer a tapped file starts, and the
 * selection bar's delete, copy, cut, hide, properties, shortcut and collect actions. Finally they
 * run the folder picker's navigation and the archive screen's browsing and extraction. Each test
 * opens the screen, waits for the first read off the main thread, then checks both the disk and
 * the list.
 */
package com.belvatix.xd.home.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.util.FileOpener;
import com.belvatix.util.TimeFormatter;
import com.belvatix.xd.R;
import com.belvatix.xd.vfs.DatabaseManager;
import com.belvatix.xd.vfs.FileSorter;
import com.dalderex.reader.XDArchiveActivity;
import com.dalderex.reader.XDMoveToActivity;
import com.dalderex.reader.XDMoveToPathActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local browser as the home page's storage card opens it (XDModleDetails type 5 with the card's path). */
@RunWith(RobolectricTestRunner.class)
public class LocalBrowserTest extends BrowserScreen {

    private void open() {
        open(5, root.getPath());
    }

    @Test
    public void listsTheFolderFoldersFirstSortsAndMakesNewFolders() throws Exception {
        // b.txt is made a minute older than a.txt, so sorting by time with the newest first gives
        // a.txt before b.txt. Sorting by size gives the opposite order, which lets the two sorts
        // be told apart.
        new File(root, "b.txt").setLastModified(new File(root, "a.txt").lastModified() - 60000);
        open();
        // The first read lists by name: zdir first as a folder, then a.txt and b.txt. The dot file
        // is left out.
        assertEquals(Arrays.asList("zdir", "a.txt", "b.txt"), waitFor(Arrays.asList("zdir", "a.txt", "b.txt")));

        shadowOf(activity).clickMenuItem(R.id.menuitem_sort_by_size);
        shadowOf(Looper.getMainLooper()).idle();
        // By size the files are ordered 10 bytes, then 100 bytes, so b.txt comes before a.txt.
        // zdir stays first.
        assertEquals(Arrays.asList("zdir", "b.txt", "a.txt"), shown());
        shadowOf(activity).clickMenuItem(R.id.menuitem_sort_by_time); // newest first
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("zdir", "a.txt", "b.txt"), shown());

        // new folder: a taken name is refused with its message and the dialog stays
        shadowOf(activity).clickMenuItem(R.id.menuitem_new_folder);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.dialog_edt_tv);
        // The dialog's OK button has no known id here, so it is found by its label.
        Button ok = button(dialog.getWindow().getDecorView(), activity.getString(R.string.OK));
        name.setText("zdir");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.toast_createExist), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // An empty name is refused too: the dialog stays open, and the disk check below shows
        // nothing was created.
        name.setText("");
        ok.performClick();
        assertTrue(dialog.isShowing());
        assertEquals(4, root.list().length); // zdir, a.txt, b.txt, .hidden: nothing made

        name.setText("new");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A valid name creates the folder at once, closes the dialog and adds it to the list
        // without waiting for another read.
        assertTrue(new File(root, "new").isDirectory());
        assertFalse(dialog.isShowing());
        assertTrue(shown().contains("new"));
    }

    @Test
    public void hiddenFilesAndTheOrderFollowTheMenu() throws Exception {
        open();
        waitFor(Arrays.asList("zdir", "a.txt", "b.txt"));
        // Pressing "up" at the root starts another folder read.
        activity.findViewById(R.id.breadcrumb_back).performClick(); // "up" at the root stays there
        // Letting that read finish first keeps it from replacing the list after the menu clicks
        // below.
        settle();
        // the shown list is rebuilt on the UI thread, at once, where the adapter reads it
        shadowOf(activity).clickMenuItem(R.id.menuitem_show_hidden);
        // Checked without idling, since the list is rebuilt on the spot. The dot file sorts after
        // the folder and before the other files by name.
        assertEquals(Arrays.asList("zdir", ".hidden", "a.txt", "b.txt"), shown());
        shadowOf(activity).clickMenuItem(R.id.menuitem_show_hidden);
        assertEquals(Arrays.asList("zdir", "a.txt", "b.txt"), shown());

        // The order item reverses the files' order but keeps zdir first.
        shadowOf(activity).clickMenuItem(R.id.menuitem_order);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("zdir", "b.txt", "a.txt"), shown());
        // kept for the next start (a new process sorts ascending until told)
        new FileSorter(activity).setAscending(true);
        // Because setAscending was set before reopening, a new screen should come up in the
        // reversed order stored earlier.
        open();
        assertEquals(Arrays.asList("zdir", "b.txt", "a.txt"), waitFor(Arrays.asList("zdir", "b.txt", "a.txt")));
    }

    /** A picture's row shows the picture itself, decoded as the host draws (native graphics). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureRowShowsThePicture() throws Exception {
        // A plain red 6-by-4 PNG. Pixel (1, 1) lies inside it, so it is red if the row really
        // decoded the file.
        Bitmap red = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(root, "c.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The row's view is built straight from the adapter at the position row() waits for,
        // without laying out the ListView.
        View row = list.getAdapter().getView(row(list, "c.png"), null, list);
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.ivthumbnail)).getDrawable();
        assertEquals(Color.RED, icon.getBitmap().getPixel(1, 1));
    }

    @Test
    public void tappingAFileOpensItInTheViewerForItsType() throws Exception {
        // the viewer, and the extra it reads the path from (null: the intent's data)
        String[][] cases = {
                {"book.TXT", "com.zalratec.engine.main.HomeEngine", "engine4_book_path"},
                {"doc.pdf", "com.quavomex.pdfdemo.view.ShowPDFActivity", null},
                {"pic.jpg", "com.dalderex.reader.XDImageExploreActivity", null},
                {"song.mp3", "com.dalderex.reader.XDMusicActivity", "com.belvatix.xd.music.lists.data"},
                {"clip.mp4", "com.dalderex.reader.XDVideoActivity", "xd_video_path"},
                {"Main.java", "com.belvatix.xd.fragment.CodeActivity", "com.belvatix.code.filepath"},
                {"data.qqq", null, null}};
        // Ten names are expected: the three initial ones plus the seven cases. The loop below
        // waits only for that count, because the cases' order in the list is not asserted.
        List<String> names = new ArrayList<>(Arrays.asList("zdir", "a.txt", "b.txt"));
        for (String[] c : cases) {
            write(new File(root, c[0]), 5);
            names.add(c[0]);
        }
        open();
        for (int i = 0; i < 300 && shown().size() != names.size(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> listed = shown();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (String[] c : cases) {
            // Positions come from one snapshot. Tapping a file starts an activity but does not
            // change the list, so they stay valid.
            int pos = listed.indexOf(c[0]);
            assertTrue(c[0] + " listed in " + listed, pos >= 0);
            list.performItemClick(null, pos, pos);
            // Each tap starts exactly one activity, and taking it here leaves the next iteration
            // looking at the next one. "book.TXT" shows the extension is matched regardless of
            // case.
            Intent started = shadowOf(activity).getNextStartedActivity();
            String path = new File(root, c[0]).getPath();
            if (c[1] != null) {
                assertEquals(c[0], c[1], started.getComponent().getClassName());
            } else {
                // The unknown type data.qqq gets an implicit intent with no component, left for
                // the system to resolve.
                assertNull(started.getComponent());
            }
            // The view action is checked only for the implicit intent and for the PDF viewer.
            if (c[1] == null || c[0].endsWith(".pdf")) assertEquals(c[0], Intent.ACTION_VIEW, started.getAction());
            // The path arrives in one of three ways. With no extra named, it is in the intent's
            // data. For the music player, it is a one-item string list. For the other viewers, it
            // is a plain string extra.
            if (c[2] == null) {
                assertEquals(c[0], path, started.getData().getPath());
            } else if (c[0].endsWith(".mp3")) {
                assertEquals(Arrays.asList(path), started.getStringArrayListExtra(c[2]));
            } else {
                assertEquals(c[0], path, started.getStringExtra(c[2]));
            }
        }
    }

    @Test
    public void selectionBarRenamesAndRefusesATakenName() throws Exception {
        open();
        waitFor(Arrays.asList("zdir", "a.txt", "b.txt"));
        // Selecting a.txt opens the selection bar, whose rename button opens the dialog below.
        select("a.txt");
        activity.findViewById(R.id.button_rename).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.edit_content);
        Button ok = button(dialog.getWindow().getDecorView(), activity.getString(R.string.txt_ok));
        name.setText("b.txt");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast for a name that is already taken is compared literally, so this breaks if that
        // string resource changes.
        assertEquals("该名称已经存在.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        name.setText("");
        ok.performClick();
        assertTrue(dialog.isShowing());
        // Neither refused name touched the file.
        assertTrue(new File(root, "a.txt").exists());

        name.setText("c.txt");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A valid new name renames the file on disk, closes the dialog and puts the new name in
        // the list.
        assertTrue(new File(root, "c.txt").exists());
        assertFalse(new File(root, "a.txt").exists());
        assertFalse(dialog.isShowing());
        assertTrue(shown().contains("c.txt"));
    }

    /** The bar's "more" button, then the popup menu's item. */
    @Test
    public void selectionBarDeletesFilesAndFoldersAfterAsking() throws Exception {
        MediaStoreRows.install();
        write(new File(root, "zdir/inner.txt"), 3);
        // register returns the file's path as a string. The assertions below check that deleting
        // removes both the file and its media store row.
        File c = new File(MediaStoreRows.register(MediaStore.Files.getContentUri("external"), "browse/", null, "c.txt"));
        open();
        waitFor(Arrays.asList("zdir", "a.txt", "b.txt", c.getName()));
        // A non-empty folder and a file are selected together in one delete.
        select("zdir", c.getName());
        activity.findViewById(R.id.button_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        button(ask.getWindow().getDecorView(), activity.getString(R.string.txt_ok)).performClick();

        // Only the two untouched files remain. zdir is removed even though it holds inner.txt.
        assertEquals(Arrays.asList("a.txt", "b.txt"), waitFor(Arrays.asList("a.txt", "b.txt")));
        assertFalse(new File(root, "zdir").exists());
        assertFalse(c.exists());
        assertEquals(0, MediaStoreRows.count(c));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyIntoTheSameFolderGivesNumberedSiblings() throws Exception {
        write(new File(root, "zdir/in.txt"), 7);
        open();
        waitFor(Arrays.asList("zdir", "a.txt", "b.txt"));
        // Both a folder and a file are copied. The picker then confirms inside "browse", the
        // folder they already sit in.
        select("zdir", "a.txt");
        more(R.id.menu_item_cp);
        pick(XDMoveToPathActivity.class, R.id.id_move_file_list, R.id.id_operation_confirm, "browse");
        // When the name is taken, the copy gets " 1" before the extension: a.txt becomes "a 1.txt"
        // with the same 100 bytes, and zdir becomes "zdir 1".
        assertEquals(100, new File(root, "a 1.txt").length());
        assertEquals(7, new File(root, "zdir 1/in.txt").length());
        assertEquals(7, new File(root, "zdir/in.txt").length());
        // The original zdir still holds only its own file, so the copy was not nested inside
        // itself.
        assertEquals(1, new File(root, "zdir").list().length);
        // Folders first, then files by name. "a 1.txt" sorts before "a.txt" because a space sorts
        // before a dot.
        assertEquals(Arrays.asList("zdir", "zdir 1", "a 1.txt", "a.txt", "b.txt"),
                waitFor(Arrays.asList("zdir", "zdir 1", "a 1.txt", "a.txt", "b.txt")));
        // into the storage root, the picker's top
        select("b.txt");
        more(R.id.menu_item_cp);
        // With no folder tapped, the picker confirms at its top level, which is the parent of
        // root.
        pick(XDMoveToPathActivity.class, R.id.id_move_file_list, R.id.id_operation_confirm);
        assertEquals(10, new File(root.getParentFile(), "b.txt").length());
    }

    @Test
    public void cutMovesIntoTheChosenFolder() throws Exception {
        MediaStoreRows.install();
        open();
        waitFor(Arrays.asList("zdir", "a.txt", "b.txt"));
        select("b.txt");
        // selection mode with its bar and count
        ViewGroup editBar = (ViewGroup) activity.findViewById(2131427623);
        assertEquals(View.VISIBLE, editBar.getVisibility());
        assertTrue(activity.findViewById(R.id.actionbar_title).isShown());
        more(R.id.menu_item_mv);
        pick(XDMoveToPathActivity.class, R.id.id_move_file_list, R.id.id_operation_confirm, "browse", "zdir");
        // The request code the browser used for the move picker.
        assertEquals(4, request.requestCode);
        // Cutting into zdir moves the file: it keeps its 10 bytes there and is gone from root.
        assertEquals(10, new File(root, "zdir/b.txt").length());
        assertFalse(new File(root, "b.txt").exists());
        // the result leaves selection mode and the folder is read again
        View count = activity.findViewById(R.id.actionbar_title);
        // The count view may be removed or just hidden, and either is accepted.
        assertTrue(count == null || !count.isShown());
        assertEquals(View.GONE, editBar.getVisibility());
        assertEquals(0, editBar.getChildCount());
        assertEquals(Arrays.asList("zdir", "a.txt"), waitFor(Arrays.asList("zdir", "a.txt")));
        // out of selection mode a tap opens the file again
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals(FileOpener.READER, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hideAndUnhideRenameTheFile() throws Exception {
        open();
        waitFor(Arrays.asList("zdir", "a.txt", "b.txt"));
        select("a.txt");
        more(R.id.menu_item_hide);
        // Hiding renames the file with a leading dot, and the list swaps the entry in place even
        // though hidden files are not being shown.
        assertTrue(new File(root, ".a.txt").exists());
        assertFalse(new File(root, "a.txt").exists());
        assertTrue(shown().contains(".a.txt") && !shown().contains("a.txt"));

        // the bar stays open with nothing selected: a tap selects
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, shown().indexOf(".a.txt"), 0);
        more(R.id.menu_item_unhide);
        // Unhiding drops the leading dot again.
        assertTrue(new File(root, "a.txt").exists());
        assertTrue(shown().contains("a.txt") && !shown().contains(".a.txt"));
    }

    @Test
    public void propertiesShowTheSelectedFile() throws Exception {
        // Overwrites a.txt with 2048 bytes, which is shown as 2048 / 1024 = "2.00 KB".
        write(new File(root, "a.txt"), 2048);
        open();
        waitFor(Arrays.asList("zdir", "a.txt", "b.txt"));
        select("a.txt");
        more(R.id.menu_item_about);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The path field shows only the name, and the action button holds the full path.
        assertEquals("a.txt", ((TextView) dialog.findViewById(R.id.txt_path)).getText().toString());
        assertEquals("2.00 KB", ((TextView) dialog.findViewById(R.id.txt_size)).getText().toString());
        assertEquals(TimeFormatter.formatDate(new File(root, "a.txt").lastModified()),
                ((TextView) dialog.findViewById(R.id.txt_date)).getText().toString());
        assertEquals(new File(root, "a.txt").getPath(), ((TextView) dialog.findViewById(R.id.btn_action)).getText().toString());
    }

    @Test
    public void homeScreenShortcutOpensTheFileInItsViewer() throws Exception {
        open();
        waitFor(Arrays.asList("zdir", "a.txt", "b.txt"));
        select("a.txt");
        // The selection bar's button behind this id installs a home-screen shortcut through a
        // launcher broadcast.
        activity.findViewById(R.id.button_copy_path_to).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is taken as the shortcut request.
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        // The shortcut is named after the file without its extension: "a.txt" becomes "a".
        assertEquals("a", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(FileOpener.READER, target.getComponent().getClassName());
        assertEquals(new File(root, "a.txt").getPath(), target.getStringExtra("engine4_book_path"));
        assertEquals(activity.getString(R.string.toast_desktop_shortcut_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectPutsTheFileIntoTheChosenCollectionFolder() throws Exception {
        open();
        waitFor(Arrays.asList("zdir", "a.txt", "b.txt"));
        select("a.txt");
        activity.findViewById(R.id.button_collect).performClick();
        // The collect button starts a different picker, with its own list and confirm ids. The
        // folder tapped there is a collection folder.
        pick(XDMoveToActivity.class, R.id.layout_fileList, R.id.move_to_confirm, "文档");
        DatabaseManager db = new DatabaseManager(activity);
        // The database maps the file's real path to an id. It also stores a path made of the
        // chosen collection folder followed by the file name.
        String id = db.findIdByRealPath(new File(root, "a.txt").getPath());
        assertFalse(id.isEmpty());
        assertTrue(db.hasPath("/文档/a.txt"));
        db.close();
    }

    /** The segment texts of a picker's path bar, once it shows `expected`. */
    private static List<String> segments(LinearLayout bar, List<String> expected) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int t = 0; t < 300 && !expected.equals(texts); t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            for (int i = 0; i < bar.getChildCount(); i++) texts.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void folderPickerPathBarUpRootNewFolderAndCancel() throws Exception {
        open();
        waitFor(Arrays.asList("zdir", "a.txt", "b.txt"));
        select("a.txt");
        more(R.id.menu_item_cp);
        XDMoveToPathActivity picker = openPicker(XDMoveToPathActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.id_move_file_list);
        LinearLayout bar = (LinearLayout) picker.findViewById(R.id.id_move_path_container);
        // Starting from the picker's top level, which is the parent of root, it goes into browse
        // and then into zdir.
        enter(list, "browse", "zdir");
        assertEquals(Arrays.asList("browse", "zdir"), segments(bar, Arrays.asList("browse", "zdir")));
        picker.findViewById(R.id.image_nextArrow).performClick(); // up
        // Going up returns to browse. Waiting for a.txt there confirms the listing changed before
        // the bar is checked.
        row(list, "a.txt");
        assertEquals(Arrays.asList("browse"), segments(bar, Arrays.asList("browse")));
        picker.findViewById(R.id.image_pathLabel).performClick(); // root
        // The root is the picker's top level, where browse is one of the rows, and the path bar
        // has no segments.
        row(list, "browse");
        assertEquals(Arrays.<String>asList(), segments(bar, Arrays.<String>asList()));
        picker.findViewById(R.id.image_nextArrow).performClick(); // up at the root stays there
        // A folder made at the top level is created in root's parent.
        newFolder(picker, "top");
        assertTrue(new File(root.getParentFile(), "top").isDirectory());

        // a segment of the path bar, then a new folder there
        enter(list, "browse", "zdir");
        segments(bar, Arrays.asList("browse", "zdir"));
        // Tapping the first segment, "browse", jumps straight to that folder from zdir.
        bar.getChildAt(0).performClick();
        row(list, "a.txt");
        // The new folder is made in the folder the picker currently shows, and its listing is
        // refreshed.
        newFolder(picker, "sub");
        assertTrue(new File(root, "sub").isDirectory());
        row(list, "sub");

        picker.findViewById(R.id.id_operation_cancel).performClick();
        returnFrom(picker);
        // Cancel finishes the picker with RESULT_CANCELED. The browser then leaves selection mode
        // and copies nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertEquals(View.GONE, activity.findViewById(2131427623).getVisibility()); // the bar's frame
        assertFalse(new File(root, "a 1.txt").exists());
    }

    /**
     * No idle is run after OK, because the callers check the new folder on disk straight away.
     */
    private static void newFolder(XDMoveToPathActivity picker, String name) {
        picker.findViewById(R.id.id_operation_new_dir).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edt_tv)).setText(name);
        // The OK button is found by its label from the picker's own strings.
        button(dialog.getWindow().getDecorView(), picker.getString(R.string.OK)).performClick();
    }

    /** The entry names an archive screen shows, once it shows `expected`. */
    private static List<String> entries(XDArchiveActivity screen, List<String> expected) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.lv_archive_entities);
        List<String> names = new ArrayList<>();
        for (int t = 0; t < 300 && !expected.equals(names); t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            names.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return names;
    }

    @Test
    public void aZipOpensInTheArchiveScreenAndExtractsIntoAChosenFolder() throws Exception {
        // Each entry's content is its own name in UTF-8, so the extracted file can be checked
        // against its path.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "pack.zip")));
        for (String name : new String[] {"doc/n.txt", "r.txt"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(name.getBytes("UTF-8"));
            zip.closeEntry();
        }
        zip.close();
        open();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        int pos = row(list, "pack.zip");
        list.performItemClick(null, pos, pos);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The browser is paused because the archive screen is built on top of it by hand.
        controller.pause();
        XDArchiveActivity archive = Robolectric.buildActivity(XDArchiveActivity.class, opened).setup().get();
        // At the archive's top level, the entry "doc/n.txt" shows up as a folder "doc" next to
        // r.txt.
        assertEquals(Arrays.asList("doc", "r.txt"), entries(archive, Arrays.asList("doc", "r.txt")));
        ListView entryList = (ListView) archive.findViewById(R.id.lv_archive_entities);
        // Row 0 is doc; tapping it lists that folder's entries.
        entryList.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("n.txt"), entries(archive, Arrays.asList("n.txt")));
        // Back inside a folder goes up one level in the archive rather than closing the screen.
        archive.onBackPressed();
        assertEquals(Arrays.asList("doc", "r.txt"), entries(archive, Arrays.asList("doc", "r.txt")));

        // decompress: the picker (decompress_to) answers with the folder, the progress dialog extracts
        archive.findViewById(R.id.tv_decompress).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(archive).getNextStartedActivityForResult();
        // The picker is built from the archive's own request and answers to it directly.
        XDMoveToActivity picker = Robolectric.buildActivity(XDMoveToActivity.class, ask.intent).setup().get();
        enter((ListView) picker.findViewById(R.id.layout_fileList), "browse", "zdir");
        picker.findViewById(R.id.move_to_confirm).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(archive).receiveResult(ask.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits up to 1000 rounds of 10 ms, about ten seconds, for the progress dialog to close
        // after extraction.
        for (int i = 0; i < 1000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        // The extracted file keeps its folder from the archive, under the chosen zdir.
        assertEquals("doc/n.txt", new String(java.nio.file.Files.readAllBytes(new File(root, "zdir/doc/n.txt").toPath()), "UTF-8"));

        // back in the browser, the extracted files are listed
        archive.onBackPressed();
        assertTrue(archive.isFinishing());
        controller.resume();
        // Opening zdir starts a new read, which lists both extracted entries.
        list.performItemClick(null, row(list, "zdir"), 0);
        assertEquals(Arrays.asList("doc", "r.txt"), waitFor(Arrays.asList("doc", "r.txt")));
    }

    @Test
    public void checkedArchiveEntriesAloneAreExtracted() throws Exception {
        // Entries are written empty, because only which files get extracted matters here.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "pack.zip")));
        for (String name : new String[] {"doc/n.txt", "r.txt"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.closeEntry();
        }
        zip.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDArchiveActivity.class);
        // Opened straight from a file URI, the way the browser's tap opens it.
        intent.setData(android.net.Uri.fromFile(new File(root, "pack.zip")));
        XDArchiveActivity archive = Robolectric.buildActivity(XDArchiveActivity.class, intent).setup().get();
        entries(archive, Arrays.asList("doc", "r.txt"));
        ((ListView) archive.findViewById(R.id.lv_archive_entities)).performItemClick(null, 1, 1); // checks r.txt
        archive.findViewById(R.id.tv_decompress).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(archive).getNextStartedActivityForResult();
        Intent chosen = new Intent().putExtra("path", new File(root, "zdir").getPath());
        // A result is faked instead of running the picker: result code 2, with the target folder
        // in the "path" extra.
        shadowOf(archive).receiveResult(ask.intent, 2, chosen);
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 1000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the checked entry is extracted, and the doc folder is not created.
        assertEquals(Arrays.asList("r.txt"), Arrays.asList(new File(root, "zdir").list()));
    }
}
