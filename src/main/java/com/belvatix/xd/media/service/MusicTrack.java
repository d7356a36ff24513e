/*
 * Data for one playlist song: media-store fields such as title, artist, album and ids, plus its
 * file path and its playlist index. Fields start as empty strings, 0 or -1 instead of null, so
 * getters return "" or numbers before any setter runs.
 */
package com.belvatix.xd.media.service;

public class MusicTrack {
    final XDMediaPlayerService service;
    private String title;
    private String artist;
    private long albumId;
    private String album;
    private long lastPosition;
    private long dateModified;
    private String path;
    private String displayName;
    private long songId;
    private int index;

    /**
     * A track built from a bare path in MediaLookupTask keeps albumId -1 and songId 0, and
     * PlayerBinder passes both to getAlbumArt.
     */
    public MusicTrack(XDMediaPlayerService xDMediaPlayerService) {
        this.service = xDMediaPlayerService;
        this.title = "";
        this.artist = "";
        this.albumId = -1;
        this.album = "";
        this.lastPosition = 0;
        this.dateModified = 0;
        this.path = "";
        this.displayName = "";
        this.songId = 0;
        this.index = -1;
    }

    /**
     * PlayerBinder.playFile and refreshNotification write the current playlist position here
     * before the track goes to the status listener.
     */
    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSongId(long id) {
        this.songId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSongId() {
        return this.songId;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbumId(long id) {
        this.albumId = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return this.path;
    }
}
