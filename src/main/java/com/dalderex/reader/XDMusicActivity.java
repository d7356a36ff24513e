/*
 * Music player screen that drives XDMediaPlayerService through a PlayerBinder while the activity
 * is resumed. onCreate injects views with xUtils, sets the play mode icon, and starts the service
 * only if the intent carries a non-empty playlist. It also registers a "music_quit" receiver,
 * which onDestroy unregisters. Service callbacks arrive through ArtworkListener and are turned
 * into handler messages: 0 for song info, 1 for cover, 2 for progress, 3 for lyrics. The bind
 * happens in onResume and the unbind in onPause. Menu actions act on the track at playIndex in
 * songPaths.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.analytics.Analytics;
import com.belvatix.prefs.XdConfig;
import com.belvatix.util.ShortcutHelper;
import com.belvatix.xd.app.XDApplication;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.comm.widget.XDSlidingUpPanelLayout;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.FileManager;
import com.belvatix.xd.coredata.adapter.PlaylistAdapter;
import com.belvatix.xd.coredata.control.ArtworkListener;
import com.belvatix.xd.coredata.control.PlayMode;
import com.belvatix.xd.media.service.MusicTrack;
import com.belvatix.xd.media.service.PlayerBinder;
import com.belvatix.xd.media.service.XDMediaPlayerService;
import com.belvatix.xd.vfs.vdisk.OAuthDelegate;
import com.belvatix.xd.vfs.vdisk.XDVDiskUploadService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class XDMusicActivity extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, ArtworkListener {
    @ViewInject(R.id.id_music_title_text)
    TextView songTitle;
    @ViewInject(R.id.id_music_artist_text)
    TextView artistName;
    @ViewInject(R.id.id_music_album_text)
    TextView albumName;
    @ViewInject(R.id.id_music_elapsed_time)
    TextView elapsedTime;
    @ViewInject(R.id.id_music_collapse)
    ImageView collapseButton;
    @ViewInject(R.id.id_music_play)
    ImageView playButton;
    @ViewInject(R.id.id_music_seek_bar)
    SeekBar seekBar;

    /**
     * Null until the service connection supplies it. onClick calls it without a null check, so the
     * transport buttons expect a bound service.
     */
    PlayerBinder playerBinder;
    @ViewInject(R.id.id_music_sliding_panel)
    private XDSlidingUpPanelLayout slidingPanel;
    @ViewInject(R.id.id_music_toolbar)
    private Toolbar toolbar;
    /**
     * Built afresh each time the playlist menu item is chosen; onItemClick does nothing while it
     * is null.
     */
    PlaylistAdapter playlistAdapter;
    @ViewInject(R.id.id_playlist)
    private ListView playlistView;
    @ViewInject(R.id.id_music_play_mode)
    private ImageView playModeButton;
    private ArrayList playlistData;
    /**
     * Playlist taken from the binder and refreshed in setPlaying. onOptionsItemSelected casts its
     * elements to MusicTrack, and onItemClick checks positions against its size.
     */
    ArrayList songPaths;
    FileManager library;
    private XdConfig settings;
    /**
     * Starts from the playindex intent extra, default 0, and selects the track the menu actions
     * work on.
     */
    int playIndex = 0;
    /**
     * True only when the intent's playlist extra is non-empty; this decides whether onCreate
     * starts the service.
     */
    private boolean hasPlaylist = false;
    /**
     * Default action used when the intent has none; it is also passed to the service when starting
     * it.
     */
    private String action = "com.belvatix.xd.music.signle";
    /**
     * Stays -1 unless the intent action is com.belvatix.xd.MUSIC, which sets it to 0.
     */
    int startMode = -1;
    /**
     * Checked by the share action to decide between uploading and asking the user to log in.
     */
    private OAuthDelegate vdiskAuth = null;

    /**
     * Receives message codes 0 to 3 posted by the listener callbacks, buttons and menu.
     */
    Handler handler = new MusicHandler(this);

    private ServiceConnection serviceConnection = new MusicServiceConnection(this);

    private BroadcastReceiver quitReceiver = new MusicQuitReceiver(this);

    /**
     * Asks before removing the given path, which is shown inside the prompt. The dialog is not
     * cancelable, so only OK or cancel closes it; both listeners get the dialog.
     */
    private void showDeleteConfirm(String path) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setMessage(String.format(getString(R.string.prompt_removeCollectionType), path))
              .setPositiveButton(getString(R.string.OK),
                    new MusicDeleteConfirmListener(this, path, dialog))
              .setNegativeButton(getString(R.string.cancel),
                    new MusicDeleteCancelListener(this, dialog)).setCancelable(false).show();
    }

    protected void bindPlayerService() {
        // BIND_AUTO_CREATE creates the service if it is not running. onPause undoes this bind.
        bindService(new Intent(this, XDMediaPlayerService.class), serviceConnection,
            Context.BIND_AUTO_CREATE);
    }

    @Override
    public void setCover(Bitmap cover) {
        // The cover is passed to the handler as what 1 instead of being set on a view directly.
        Message message = handler.obtainMessage();
        // 1: cover refresh
        message.what = 1;
        message.obj = cover;
        handler.sendMessage(message);
    }

    @Override
    public void setSongInfo(final MusicTrack track) {
        // The track is passed to the handler as what 0 instead of updating the text views here.
        Message message = handler.obtainMessage();
        // 0: song info refresh
        message.what = 0;
        message.obj = track;
        handler.sendMessage(message);
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        // The playing flag itself is ignored; the call only refreshes songPaths while bound.
        if (playerBinder != null) {
            songPaths = playerBinder.getPlaylist();
        }
    }

    protected void unbindPlayerService() {
        // Paired with bindPlayerService: one unbind in onPause for each bind in onResume.
        unbindService(serviceConnection);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Loading changes are moved onto the UI thread before touching views.
        runOnUiThread(new MusicLoadingRunnable(this, isLoading));
    }

    @Override
    @OnClick({ R.id.id_music_next, R.id.id_music_play, R.id.id_music_previous,
            R.id.id_music_play_mode, R.id.id_music_collapse })
    public void onClick(View p1) {
        // Called both through the View.OnClickListener interface and through xUtils' @OnClick
        // binding.
        switch (p1.getId()) {
            case R.id.id_music_collapse:

                if (slidingPanel != null && slidingPanel.isExpanded()) {
                    slidingPanel.collapse();
                }

                break;

            case R.id.id_music_previous:
                // Pending progress messages are dropped before switching tracks, so no stale tick
                // runs.
                handler.removeMessages(2);
                playerBinder.playPrevious();
                break;

            case R.id.id_music_play:

                // Pausing stops the progress loop. Resuming clears any pending tick before posting
                // one, so only one loop runs.
                if (playerBinder.isPlaying()) {
                    playerBinder.pause();
                    playButton.setImageResource(R.drawable.play_btn);
                    handler.removeMessages(2);
                } else {
                    playerBinder.resume();
                    playButton.setImageResource(R.drawable.zanting_btn);
                    handler.removeMessages(2);
                    // 2: progress update
                    handler.sendEmptyMessage(2);
                }

                break;

            case R.id.id_music_next:
                handler.removeMessages(2);
                playerBinder.playNext();
                break;

            case R.id.id_music_play_mode:

                // The mode cycles ORDER, then RANDOM, then ONE_SONG_CIRCLE, then back to ORDER,
                // saving each step to settings and swapping the icon to match.
                if (settings != null) {
                    if (settings.getPlayMode() == PlayMode.ORDER) {
                        settings.setPlayMode(PlayMode.RANDOM);
                        playModeButton.setImageResource(R.drawable.suiji_btn);
                    } else if (settings.getPlayMode() == PlayMode.RANDOM) {
                        settings.setPlayMode(PlayMode.ONE_SONG_CIRCLE);
                        playModeButton.setImageResource(R.drawable.danqu_btn);
                    } else if (settings.getPlayMode() == PlayMode.ONE_SONG_CIRCLE) {
                        settings.setPlayMode(PlayMode.ORDER);
                        playModeButton.setImageResource(R.drawable.huanxun_btn);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle p1) {
        super.onCreate(p1);
        setContentView(R.layout.activity_music);
        // Fills the @ViewInject fields and binds the @OnClick and @OnItemClick methods. This must
        // run after setContentView and before toolbar or playModeButton are used.
        ViewUtils.inject(this);

        if (toolbar != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back_btn);
            toolbar.setNavigationOnClickListener(new MusicNavigationClickListener(this));
        }

        vdiskAuth = new OAuthDelegate(this, new MusicVDiskAuthListener(this));

        settings = XdConfig.getInstance(this);

        // Sets the icon to match the stored mode, using the same images as the cycle in onClick.
        if (settings != null) {
            if (settings.getPlayMode() == PlayMode.RANDOM) {
                playModeButton.setImageResource(R.drawable.suiji_btn);
            } else if (settings.getPlayMode() == PlayMode.ONE_SONG_CIRCLE) {
                playModeButton.setImageResource(R.drawable.danqu_btn);
            } else if (settings.getPlayMode() == PlayMode.ORDER) {
                playModeButton.setImageResource(R.drawable.huanxun_btn);
            }
        }

        playlistData = getIntent().getStringArrayListExtra("com.belvatix.xd.music.lists.data");
        action = getIntent().getAction();

        if (playlistData != null && playlistData.size() > 0) {
            hasPlaylist = true;
        }

        // A null or empty action falls back to the default. Only the MUSIC action changes
        // startMode.
        if (action == null || action.equals("")) {
            action = "com.belvatix.xd.music.signle";
        } else if (action.equals("com.belvatix.xd.MUSIC")) {
            startMode = 0;
        }

        playIndex = getIntent().getIntExtra("com.belvatix.xd.music.playindex", 0);
        Log.e("tag", "MusicActivity : 接收到播放Index = " + playIndex);

        // Without a playlist the service is not started here, and the screen relies on the bind in
        // onResume.
        if (hasPlaylist) {
            Intent intent = new Intent(this, XDMediaPlayerService.class);
            intent.setAction(action);
            intent.putStringArrayListExtra("com.belvatix.xd.music.lists.data", playlistData);
            intent.putExtra("com.belvatix.xd.music.playindex", playIndex);
            startService(intent);
        }

        // A "music_quit" broadcast reaches quitReceiver until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("music_quit");
        registerReceiver(quitReceiver, filter);
        // The seek bar listener is set after injection, because seekBar is an injected field.
        seekBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.music_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(quitReceiver);
    }

    @Override
    @OnItemClick(R.id.id_playlist)
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Highlights the tapped row, collapses the panel and tells the binder to play that index.
        // The position must fall within songPaths.
        if (playlistAdapter != null && position >= 0 && position < songPaths.size()) {
            playlistAdapter.setSelectedPosition(position);
            playlistAdapter.notifyDataSetChanged();

            if (slidingPanel != null) {
                slidingPanel.collapse();
            }

            if (playerBinder != null) {
                playerBinder.playIndex(position);
            }
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 82 is consumed by returning true, so it never reaches the default handling.
        if (keyCode == 82) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Computed before the switch for every menu item, so songPaths must hold an entry at
        // playIndex even for the playlist and lyric items.
        String pathToCurrent = ((MusicTrack) songPaths.get(playIndex)).getPath();
        Intent intent;

        switch (item.getItemId()) {
            case R.id.action_get_lyric:

                if (handler != null) {
                    // Progress ticks stop before the lyric lookup (what 3) is posted.
                    handler.removeMessages(2);
                    // 3: lyric lookup
                    handler.sendEmptyMessage(3);
                }

                break;

            case R.id.action_playlist:
                // The adapter is rebuilt from the binder's current playlist and index. The same
                // menu item then toggles the sliding panel.
                playlistAdapter = new PlaylistAdapter(this, playerBinder.getPlaylist());
                playlistAdapter.setSelectedPosition(playerBinder.getCurrentIndex());
                playlistView.setAdapter(playlistAdapter);

                if (slidingPanel.isExpanded()) {
                    slidingPanel.collapse();
                } else {
                    slidingPanel.expand();
                }

                break;

            case R.id.action_add_to_home:
                ShortcutHelper.createDesktopShortcut(this, pathToCurrent);
                Toast.makeText(getApplicationContext(), "成功添加到桌面", Toast.LENGTH_SHORT).show();
                break;

            case R.id.action_collect:
                // Hands XDMoveToActivity a single FileBaseInfo under key 0 in the application's
                // shared data map, marked with the collect MIME type. If the file is not found,
                // the map is not set but the activity still starts with request code 1.
                intent = new Intent(this, XDMoveToActivity.class);
                intent.setAction("com.belvatix.xd.action.collect_as");

                try {
                    HashMap maps = new HashMap();
                    FileBaseInfo info = new FileBaseInfo(new File(pathToCurrent));
                    info.setMimeType(Extras.COLLECT_MIME_TYPE);
                    maps.put(0, info);
                    ((XDApplication) getApplicationContext()).data = maps;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                startActivityForResult(intent, 1);
                break;

            case R.id.action_share:

                // When logged in, uploads the current file by passing a one-item list under
                // "paths" to the upload service. Otherwise a dialog asks the user to log in.
                if (vdiskAuth.isLoggedIn()) {
                    ArrayList shareList = new ArrayList();
                    shareList.add(pathToCurrent);

                    if (shareList != null) {
                        intent = new Intent(this, XDVDiskUploadService.class);
                        intent.putStringArrayListExtra("paths", shareList);
                        startService(intent);
                    }
                } else {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
                    dialogBuilder.setMessage(getString(R.string.prompt_vdiskNeedLogin))
                                 .setPositiveButton(getString(R.string.OK),
                                              new MusicUploadConfirmListener(this, dialogBuilder))
                                 .show();
                }

                break;

            case R.id.action_delete:
                showDeleteConfirm(pathToCurrent);
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    protected void onPause() {
        // Unbinding and clearing progress ticks here means nothing refreshes views while the
        // screen is paused; onResume binds again.
        super.onPause();
        Analytics.onPause(this);
        unbindPlayerService();
        handler.removeMessages(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindPlayerService();
        Analytics.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Progress ticks are cleared again on stop, just as in onPause.
        handler.removeMessages(2);
    }
}
