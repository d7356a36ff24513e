/*
 * Tests the music service under Robolectric by starting it with an intent that carries a list of
 * file paths and a start index, then talking to it through the PlayerBinder returned from onBind.
 * Playback starts only after main-looper work runs, so the tests poll the binder and idle the
 * looper before they assert. Track changes are driven by setting the play mode in the shared
 * XdConfig and then calling onCompletion by hand. Playback is stopped by broadcasting the pause
 * action. A second test passes paths of files that were never created and checks that nothing
 * plays.
 */
package com.belvatix.xd.media.service;

import android.content.Intent;
import android.os.Looper;

import com.belvatix.prefs.XdConfig;
import com.belvatix.xd.coredata.control.PlayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The music service the player binds: it plays the list it is started with and moves on by the play mode. */
@RunWith(RobolectricTestRunner.class)
public class XDMediaPlayerServiceTest {

    @Test
    public void playsTheStartedListAndFollowsThePlayModeAtTheEnd() throws Exception {
        // Each path must be a real file and must be registered with
        // ShadowMediaPlayer.addMediaInfo, which gives a 1000 ms length and no preparation delay,
        // before the shadow player will accept it as a data source.
        ArrayList<String> list = new ArrayList<>();
        for (String name : new String[] {"a.mp3", "b.mp3"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            f.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
            list.add(f.getPath());
        }
        // Index 1 selects b.mp3, the second path, and its title is reported as "b", the file name
        // without its extension.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDMediaPlayerService.class)
                .setAction("com.belvatix.xd.music.signle")
                .putStringArrayListExtra("com.belvatix.xd.music.lists.data", list)
                .putExtra("com.belvatix.xd.music.playindex", 1);
        // The controller runs onCreate and then onStartCommand with flags 0 and start id 1, the
        // same order the system uses.
        XDMediaPlayerService service = Robolectric.buildService(XDMediaPlayerService.class, intent).create().startCommand(0, 1).get();
        PlayerBinder binder = (PlayerBinder) service.onBind(intent);
        // Waits at most 200 × 10 ms, about two seconds, and idles the main looper on each round so
        // that the posted prepare and start callbacks can run.
        for (int i = 0; i < 200 && !binder.isPlaying(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(binder.isPlaying());
        assertEquals(1, binder.getCurrentIndex());
        assertEquals("b", binder.getCurrentTitle());

        // In ORDER mode, finishing index 1 of a two-song list wraps around to index 0, so "a"
        // plays next.
        XdConfig.getInstance(service).setPlayMode(PlayMode.ORDER);
        service.onCompletion(service.mediaPlayer);
        assertEquals("a", binder.getCurrentTitle());
        // ONE_SONG_CIRCLE replays the current song, so the title stays "a".
        XdConfig.getInstance(service).setPlayMode(PlayMode.ONE_SONG_CIRCLE);
        service.onCompletion(service.mediaPlayer);
        assertEquals("a", binder.getCurrentTitle());

        service.sendBroadcast(new Intent("com.belvatix.xd.music.action.pause"));
        // The pause broadcast reaches the service only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binder.isPlaying());
    }

    /** A list whose files are all gone plays nothing (it used to skip from one to the next without end). */
    @Test
    public void aListOfMissingFilesPlaysNothing() throws Exception {
        // Neither file is created, so both paths point to nothing on disk.
        ArrayList<String> list = new ArrayList<>();
        list.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone1.mp3").getPath());
        list.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone2.mp3").getPath());
        // This intent carries no action and no playindex extra, only the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDMediaPlayerService.class)
                .putStringArrayListExtra("com.belvatix.xd.music.lists.data", list);
        XDMediaPlayerService service = Robolectric.buildService(XDMediaPlayerService.class, intent).create().startCommand(0, 1).get();
        PlayerBinder binder = (PlayerBinder) service.onBind(intent);
        // Waits until the service holds both entries. A duration of 0 afterwards shows that no
        // track was ever prepared.
        for (int i = 0; i < 200 && binder.getPlaylist().size() < 2; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binder.isPlaying());
        assertEquals(0, binder.getDuration());
    }
}
