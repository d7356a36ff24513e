package com.dalderex.reader;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belvatix.common.ui.ItemOpener;
import com.belvatix.prefs.XdConfig;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.control.PlayMode;
import com.belvatix.xd.media.service.PlayerBinder;
import com.belvatix.xd.media.service.XDMediaPlayerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The music player opened from a list: the service plays the list, the screen pauses, turns the track and keeps the play mode. */
@RunWith(RobolectricTestRunner.class)
public class XDMusicActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void waitPlaying(PlayerBinder binder) throws InterruptedException {
        for (int i = 0; i < 300 && !binder.isPlaying(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serviceplaysTheListAndTheScreenDrivesIt() throws Exception {
        List items = new ArrayList();
        for (String name : new String[] {"a.mp3", "b.mp3"}) {
            File song = folder.newFile(name);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            items.add(new FileBaseInfo(song));
        }
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ItemOpener.open(list, null, items, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<XDMusicActivity> controller = Robolectric.buildActivity(XDMusicActivity.class, intent).create();
        XDMusicActivity screen = controller.get();
        Intent started = shadowOf(screen).getNextStartedService();
        XDMediaPlayerService service = Robolectric.buildService(XDMediaPlayerService.class, started).create().startCommand(0, 1).get();
        PlayerBinder binder = (PlayerBinder) service.onBind(started);
        waitPlaying(binder);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(screen, XDMediaPlayerService.class), new ComponentName(screen, XDMediaPlayerService.class), binder);
        controller.start().resume().visible();
        assertTrue(binder.isPlaying());
        assertEquals("b", binder.getCurrentTitle());
        assertEquals(binder, screen.playerBinder);

        screen.findViewById(R.id.id_music_play).performClick();
        assertFalse(binder.isPlaying());
        screen.findViewById(R.id.id_music_play).performClick();
        assertTrue(binder.isPlaying());

        screen.findViewById(R.id.id_music_next).performClick();
        waitPlaying(binder);
        assertEquals("a", binder.getCurrentTitle());
        screen.findViewById(R.id.id_music_previous).performClick();
        waitPlaying(binder);
        assertEquals("b", binder.getCurrentTitle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", screen.songTitle.getText().toString());

        XdConfig.getInstance(screen).setPlayMode(PlayMode.ORDER);
        screen.findViewById(R.id.id_music_play_mode).performClick();
        assertEquals(PlayMode.RANDOM, XdConfig.getInstance(RuntimeEnvironment.getApplication()).getPlayMode());
        screen.findViewById(R.id.id_music_play_mode).performClick();
        assertEquals(PlayMode.ONE_SONG_CIRCLE, XdConfig.getInstance(RuntimeEnvironment.getApplication()).getPlayMode());
        controller.pause().stop().destroy();
    }
}
