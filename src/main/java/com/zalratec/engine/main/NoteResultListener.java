/*
 * Applies the note dialog's outcome to the engine's hit item. Index 0 marks a new note, added on
 * confirm, while any other index updates the stored note. Every result, unknown codes included,
 * ends by hiding the selection extras and redrawing.
 */
package com.zalratec.engine.main;

import com.l.reader.content.BookNoteManager;
import com.l.reader.content.NoteManager;

final class NoteResultListener implements NoteCallback {
    final SelectionActionListener parent;
	private final int index;

	NoteResultListener(SelectionActionListener parent, int index) {
        this.parent = parent;
		this.index = index;
	}

	@Override
	public final void onResult(int result, String content) {
		if (result == 0) {
			// Cancel discards the note only when it is new.
			if (this.index == 0) {
				BookNoteManager.getInstance().deleteNote(this.parent.engine.hitItem);
			}
			NoteManager.getInstance().clearCurrent();
		} else if (result == 1) {
			// Null content is stored as an empty string rather than passed through.
			if ((content != null) && (!content.equals(""))) {
				this.parent.engine.hitItem.setNoteText(content);
			} else {
                this.parent.engine.hitItem.setNoteText("");
            }

			NoteManager.getInstance().clearCurrent();

			if (this.index == 0) {
				BookNoteManager.getInstance().addNote(this.parent.engine.hitItem);
			} else {
                BookNoteManager.getInstance().updateNote(this.parent.engine.hitItem);
            }
		}
        this.parent.engine.book.contentCursor.setShowExtra(false);
        this.parent.engine.book.contentCursor.render();
        this.parent.engine.refreshView();
	}
}
