/*
 * Follows the launch path: XDSplash waits, then hands over to XDIntroActivity or XDHome depending
 * on the first-start flag in XdConfig, which each test sets before the splash runs.
 * splashHandsOver times the hand-over and returns the started intent. The tests feed that intent
 * into the next activity so it sees the same extras. The intro's start button clears the flag, and
 * XDHome's three-page pager is checked for its opening page, its content and its Back handling.
 */
package com.belvatix.xd.home.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvatix.prefs.XdConfig;
import com.belvatix.xd.R;
import com.dalderex.reader.XDIntroActivity;
import com.dalderex.reader.XDSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, the guide on the first run, then the home screen and its Back rule. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the splash past its delay and returns what it opened. */
    private Intent splashHandsOver() {
        Activity splash = Robolectric.buildActivity(XDSplash.class).setup().get();
        // the splash layout, by the number XDSplash passes, from the app's own resource table
        View image = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // The splash view is the first child of the content frame and must be an ImageView with a
        // drawable loaded.
        assertTrue(image instanceof ImageView);
        assertNotNull(((ImageView) image).getDrawable());
        assertEquals("activity_splash", splash.getResources().getResourceEntryName(0x7f03007d));
        assertEquals("splash", splash.getResources().getResourceEntryName(0x7f02014c));
        // Nothing may start by 1700 ms, yet by 1900 ms the splash has started its successor and is
        // finishing, so the delay falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenHome() {
        // Set before the splash is built so that its choice sees a first run.
        XdConfig.getInstance(RuntimeEnvironment.getApplication()).setFirstStart(true);
        Intent next = splashHandsOver();
        assertEquals(XDIntroActivity.class.getName(), next.getComponent().getClassName());

        Activity intro = Robolectric.buildActivity(XDIntroActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.layout_intro_content);
        View start = intro.findViewById(R.id.target_start);
        // There are two guide pages, and start stays hidden until the second is shown.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        // Once page index 1 is current, the second dot's image is made from dot_white.
        assertEquals(R.mipmap.dot_white, shadowOf(((ImageView) intro.findViewById(R.id.layout_intro_dotTwo)).getDrawable()).getCreatedFromResId());

        start.performClick();
        assertEquals(XDHome.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // Pressing start clears the first-start flag, so the next launch skips the guide.
        assertFalse(XdConfig.getInstance(RuntimeEnvironment.getApplication()).isFirstStart());
    }

    @Test
    public void laterRunOpensHomeOnTheMiddlePage() {
        // 1000 blocks of 4 KB, 250 free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        // With first start off, the splash goes straight to XDHome; the stats registered above
        // give the storage card its numbers.
        XdConfig.getInstance(RuntimeEnvironment.getApplication()).setFirstStart(false);
        Intent next = splashHandsOver();
        assertEquals(XDHome.class.getName(), next.getComponent().getClassName());

        XDHome home = Robolectric.buildActivity(XDHome.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) home.findViewById(0x7f0b0112);
        assertEquals(3, pager.getAdapter().getCount());
        // Three pages, with the middle one, index 1, selected at start.
        assertEquals(1, pager.getCurrentItem());
        // the three pages: left menu, categories and storage, bookshelf
        GridView categories = (GridView) home.findViewById(R.id.category_grid);
        assertEquals(8, categories.getAdapter().getCount());
        ViewPager disks = (ViewPager) home.findViewById(R.id.disk_pager);
        assertTrue(disks.getAdapter().getCount() >= 1);
        View card = disks.getChildAt(0);
        // The 4,096,000 bytes in all read as 3.9M. The 250 free blocks are 1,024,000 bytes, or
        // 1000.0K at 1024 bytes per K. With 750 of 1000 blocks in use, the bar shows 75.
        assertEquals("手机存储(3.9M)", ((TextView) card.findViewById(R.id.tab_title)).getText().toString());
        assertEquals("可用 1000.0K", ((TextView) card.findViewById(R.id.limit_size)).getText().toString());
        assertEquals(75, ((ProgressBar) card.findViewById(R.id.progress)).getProgress());
        // The left menu grid holds the six entries that HomeMenuTest opens.
        assertEquals(6, ((GridView) home.findViewById(R.id.gridView)).getAdapter().getCount());
        assertTrue(home.findViewById(R.id.pager_banner) != null);
    }

    /** Back on a side page goes to the middle page; on the middle page twice within 2 s leaves. */
    @Test
    public void backRule() {
        XDHome home = Robolectric.buildActivity(XDHome.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(0x7f0b0112);
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the left page returns to the middle page without the exit toast.
        home.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        assertNull(ShadowToast.getLatestToast());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(home.isFinishing());

        // On the middle page the first Back only shows the toast. The second comes with no clock
        // advance, so it falls inside the 2 s window and finishes the screen.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
