/*
 * Tests the video screen opened through FileOpener.openWithType. The test takes the intent that
 * the opener started from a plain activity and builds XDVideoActivity from it. The clip is
 * registered with the shadow player as 10000 ms long. Play is pressed and two seconds of looper
 * time pass, after which the test checks playback, the hidden preview, the seek bar's range and
 * progress, and the duration text. A seek made as if by the user moves playback, but a progress
 * set by code does not. A second press pauses.
 */
package com.dalderex.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.belvatix.util.FileOpener;
import com.belvatix.xd.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video player opened for a file: plays it through the video view, pauses, and seeks only when the user moves the bar. */
@RunWith(RobolectricTestRunner.class)
public class XDVideoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playsPausesAndSeeksByTheUserOnly() throws Exception {
        File video = folder.newFile("clip.mp4");
        // 10000 ms gives a bar maximum of 10, so the bar counts in seconds, and a duration text of
        // "00:10".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FileOpener.openWithType(list, video.getPath());
        Intent intent = shadowOf(list).getNextStartedActivity();
        XDVideoActivity player = Robolectric.buildActivity(XDVideoActivity.class, intent).setup().get();

        player.findViewById(R.id.video_play).performClick();
        // After two seconds of looper time the bar reads 1 or 2, which allows for the moment its
        // periodic update runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(player.videoView.isPlaying());
        assertEquals(View.GONE, player.previewView.getVisibility());
        SeekBar bar = (SeekBar) player.findViewById(R.id.video_progress);
        assertEquals(10, bar.getMax());
        assertTrue(bar.getProgress() >= 1 && bar.getProgress() <= 2);
        assertEquals("00:10", player.durationText.getText().toString());

        // fromUser true makes the listener seek, and the view reports 6 in the bar's unit.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 6, true);
        shadowOf(Looper.getMainLooper()).idle();
        int sought = player.videoView.getCurrentDuration();
        assertEquals(6, sought);
        // setProgress calls the listener with fromUser false, so no seek happens, and the position
        // stays below 7 rather than jumping to 9.
        bar.setProgress(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.videoView.getCurrentDuration() < 7);

        // The same button pauses once the clip is playing.
        player.findViewById(R.id.video_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.videoView.isPlaying());
    }
}
