/*
 * Checks SectionGrouper.group, which sorts the item list it was given in place and returns section
 * items. Each section's title comes from getTitle and its first position from getId. Grouping is
 * checked by name initial (in list and grid view modes), by size band, by format and by
 * modification day. A final test shows that the grouped items themselves carry their section,
 * because a header adapter given only the items shows the section titles.
 */
package com.belvatix.xd.vfs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.ViewMode;
import com.belvatix.xd.coredata.XDGroupSectionItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.ItemListAdapter;

import static org.junit.Assert.assertEquals;

/** The sections a category list is grouped into: their titles, order, first positions and header texts. */
@RunWith(RobolectricTestRunner.class)
public class SectionGrouperTest {
    /**
     * Real files are needed because FileBaseInfo is built here from an existing File.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<FileBaseInfo> files(String... names) throws Exception {
        List<FileBaseInfo> items = new ArrayList<>();
        for (String name : names) {
            items.add(new FileBaseInfo(folder.newFile(name)));
        }
        return items;
    }

    private static List<String> titles(List sections) {
        List<String> titles = new ArrayList<>();
        for (Object s : sections) {
            titles.add(((XDGroupSectionItem) s).getTitle());
        }
        return titles;
    }

    /**
     * getId holds the position where a section starts in the view, not a running count of
     * sections.
     */
    private static List<Integer> starts(List sections) {
        List<Integer> starts = new ArrayList<>();
        for (Object s : sections) {
            starts.add(((XDGroupSectionItem) s).getId());
        }
        return starts;
    }

    private static List<String> names(List<FileBaseInfo> items) {
        List<String> names = new ArrayList<>();
        for (FileBaseInfo f : items) {
            names.add(f.getName());
        }
        return names;
    }

    /** Name initials: Chinese names by their pinyin, case ignored, other names under "#" at the end; grid sections start on whole rows after a header row. */
    @Test
    public void namesGroupByPinyinInitialAndSectionsStartWhereTheirRowsBegin() throws Exception {
        List<FileBaseInfo> items = files("文档.txt", "apple.txt", "阿.txt", "1.txt", "Ant.txt");
        FileSorter sorter = new FileSorter(RuntimeEnvironment.getApplication());
        // group reorders items in place, which is why the next assertion checks the same list
        // afterwards.
        List list = new SectionGrouper(sorter, items, ViewMode.LIST).group(GroupMode.GroupByName, true);
        assertEquals(Arrays.asList("a", "w", "#"), titles(list));
        assertEquals(Arrays.asList("阿.txt", "Ant.txt", "apple.txt", "文档.txt", "1.txt"), names(items));
        // In the list view, section "a" holds three items at positions 0 to 2, "w" starts at 3,
        // and "#" at 4.
        assertEquals(Arrays.asList(0, 3, 4), starts(list));

        List grid = new SectionGrouper(sorter, items, ViewMode.GRID).group(GroupMode.GroupByName, true);
        // The grid starts fit rows of three slots: "a" takes a header row (0 to 2) and one row of
        // three items (3 to 5), "w" takes a header row (6 to 8) and one padded row (9 to 11), and
        // "#" starts at 12.
        assertEquals(Arrays.asList(0, 6, 12), starts(grid));
    }

    /** Size bands in size order, formats without their dot, days newest first. */
    @Test
    public void sizesFormatsAndDaysMakeTheirSections() throws Exception {
        List<FileBaseInfo> items = files("a.pdf", "b.txt", "c.pdf", "d.pdf");
        long mb = 1024L * 1024L;
        // The sizes are 200 MB, 1000 bytes, 50 MB and 5 MB, so each of the four size bands gets
        // exactly one file.
        long[] sizes = {200 * mb, 1000, 50 * mb, 5 * mb};
        for (int i = 0; i < sizes.length; i++) {
            items.get(i).setSize(sizes[i]);
        }
        SectionGrouper grouper = new SectionGrouper(new FileSorter(RuntimeEnvironment.getApplication()), items, ViewMode.LIST);
        assertEquals(Arrays.asList("小于1M", "1M~10M", "10M~100M", "更大的文件"), titles(grouper.group(GroupMode.GroupBySize, true)));
        // Grouping by size also sorts by size in ascending order.
        assertEquals(Arrays.asList("b.txt", "d.pdf", "c.pdf", "a.pdf"), names(items));

        // After the size sort, item 0 is b.txt. Format titles come out upper case and without the
        // dot.
        items.get(0).setSuffix(".txt");
        assertEquals(Arrays.asList("PDF", "TXT"), titles(grouper.group(GroupMode.GroupByFormat, true)));

        long now = System.currentTimeMillis();
        // The 3L makes the product a long: 365 × 24 × 3600 × 1000 is 31,536,000,000, which is past
        // the int range. The times go to the items in their size-sorted order, giving one file
        // today, one yesterday and two earlier.
        long[] times = {now - 3L * 365 * 24 * 3600 * 1000, now, now - 24L * 3600 * 1000, now - 3L * 365 * 24 * 3600 * 1000};
        for (int i = 0; i < times.length; i++) {
            items.get(i).setModifyTime(times[i]);
        }
        assertEquals(Arrays.asList("今天", "昨天", "更早"), titles(grouper.group(GroupMode.GroupByJoinTime, true)));
    }

    /** A list's header shows its section's title, a leading dot dropped (the media store gives ".mp3"). */
    @Test
    public void headersShowTheSectionTitleWithoutItsDot() throws Exception {
        List<FileBaseInfo> items = files("a.mp3", "b.ogg");
        // Only a.mp3 gets a dotted suffix, yet both headers come out as plain upper-case names.
        items.get(0).setSuffix(".mp3");
        // The returned sections are discarded here. The adapter below gets only the items, so the
        // titles it shows must have been stored on them by this call.
        new SectionGrouper(new FileSorter(RuntimeEnvironment.getApplication()), items, ViewMode.LIST).group(GroupMode.GroupByWhereForm, true);
        ItemListAdapter adapter = new ItemListAdapter(RuntimeEnvironment.getApplication(), new ArrayList(items));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // A null convertView makes the adapter inflate a new header for each position.
            View header = adapter.getHeaderView(i, null, parent);
            headers.add(((TextView) header.findViewById(R.id.header_text)).getText().toString());
        }
        assertEquals(Arrays.asList("MP3", "OGG"), headers);
    }
}
