/*
 * Deletes every selected shelf book when clicked. Each selected position is looked up in the
 * fragment's shelf list to get a book id. For that id, the shelf entry, chapters, bookmarks and
 * notes are removed from the book database. It then closes the dialog, reloads the shelf and
 * recent-reading lists, and leaves edit mode.
 */
package com.belvatix.xd.home.main;

import android.view.View;

import java.util.Iterator;

class BatchDeleteListener implements View.OnClickListener {
    final _BookFrag fragment;

    BatchDeleteListener(_BookFrag frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // The positions index shelfList as it stood when the books were selected, and all deletes
        // run before loadShelfBooks is called.
        Iterator iterator = this.fragment.shelfAdapter.selectedPositions.iterator();
        while (iterator.hasNext()) {
            int position = ((Integer) iterator.next()).intValue();
            String bookId = ((BookItem) this.fragment.shelfList.get(position)).getBookId();
            this.fragment.bookDb.deleteBookShelfBook(bookId);
            this.fragment.bookDb.deleteChapter(bookId);
            this.fragment.bookDb.deleteAllBookMark(bookId);
            this.fragment.bookDb.deleteAllBookNote(bookId);
        }
        this.fragment.dialog.dismiss();
        this.fragment.dialog = null;
        this.fragment.loadShelfBooks();
        this.fragment.reloadNearlyBooks();
        ((XDHome) this.fragment.getActivity()).exitEditMode();
    }
}
