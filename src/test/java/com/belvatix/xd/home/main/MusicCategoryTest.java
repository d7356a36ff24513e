/*
 * Drives the music category page of the details screen (DETAIL_TYPE 2) over songs added to the
 * media store by MediaStoreRows. The tests cover the listing, opening a song in the player
 * together with the whole list, grouping by name initial under headers, the order and hidden-file
 * items, and jumping to a section through XDChoiceActivity. They also cover the selection bar's
 * actions and removal through a delete broadcast. The open, shown and register helpers are public
 * static so other tests can reuse them. Choices such as grouping, order and hidden files are
 * checked by opening a second screen and reading its list.
 */
package com.belvatix.xd.home.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.xd.R;

import com.belvatix.xd.app.XDApplication;
import com.belvatix.xd.coredata.EntryActionsBase;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.SelectionController;
import com.belvatix.xd.fragment.VBaseFrag;
import com.belvatix.xd.vfs.GroupMode;
import com.belvatix.xd.vfs.ViewSettingsStore;
import com.dalderex.reader.XDChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The music tile of the home grid: the category page lists the media store's songs and opens one in the player with the list. */
@RunWith(RobolectricTestRunner.class)
public class MusicCategoryTest {

    public static String register(String name) throws Exception {
        // Registers the song under "Music/" as audio/mpeg and returns the path that the tests then
        // use as a file on disk.
        return MediaStoreRows.register(MediaStore.Audio.Media.getContentUri("external"), "Music/", "audio/mpeg", name);
    }

