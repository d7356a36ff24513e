/*
 * Opens or creates the SQLite database for bookmarks. It holds one table with an autoincrement id,
 * and stores the book id, page, title and creation time all as text.
 */
package com.quavomex.pdfdemo.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BookmarkDbHelper extends SQLiteOpenHelper
{
    public BookmarkDbHelper( final Context context)
    {
        super(context, "com_example_pdf.db", null, 1);
    }

    @Override
    public final void onCreate( final SQLiteDatabase db)
    {
        db.execSQL("create table _pdf_bookmarks(_id INTEGER PRIMARY KEY AUTOINCREMENT, _book_id text not null, _page text not null, _title text not null, _create_time text not null);");
    }

    @Override
    public final void onUpgrade( final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
        // Any version change drops the table, so stored bookmarks are lost before an empty table
        // is recreated.
        db.execSQL("DROP TABLE IF EXISTS _pdf_bookmarks");
        onCreate(db);
    }
}
