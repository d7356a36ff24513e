/*
 * Checks XDHome's bookshelf page against books put into CoreBookDB before the activity starts. The
 * recent-books banner shows one page and one indicator dot per recently read book, with its author
 * and last-read date. A tap on a page opens the reader, and its delete button removes the book.
 * The shelf grid opens text books in the reader and PDFs in the PDF viewer, and the book menu item
 * opens XDModleDetails at type 0.
 */
package com.belvatix.xd.home.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatix.util.FileOpener;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The bookshelf page of XDHome: the recent-books banner and the shelf grid, from CoreBookDB. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {

    /**
     * The author is fixed, so the banner's author line can be asserted for any book built here.
     */
    static CoreDBHistory book(String id, String name, String path, long time) {
        CoreDBHistory h = new CoreDBHistory();
        h.setBookid(id);
        h.setBookname(name);
        h.setBookpath(path);
        h.setAuthor("某人");
        h.setLastReadTime(time);
        return h;
    }

    /**
     * Books must be in the database before this call, since the pages read it while the activity
     * sets up; idling runs what that set-up posted.
     */
    private XDHome home() {
        XDHome home = Robolectric.buildActivity(XDHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Searches only the pager's current child views by their displayed name, and returns null when
     * none matches.
     */
    private static View pageNamed(ViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.book_name)).getText().toString())) return v;
        }
        return null;
    }

    @Test
    public void recentBooksBannerOpensAndDeletes() {
        CoreBookDB db = new CoreBookDB(RuntimeEnvironment.getApplication());
        // The name is stored inside 《》 yet looked up below as 甲书, so the banner is expected to
        // drop those brackets.
        db.addNearlyReadfBookInfo(book("b1", "《甲书》", "/sdcard/a.txt", 1700000000000L));
        db.addNearlyReadfBookInfo(book("b2", "乙书", "/sdcard/b.epub", 1700100000000L));
        XDHome home = home();

        ViewPager banner = (ViewPager) home.findViewById(R.id.pager_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.indicator)).getChildCount());
        View first = pageNamed(banner, "甲书");
        assertNotNull(first);
        assertEquals("作者: 某人", ((TextView) first.findViewById(R.id.author)).getText().toString());
        // 1700000000000 ms is 2023-11-14 22:13:20 UTC, which falls on the 14th or 15th of November
        // in any time zone, so only the "2023-11-" prefix is checked.
        assertEquals(true, ((TextView) first.findViewById(R.id.read_time)).getText().toString().startsWith("上次阅读: 2023-11-"));

        first.performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(FileOpener.READER, reader.getComponent().getClassName());
        assertEquals("/sdcard/a.txt", reader.getStringExtra("engine4_book_path"));

        first.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getAdapter().getCount());
        // A fresh CoreBookDB shows that the deletion reached the database, not just the adapter.
        assertEquals(1, new CoreBookDB(RuntimeEnvironment.getApplication()).selectNearlyBook().size());
    }

    @Test
    public void shelfGridOpensBooksAndImports() {
        CoreBookDB db = new CoreBookDB(RuntimeEnvironment.getApplication());
        db.addBookShelfBook(book("s1", "丙书", "/sdcard/c.txt", 1L));
        db.addBookShelfBook(book("s2", "丁书", "/sdcard/d.pdf", 2L));
        XDHome home = home();

        GridView grid = (GridView) home.findViewById(R.id.book_shelf_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // The grid order is not assumed: txt is 0 when item 0 is the .txt book and 1 otherwise,
        // and 1 - txt is the PDF.
        int txt = ((BookItem) grid.getAdapter().getItem(0)).getPath().endsWith(".txt") ? 0 : 1;
        grid.performItemClick(null, txt, txt);
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(FileOpener.READER, reader.getComponent().getClassName());
        assertEquals("/sdcard/c.txt", reader.getStringExtra("engine4_book_path"));
        grid.performItemClick(null, 1 - txt, 1 - txt);
        Intent pdf = shadowOf(home).getNextStartedActivity();
        assertEquals(FileOpener.PDF_VIEWER, pdf.getComponent().getClassName());

        home.findViewById(R.id.menu_item_book).performClick();
        Intent docs = shadowOf(home).getNextStartedActivity();
        assertEquals(XDModleDetails.class.getName(), docs.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check against 0.
        assertEquals(0, docs.getIntExtra(Extras.EXTRA_TYPE, -1));
    }
}
