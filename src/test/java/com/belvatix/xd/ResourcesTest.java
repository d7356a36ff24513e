package com.belvatix.xd;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** The splash layout by the number XDSplash passes, from the app's own resource table. */
    @Test
    public void splashLayoutInflatesByItsFixedNumber() {
        View splash = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2130903165, null);
        assertTrue(splash instanceof ImageView);
        assertNotNull(((ImageView) splash).getDrawable());
        assertEquals("activity_splash", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(0x7f03007d));
        assertEquals("splash", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(0x7f02014c));
    }
}
