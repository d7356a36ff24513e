/*
 * Removes one book from the recently-read list when clicked, then refreshes that list. Chapters,
 * bookmarks and notes are deleted only if the book is not also on the shelf, so a shelf book keeps
 * its reading data.
 */
package com.belvatix.xd.home.main;

import android.view.View;

import com.zalratec.core.engine.db.CoreDBHistory;

class HistoryDeleteListener implements View.OnClickListener {
    final _BookFrag fragment;
    private final CoreDBHistory history;

    HistoryDeleteListener(_BookFrag frag, CoreDBHistory history) {
        this.fragment = frag;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        // Without a database the click does nothing, not even a reload.
        if (this.fragment.bookDb != null) {
            String bookid = this.history.getBookid();
            this.fragment.bookDb.deleteNearlyReadBook(bookid);
            if (!this.fragment.bookDb.isExistInBookShelf(bookid)) {
                this.fragment.bookDb.deleteChapter(bookid);
                this.fragment.bookDb.deleteAllBookMark(bookid);
                this.fragment.bookDb.deleteAllBookNote(bookid);
            }
            this.fragment.reloadNearlyBooks();
        }
    }
}
