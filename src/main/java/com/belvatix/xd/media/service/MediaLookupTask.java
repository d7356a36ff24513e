/*
 * Background job that turns the service's paths into MusicTrack entries on the playlist, then
 * sends message 0 to the service's handler, which starts playback. Mode 0 looks each path up in
 * the media store by _id and mode 1 by _data; mode 2 looks up only the first path, by _data. Any
 * other mode adds nothing but still sends the message.
 */
package com.belvatix.xd.media.service;

import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvatix.xd.vfs.path.PathUtils;

class MediaLookupTask implements Runnable {
    final XDMediaPlayerService service;
    private final int queryMode;

    MediaLookupTask(XDMediaPlayerService xDMediaPlayerService, int i) {
        this.service = xDMediaPlayerService;
        this.queryMode = i;
    }

    @Override
    public void run() {
        String statement = "";
        Uri extUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        MusicTrack mt;
        String title;
        // Modes 0 and 1 add exactly one track per path, in path order, whether or not the media
        // store has it.
        if (this.queryMode < 2 && this.queryMode >= 0) {
            int size = this.service.paths.size();
            if (this.queryMode == 0) {
                statement = "_id=";
            } else if (this.queryMode == 1) {
                statement = "_data = ";
            }
            for (int i = 0; i < size; i++) {
                String path = (String) this.service.paths.get(i);
                // sqlEscapeString wraps the value in single quotes and escapes any quote inside,
                // so the selection reads like _id='42' or _data = '/sdcard/a.mp3'.
                mt = this.service.queryTrack(extUri, statement + DatabaseUtils.sqlEscapeString(path), null);
                // Not found in the media store: build the track from the file path
                if (mt == null) {
                    // The fallback title comes from the path through the PathUtils chain, and the
                    // track keeps the raw path for playback. albumId and songId keep their
                    // defaults.
                    title = PathUtils.stripExtension(PathUtils.getFileName(PathUtils.normalizePath(path)));
                    mt = new MusicTrack(this.service);
                    mt.setTitle(title);
                    mt.setPath(path);
                    mt.setDisplayName(title);
                }
                this.service.playlist.add(mt);
            }
        } else if (this.queryMode == 2) {
            // Mode 2 adds only a media-store match. A path not in the store adds nothing, and if
            // the playlist is then empty the handler plays nothing.
            mt = this.service.queryTrack(extUri, "_data=" + DatabaseUtils.sqlEscapeString((String) this.service.paths.get(0)), null);
            if (mt != null) {
                this.service.playlist.add(mt);
            }
        }
        // Sent in every mode, and only after the playlist has been filled, so the handler never
        // sees a half-built list from this task.
        this.service.handler.sendEmptyMessage(0);
    }
}
