package com.belvatix.xd.comm.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XDSlidingUpPanelLayoutTest {

    /** The music screen's playlist panel: hidden below the screen, slid up and back down. */
    @Test
    public void panelSlidesUpOverTheContentAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XDSlidingUpPanelLayout layout = new XDSlidingUpPanelLayout(activity);
        View content = new View(activity);
        View playlist = new View(activity);
        layout.addView(content);
        layout.addView(playlist, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        int height = layout.getHeight();
        assertTrue(height > 300);
        assertFalse(layout.isExpanded());
        assertEquals(height, playlist.getTop());

        layout.expand();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(layout.isExpanded());
        assertEquals(height - 300, playlist.getTop());

        layout.collapse();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(layout.isExpanded());
        assertEquals(height, playlist.getTop());
    }
}
