/*
 * Checks the home screen's left menu grid: each tap must start XDModleDetails, which is then built
 * from that very intent so its toolbar title and hosted fragment can be checked. openEntry makes a
 * fresh XDHome for every tap, so the entries share no screen state. assertModule adds the title
 * and fragment checks on top and hands the screen back for further checks. The about entry goes
 * one step further, through the intro guide that its picture opens.
 */
package com.belvatix.xd.home.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.TextView;

import com.belvatix.util.AppInfo;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.fragment.AboutUsFrag;
import com.belvatix.xd.fragment.CloudFrag;
import com.belvatix.xd.fragment.CollectionFrag;
import com.belvatix.xd.fragment.DownLoadFrag;
import com.belvatix.xd.fragment.FeedBackFrag;
import com.belvatix.xd.fragment.WIFIFrag;
import com.dalderex.reader.XDIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The left menu of XDHome: each entry opens the details screen with its module; the about page. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /** Taps menu entry i on a home screen started as the program does; opens what it asked for. */
    private XDModleDetails openEntry(int i) {
        XDHome home = Robolectric.buildActivity(XDHome.class).setup().get();
        // Drains queued main-thread work so posted setup has run before a menu child is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        GridView menu = (GridView) home.findViewById(R.id.gridView);
        menu.performItemClick(menu.getChildAt(i), i, i);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(XDModleDetails.class.getName(), next.getComponent().getClassName());
        // Builds the details screen from the captured intent, so it sees the same extras the tap
        // produced; the idle after it lets posted work finish before the caller inspects the
        // screen.
        XDModleDetails details = Robolectric.buildActivity(XDModleDetails.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    private XDModleDetails assertModule(int entry, String title, Class<?> frag) {
        XDModleDetails details = openEntry(entry);
        assertEquals(title, ((Toolbar) details.findViewById(2131427621)).getTitle().toString());
        Fragment shown = details.getSupportFragmentManager().findFragmentById(2131427622);
        // The title doubles as the assertion message, so a failure names the menu entry;
        // isInstance on a null fragment is false, so an absent fragment fails here rather than
        // with a NullPointerException on the next line.
        assertTrue(title, frag.isInstance(shown));
        assertTrue(title, shown.isAdded());
        return details;
    }

    @Test
    public void eachEntryOpensItsModule() {
        assertModule(0, "收藏", CollectionFrag.class);
        assertModule(1, "云盘", CloudFrag.class);
        assertModule(2, "WIFI传输", WIFIFrag.class);
        // Entry 3 is also checked for its extra: the started screen's intent must carry EXTRA_TYPE
        // 14, and -1 stands for an absent extra. Entry 4 is left to the about test.
        assertEquals(14, assertModule(3, "传输管理", DownLoadFrag.class).getIntent().getIntExtra(Extras.EXTRA_TYPE, -1));
        assertModule(5, "意见反馈", FeedBackFrag.class);
    }

    /** About: version name; a picture opens the guide with request 1, whose start only closes it. */
    @Test
    public void aboutPageShowsVersionAndReopensTheGuide() {
        XDModleDetails details = assertModule(4, "关于我们", AboutUsFrag.class);
        TextView version = (TextView) details.findViewById(R.id.version_name);
        assertEquals(AppInfo.getVersionName(details), version.getText().toString());
        // Guards against an empty version name, which would match an empty label and pass the
        // equality check above.
        assertFalse(version.getText().toString().isEmpty());

        details.findViewById(R.id.home_img_reader).performClick();
        Intent guide = shadowOf(details).getNextStartedActivity();
        assertEquals(XDIntroActivity.class.getName(), guide.getComponent().getClassName());
        // The default 0 makes an absent request extra fail instead of passing.
        assertEquals(1, guide.getIntExtra("request", 0));

        XDIntroActivity intro = Robolectric.buildActivity(XDIntroActivity.class, guide).setup().get();
        intro.findViewById(R.id.target_start).performClick();
        // Opened with request 1, the guide's start button only finishes it and starts nothing,
        // unlike the first-run start in StartTest, where it opens XDHome.
        assertTrue(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
    }
}
