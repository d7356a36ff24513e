/*
 * Plain data holder for one shelf book: id, title, cover URL, file path and last-read index, read
 * and set through getters and setters.
 */
package com.belvatix.xd.home.main;

public class BookItem {
    /**
     * Starts as an empty string rather than null, so getBookId returns "" until setBookId is
     * called.
     */
    private String bookId = "";
    /**
     * Null by default; BookShelfGridAdapter treats null or "" as no cover and picks a built-in
     * one.
     */
    private String coverUrl;
    /**
     * Stays -1 until setLastReadIndex is called.
     */
    private int lastReadIndex = -1;
    private String path;
    private String title;

    public String getPath() {
        return this.path;
    }

    public void setLastReadIndex(int paramIndex) {
        this.lastReadIndex = paramIndex;
    }

    public void setPath(String paramPath) {
        this.path = paramPath;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String paramId) {
        this.bookId = paramId;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String paramCoverUrl) {
        this.coverUrl = paramCoverUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String paramTitle) {
        this.title = paramTitle;
    }
}
