/*
 * Updates the player screen on the main thread from its four messages. Message 2 drives a loop
 * that reschedules itself and reads the position from the binder; message 0 and the service
 * connection remove any pending 2 and start the loop again. Message 3 reads the lyrics file and
 * shows it in a dialog.
 */
package com.dalderex.reader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvatix.util.TimeFormatter;
import com.belvatix.xd.R;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.media.service.MusicTrack;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The player screen's updates: 0 a new song (title, artist, current index), 1 its cover, 2 the
 * position and time (repeated every second while playing), 3 the lyrics from the .lrc file
 * beside the song.
 */
class MusicHandler extends Handler {
    final XDMusicActivity activity;

    MusicHandler(XDMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                MusicTrack track = (MusicTrack) msg.obj;
                // A null track leaves the old title and artist in place.
                if (track != null) {
                    activity.songTitle.setText(track.getTitle());
                    activity.artistName.setText(track.getArtist());
                }
                // Without a bound service, the index, the playlist and the button keep their old
                // values.
                if (activity.playerBinder != null) {
                    activity.playIndex = activity.playerBinder.getCurrentIndex();
                    activity.songPaths = activity.playerBinder.getPlaylist();
                    activity.playButton.setImageResource(activity.playerBinder.isPlaying() ? R.drawable.zanting_btn : R.drawable.play_btn);
                }
                // Removing first keeps a single position loop running; two loops would update the
                // screen twice a second.
                removeMessages(2);
                sendEmptyMessage(2);
                break;
            }
            case 1:
                ImageView cover = (ImageView) activity.findViewById(R.id.music_thumb);
                if (msg.obj != null) {
                    cover.setImageBitmap((Bitmap) msg.obj);
                } else {
                    cover.setImageResource(R.drawable.g_music_default_cover_all);
                }
                break;
            case 2:
                if (activity.playerBinder != null) {
                    int position = activity.playerBinder.getPosition();
                    int duration = activity.playerBinder.getDuration();
                    // The bar's maximum is the duration, so its progress is in the unit of
                    // getPosition, which MusicSeekBarListener passes back to seekPosition.
                    activity.seekBar.setMax(duration);
                    activity.seekBar.setProgress(position);
                    activity.elapsedTime.setText(TimeFormatter.formatDuration(position) + "/"
                            + TimeFormatter.formatDuration(duration));
                    // The loop is rescheduled only while playing, so it ends on pause; the next
                    // message 0 or a new connection starts it again.
                    if (activity.playerBinder.isPlaying()) {
                        sendEmptyMessageDelayed(2, 1000);
                    }
                }
                break;
            case 3:
                showLyric();
                break;
        }
    }

    private void showLyric() {
        // With no playlist yet, or an index past its end, this returns without any message.
        if (activity.songPaths == null || activity.playIndex >= activity.songPaths.size()) {
            return;
        }
        String path = ((MusicTrack) activity.songPaths.get(activity.playIndex)).getPath();
        // The lyrics file is the path from PathUtils.stripExtension with .lrc appended.
        File lrc = new File(PathUtils.stripExtension(path) + ".lrc");
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(lrc), "UTF-8"))) {
            String line;
            // Every bracketed tag is removed: "[01:23.45]Hello" becomes "Hello", and a line
            // holding only "[ti:Name]" becomes empty.
            while ((line = reader.readLine()) != null) {
                // drop the [mm:ss.xx] time tags
                text.append(line.replaceAll("\\[[^\\]]*\\]", "")).append('\n');
            }
        } catch (IOException e) {
            // Any IOException, a missing file included, ends in a short toast and no dialog.
            Toast.makeText(activity.getApplicationContext(), "未找到歌词", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        // trim drops the blank lines at the start and the end.
        dialog.setMessage(text.toString().trim());
        // MusicUploadConfirmListener only dismisses the dialog it is given.
        dialog.setPositiveButton(activity.getString(R.string.OK), new MusicUploadConfirmListener(activity, dialog));
        dialog.show();
    }
}
