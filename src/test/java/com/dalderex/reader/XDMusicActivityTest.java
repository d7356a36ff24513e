/*
 * Tests the music screen together with the real player service. open() registers each song with
 * the shadow player, opens the screen through ItemOpener with index 1, and runs only onCreate. It
 * then builds the service from the intent the screen started and waits until the service plays.
 * Next it registers that service's binder for binding to XDMusicActivity's service, and only after
 * that runs start, resume and visible, so the screen's bind gets this binder. The tests use the
 * screen's buttons, seek bar, playlist panel and menu, and check the effect on the binder, the
 * config, the broadcasts, the files and the music page.
 */
package com.dalderex.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvatix.common.ui.ItemOpener;
import com.belvatix.prefs.XdConfig;
import com.belvatix.xd.R;
import com.belvatix.xd.app.XDApplication;
import com.belvatix.xd.comm.widget.XDSlidingUpPanelLayout;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.control.PlayMode;
import com.belvatix.xd.media.service.PlayerBinder;
import com.belvatix.xd.home.main.MusicCategoryTest;
import com.belvatix.xd.home.main.BrowserScreen;
import com.belvatix.xd.home.main.XDModleDetails;
import com.belvatix.xd.media.service.XDMediaPlayerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The music player opened from a list: the service plays the list, the screen pauses, turns the track and keeps the play mode. */
@RunWith(RobolectricTestRunner.class)
public class XDMusicActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Waits up to 300 × 10 ms and idles the main looper each round. It never fails by itself, so
     * the caller's assertions decide whether playback started.
     */
    private static void waitPlaying(PlayerBinder binder) throws InterruptedException {
        for (int i = 0; i < 300 && !binder.isPlaying(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * open sets these fields, and the tests use them to finish the activity's life cycle and to
     * query the service.
     */
    private ActivityController<XDMusicActivity> controller;
    private PlayerBinder binder;

    /** Opens the player as a list does, with the songs and the second one tapped, and binds it to the started service. */
    private XDMusicActivity open(List<String> paths) throws Exception {
        List items = new ArrayList();
        for (String path : paths) {
            // Every song is 60000 ms long, which gives the seek bar a maximum of 60 and the time
            // text "01:00".
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
            items.add(new FileBaseInfo(new File(path)));
        }
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ItemOpener.open(list, null, items, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Only create runs here, so the service intent the screen sent can be taken and served
        // before the screen binds.
        controller = Robolectric.buildActivity(XDMusicActivity.class, intent).create();
        XDMusicActivity screen = controller.get();
        Intent started = shadowOf(screen).getNextStartedService();
        // The service is built by hand from the screen's own start intent, because Robolectric
        // does not run a started service on its own.
        XDMediaPlayerService service = Robolectric.buildService(XDMediaPlayerService.class, started).create().startCommand(0, 1).get();
        binder = (PlayerBinder) service.onBind(started);
        waitPlaying(binder);
        // Registering the binder for the service's component makes the screen's later bindService
        // return this same binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(screen, XDMediaPlayerService.class), new ComponentName(screen, XDMediaPlayerService.class), binder);
        controller.start().resume().visible();
        return screen;
    }

    @Test
    public void serviceplaysTheListAndTheScreenDrivesIt() throws Exception {
        XDMusicActivity screen = open(Arrays.asList(folder.newFile("a.mp3").getPath(), folder.newFile("b.mp3").getPath()));
        assertTrue(binder.isPlaying());
        assertEquals("b", binder.getCurrentTitle());
        // The screen holds the very binder registered in open, not a copy.
        assertEquals(binder, screen.playerBinder);

        // The play button toggles: the first click pauses, and the second resumes.
        screen.findViewById(R.id.id_music_play).performClick();
        assertFalse(binder.isPlaying());
        screen.findViewById(R.id.id_music_play).performClick();
        assertTrue(binder.isPlaying());

        // In a two-song list, "next" from b (index 1) goes to a, and "previous" goes back to b.
        screen.findViewById(R.id.id_music_next).performClick();
        waitPlaying(binder);
        assertEquals("a", binder.getCurrentTitle());
        screen.findViewById(R.id.id_music_previous).performClick();
        waitPlaying(binder);
        assertEquals("b", binder.getCurrentTitle());
        // The title view changes only after the main looper runs the queued update.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", screen.songTitle.getText().toString());

        // Each click moves the mode along ORDER, RANDOM, ONE_SONG_CIRCLE and saves it in the
        // shared config.
        XdConfig.getInstance(screen).setPlayMode(PlayMode.ORDER);
        screen.findViewById(R.id.id_music_play_mode).performClick();
        assertEquals(PlayMode.RANDOM, XdConfig.getInstance(RuntimeEnvironment.getApplication()).getPlayMode());
        screen.findViewById(R.id.id_music_play_mode).performClick();
        assertEquals(PlayMode.ONE_SONG_CIRCLE, XdConfig.getInstance(RuntimeEnvironment.getApplication()).getPlayMode());
        // Running the life cycle to destroy lets the screen unbind before the next test.
        controller.pause().stop().destroy();
    }

    /** Seek, time, album art, the playlist panel, the menu's shortcut, collect and delete (the song leaves the music page too), and a ringing phone. */
    @Test
    public void seeksShowsArtAndPlaylistActsFromTheMenuAndPausesOnACall() throws Exception {
        String a = MusicCategoryTest.register("a.mp3");
        String b = MusicCategoryTest.register("b.mp3");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // the songs' album (the store gives id 0) has a 7 x 5 cover
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // The supplier makes a new stream on every call, so the cover can be read more than once.
        shadowOf(resolver).registerInputStreamSupplier(Uri.parse("content://media/external/audio/albumart/0"), () -> new ByteArrayInputStream(png.toByteArray()));
        // the music page the player was opened from stays open below it
        XDModleDetails page = MusicCategoryTest.open(2);
        XDMusicActivity screen = open(Arrays.asList(a, b));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView cover = (ImageView) screen.findViewById(R.id.music_thumb);
        // A width of 7 shows that the registered cover was decoded and set on the thumbnail.
        assertEquals(7, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());

        // Two seconds of looper time pass, so the time text reads 00:02 of 01:00, and the bar runs
        // in seconds up to 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(60, screen.seekBar.getMax());
        assertEquals("00:02/01:00", screen.elapsedTime.getText().toString());
        // while it plays, the button offers pause and the bar can be moved
        assertTrue(screen.playButton.isEnabled() && screen.seekBar.isEnabled());
        assertEquals(2130837882, shadowOf(screen.playButton.getDrawable()).getCreatedFromResId());
        // Calling the listener with fromUser true acts like a drag by the user. The service then
        // reports position 30, in the same unit as the bar.
        shadowOf(screen.seekBar).getOnSeekBarChangeListener().onProgressChanged(screen.seekBar, 30, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, binder.getPosition());

        shadowOf(screen).clickMenuItem(R.id.action_playlist);
        // The panel slides with an animation, which finishes within the second of looper time
        // allowed here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        XDSlidingUpPanelLayout panel = (XDSlidingUpPanelLayout) screen.findViewById(R.id.id_music_sliding_panel);
        // Child 1 of the sliding panel is the playlist sheet.
        View sheet = panel.getChildAt(1);
        assertTrue(panel.isExpanded());
        // the playlist has slid up from below the screen over the player
        assertTrue(sheet.getHeight() > 0);
        // A top equal to the panel height minus the sheet height means the whole sheet sits in
        // view at the bottom.
        assertEquals(panel.getHeight() - sheet.getHeight(), sheet.getTop());
        ListView playlist = (ListView) screen.findViewById(R.id.id_playlist);
        assertEquals(2, playlist.getAdapter().getCount());
        // Tapping row 0 plays a and closes the panel. The sheet's top then equals the panel
        // height, which puts the sheet just below the visible area.
        playlist.performItemClick(null, 0, 0);
        waitPlaying(binder);
        assertEquals("a", binder.getCurrentTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(panel.isExpanded());
        assertEquals(panel.getHeight(), sheet.getTop());

        shadowOf(screen).clickMenuItem(R.id.action_add_to_home);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        Intent target = shortcut.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        // The shortcut's list holds only the current song, a, and not the whole playlist.
        assertEquals(Arrays.asList(a), target.getStringArrayListExtra("com.belvatix.xd.music.lists.data"));

        shadowOf(screen).clickMenuItem(R.id.action_collect);
        // Collect starts the collect_as activity and leaves the song under key 0 of the
        // application's data map.
        assertEquals("com.belvatix.xd.action.collect_as", shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(a, ((FileBaseInfo) ((Map) ((XDApplication) RuntimeEnvironment.getApplication()).data).get(0)).getPath());

        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        // A ringing call pauses playback before any looper idle. The button picture changes only
        // after the idle.
        assertFalse(binder.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2130837809, shadowOf(screen.playButton.getDrawable()).getCreatedFromResId());

        shadowOf(screen).clickMenuItem(R.id.action_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is found by its string's text, and the click deletes the file and
        // takes the song out of the player.
        BrowserScreen.button(dialog.getWindow().getDecorView(), screen.getString(2131034186)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(a).exists());
        // The music page opened earlier now shows one .mp3 row, so it also lost the deleted song.
        assertEquals(1, MusicCategoryTest.shown(page).stream().filter(row -> row.endsWith(".mp3")).count());
        waitPlaying(binder);
        // The service drops the deleted song from its list and plays b, the one left.
        assertEquals(1, binder.getPlaylist().size());
        assertEquals("b", binder.getCurrentTitle());
        controller.pause().stop().destroy();
    }
}