    /** Opens the music page as _MainFrag's music tile does and waits until it lists count songs. */
    public static XDModleDetails open(int count) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class);
        intent.putExtra(Extras.DETAIL_TYPE, 2);
        // visible() attaches the window, so list rows are laid out. The header tap in
        // headerTapJumpsToTheChosenSectionOnce needs real child views.
        XDModleDetails screen = Robolectric.buildActivity(XDModleDetails.class, intent).setup().visible().get();
        StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(2131427489);
        // Polls up to 300 rounds of 10 ms. It returns even if fewer than count songs arrived, so
        // callers still assert the count themselves.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() < count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /** The list as shown: each row's name, after its header's text where a new section starts. */
    public static List<String> shown(XDModleDetails screen) {
        // The list is looked up by a numeric view id, the same one used throughout.
        StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(2131427489);
        StickyListHeadersAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A header line is added at index 0 and wherever the header id changes. For example,
            // ids a, a, b give "[a]", row, row, "[b]", row.
            if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                View header = adapter.getHeaderView(i, null, list);
                rows.add("[" + ((TextView) header.findViewById(R.id.header_text)).getText() + "]");
            }
            // The regex removes each run of hyphens followed by digits, so "a-12.mp3" would read
            // "a.mp3".
            rows.add(((FileBaseInfo) adapter.getItem(i)).getName().replaceAll("-+\\d+", ""));
        }
        return rows;
    }

    @Test
    public void listsTheSongsAndOpensOneWithTheList() throws Exception {
        String first = register("a.mp3");
        String second = register("b.mp3");
        // what _MainFrag sends for its music tile (grid position 1)
        XDModleDetails screen = open(2);
        // The page is the fragment tagged "HOME". Its click handlers are called directly, with the
        // list position as the third argument.
        VBaseFrag page = (VBaseFrag) screen.getSupportFragmentManager().findFragmentByTag("HOME");
        assertEquals(2, ((StickyListHeadersListView) screen.findViewById(2131427489)).getAdapter().getCount());

        // Position 1 opens the player with that index and the paths of every song listed, in
        // whatever order.
        page.onItemClick(null, null, 1, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dalderex.reader.XDMusicActivity", opened.getComponent().getClassName());
        ArrayList<String> paths = opened.getStringArrayListExtra("com.belvatix.xd.music.lists.data");
        assertEquals(2, paths.size());
        assertTrue(paths.contains(first) && paths.contains(second));
        assertEquals(1, opened.getIntExtra("com.belvatix.xd.music.playindex", -1));
    }

    /** Grouped by name initial (pinyin for a Chinese name), then the other way round; the choice stays in the music page's slot. */
    @Test
    public void groupsByNameInitialBothWaysAndKeepsTheChoice() throws Exception {
        register("bb.mp3");
        register("阿.mp3");
        register("ba.mp3");
        XDModleDetails screen = open(3);
        // Slot 3's grouping is read before any change, to show later that changing the music page
        // leaves it alone.
        GroupMode pictures = ViewSettingsStore.getInstance(screen).getItemState(3).getItem();
        shadowOf(screen).clickMenuItem(R.id.sort_by_mode_name);
        shadowOf(Looper.getMainLooper()).idle();
        // "阿" is filed under "a" by its pinyin initial. Within "b" the names run ascending.
        assertEquals(Arrays.asList("[a]", "阿.mp3", "[b]", "ba.mp3", "bb.mp3"), shown(screen));

        // the page's order item turns the order within each section
        shadowOf(screen).clickMenuItem(R.id.action_show_hidden);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the order within each section flips. The single-song section "a" is unchanged, and
        // bb now comes before ba.
        assertEquals(Arrays.asList("[a]", "阿.mp3", "[b]", "bb.mp3", "ba.mp3"), shown(screen));

        XDModleDetails next = open(3);
        // A fresh screen keeps both the grouping and the reversed order.
        assertEquals(Arrays.asList("[a]", "阿.mp3", "[b]", "bb.mp3", "ba.mp3"), shown(next));
        // the pictures page keeps its own slot
        assertEquals(pictures, ViewSettingsStore.getInstance(next).getItemState(3).getItem());
    }

    /** Dot files are listed only while the page's hidden-files item is on; the choice is kept for the next visit, and the order stays. */
    @Test
    public void hiddenSongsShowOnlyWhileChosen() throws Exception {
        register("a.mp3");
        register(".b.mp3");
        // open(1) waits for the one song that is not hidden.
        XDModleDetails screen = open(1);
        assertFalse(shown(screen).contains(".b.mp3"));

        // the shown list is rebuilt on the UI thread, at once, where the adapter reads it
        shadowOf(screen).clickMenuItem(R.id.menuitem_show_hidden);
        // Checked before idling, because the rebuilt list is already in the adapter.
        assertTrue(shown(screen).contains(".b.mp3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.menu_not_show_hidden), shadowOf(screen).getOptionsMenu().findItem(R.id.menuitem_show_hidden).getTitle().toString());
        // The choice is stored in slot 1 of ViewSettingsStore, and the menu item's title switches
        // to the "don't show" text.
        assertTrue(ViewSettingsStore.getInstance(screen).getItemState(1).isSelected());

        // The next screen shows the dot file because the choice persists, and open(2) waits until
        // both songs are there.
        assertTrue(shown(open(2)).contains(".b.mp3"));
    }

    /** A header tap lists the sections in XDChoiceActivity; the chosen one scrolls the list to it, and only this once. */
    @Test
    public void headerTapJumpsToTheChosenSectionOnce() throws Exception {
        // Twelve songs start with "a" and twelve with "b". Grouped by name, section a holds
        // positions 0 to 11 and section b starts at 12.
        for (int i = 10; i < 22; i++) {
            register("a" + i + ".mp3");
            register("b" + i + ".mp3");
        }
        XDModleDetails screen = open(24);
        shadowOf(screen).clickMenuItem(R.id.sort_by_mode_name);
        shadowOf(Looper.getMainLooper()).idle();
        StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(2131427489);
        ((WrapperView) list.getWrappedList().getChildAt(0)).getHeader().performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(XDChoiceActivity.class.getName(), chooser.getComponent().getClassName());

        XDChoiceActivity choice = Robolectric.buildActivity(XDChoiceActivity.class, chooser).setup().get();
        ListView sections = (ListView) choice.findViewById(R.id.choice_list);
        assertEquals(2, sections.getAdapter().getCount());
        sections.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(choice.isFinishing());
        // Choosing the second section scrolls to its first row, position 12.
        assertEquals(12, list.getFirstVisiblePosition());

        XDModleDetails next = open(24);
        // A new screen opens at the top, so the jump applies only to the screen that asked for it.
        assertEquals(0, ((StickyListHeadersListView) next.findViewById(2131427489)).getFirstVisiblePosition());
    }

    /** The selection bar renames, puts on the home screen, collects, shows properties, hides and deletes; a song deleted elsewhere leaves the list. */
    @Test
    public void selectionBarActsOnTheChosenSongs() throws Exception {
        String a = register("a.mp3");
        String b = register("b.mp3");
        String c = register("c.mp3");
        String d = register("d.mp3");
        XDModleDetails screen = open(4);
        // Grouping by name puts a, b, c and d in adapter positions 0 to 3.
        shadowOf(screen).clickMenuItem(R.id.sort_by_mode_name);
        shadowOf(Looper.getMainLooper()).idle();
        VBaseFrag page = (VBaseFrag) screen.getSupportFragmentManager().findFragmentByTag("HOME");

        // A long click on position 0 selects a.mp3 for the rename.
        page.onItemLongClick(null, null, 0, 0);
        screen.findViewById(R.id.menu_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename)).setText("x.mp3");
        BrowserScreen.button(dialog.getWindow().getDecorView(), screen.getString(R.string.ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(a).exists());
        // The renamed file stays in the same folder and appears in the list under its new name.
        assertTrue(new File(new File(a).getParent(), "x.mp3").exists());
        assertTrue(shown(screen).contains("x.mp3"));

        page.onItemClick(null, null, 1, 0);
        screen.findViewById(R.id.favorite_as).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The shortcut's intent carries only b's path, so b is the one song selected after the
        // tap.
        Intent target = sent.get(sent.size() - 1).getParcelableExtra("android.intent.extra.shortcut.INTENT");
        assertEquals(Arrays.asList(b), target.getStringArrayListExtra("com.belvatix.xd.music.lists.data"));
        screen.findViewById(R.id.move_to).performClick();
        assertEquals("com.belvatix.xd.action.collect_as", shadowOf(screen).getNextStartedActivity().getAction());
        // Collecting stores the selected item in the application's data map under key 1, and the
        // test reads it back from there.
        assertEquals(b, ((FileBaseInfo) ((Map) ((XDApplication) RuntimeEnvironment.getApplication()).data).get(1)).getPath());

        screen.findViewById(R.id.more).performClick();
        ((EntryActionsBase) ReflectionHelpers.getField(SelectionController.getInstance(screen), "currentOperation")).popupMenu.getMenu().performIdentifierAction(R.id.file_property, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new File(b).getName(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_path)).getText().toString());
        screen.findViewById(R.id.more).performClick();
        ((EntryActionsBase) ReflectionHelpers.getField(SelectionController.getInstance(screen), "currentOperation")).popupMenu.getMenu().performIdentifierAction(R.id.hide, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(b).exists());
        // Hiding renames the file with a leading dot.
        assertTrue(new File(new File(b).getParent(), "." + new File(b).getName()).exists());

        page.onItemClick(null, null, 2, 0);
        screen.findViewById(R.id.menu_delete).performClick();
        // Delete asks first, and the song is removed from disk and from the list once OK is
        // pressed.
        BrowserScreen.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(c).exists());
        assertFalse(shown(screen).contains("c.mp3"));

        // A delete broadcast carrying a path removes that song from the list, even though the file
        // stays on disk.
        screen.sendBroadcast(new Intent("com.belvatix.remote.image.delete").putExtra("com.belvatix.remote_delete.path", d));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(screen).contains("d.mp3"));
        // Two rows remain, since c was deleted and d was removed by the broadcast.
        assertEquals(2, ((StickyListHeadersListView) screen.findViewById(2131427489)).getAdapter().getCount());
    }
}
