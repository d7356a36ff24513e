/*
 * Reads and writes bookmark rows in the table BookmarkDbHelper creates. open must run first,
 * because it sets the helper and the writable database that addBookmark, queryBookmarks,
 * deleteBookmark and close all use. Writes and deletes use the static Bookmark.bookId as the book
 * key, while queries take the book name as an argument.
 */
package com.quavomex.pdfdemo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavomex.pdfdemo.view.Bookmark;

public final class BookmarkStore implements BookmarkRepository
{
    private SQLiteDatabase database;
    private BookmarkDbHelper helper;

    private final Context context;

    public BookmarkStore(final Context context)
    {
        this.context = context;
    }

    public final long addBookmark( final Bookmark bookmark)
    {
        final ContentValues values = new ContentValues();
        values.put("_book_id", Bookmark.bookId);
        // The page is stored as text, so deleteBookmark matches it with the same decimal string
        // form.
        values.put("_page", new StringBuilder().append("").append(bookmark.getPage()).toString());
        values.put("_title", bookmark.getTitle());
        values.put("_create_time", bookmark.getCreateTime());
        // insert returns the new row id, or -1 if the row could not be written.
        return database.insert("_pdf_bookmarks", null, values);
    }

    public final Cursor queryBookmarks( final String bookName)
    {
        // The caller owns the returned cursor and must close it.
        return database.query("_pdf_bookmarks", null, "_book_id=?", new String[]
        { bookName }, null, null, null);
    }

    public final BookmarkRepository open()
    {
        helper = new BookmarkDbHelper(this.context);
        database = helper.getWritableDatabase();
        return this;
    }

    public final boolean deleteBookmark( final int pageNum)
    {
        final boolean deleted = database.delete(
                "_pdf_bookmarks",
                "_book_id=? AND _page=?", new String[]
                { Bookmark.bookId, String.valueOf(pageNum) }) > 0;
        return deleted;
    }

    public final void close()
    {
        database.close();
        helper.close();
    }
}
