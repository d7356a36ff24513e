/*
 * Carries out the action a user picks from the selection popup on the engine's hit item: copy,
 * share, delete, annotate, recolor, or mark with a wavy line or underline. A state of 0 takes the
 * hit item fresh from NoteManager's current note, and any other state reuses the item already on
 * the engine. That state later decides whether an edited note is added or updated. Nearly every
 * branch ends by hiding the selection extras, rendering the content cursor and refreshing the
 * view.
 */
package com.zalratec.engine.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.app.core.util.ToastUtil;
import com.zalratec.engine.view.OnMenuActionListener;
import com.l.reader.content.BookNoteManager;
import com.l.reader.content.NoteManager;

final class SelectionActionListener implements OnMenuActionListener {
    final HomeEngine engine;

    SelectionActionListener(HomeEngine engine) {
        this.engine = engine;
    }

    @Override public final void onAction(int action, int state) {
        // Dragging and the static turn flag are reset first, so page turning works again even when
        // the action stops early below.
        this.engine.dragging = false;
        HomeEngine.readyToTurn = true;
        // Only state 0 refreshes the hit item; for other states it must already be set on the
        // engine, or the null check below ends the action.
        if (state == 0) {
            this.engine.hitItem = NoteManager.getInstance().getCurrentNote();
        }

        if (this.engine.hitItem == null) {
            Log.e("tag", "点击得到的coreStyle == null....");
            return;
        }
        String text = this.engine.hitItem.getSrcText();

        // A selection with no source text gets no action; the extras are hidden and the page
        // redrawn.
        if (text.equals("")) {
            this.engine.book.contentCursor.setShowExtra(false);
            this.engine.book.contentCursor.render();
            this.engine.refreshView();
            return;
        }

        // Codes 3 and 12 to 15, like any code without a case, do nothing here and leave the
        // selection extras shown.
        switch (action) {
            // Copy puts the source text on the clipboard as plain text, then clears the current
            // note so nothing stays selected.
            case 0:
                ((ClipboardManager) this.engine.getSystemService("clipboard")).setPrimaryClip(ClipData
                        .newPlainText("lable", text));
                ToastUtil.showCenterToast(this.engine, "已复制到剪贴板");
                this.engine.book.contentCursor.setShowExtra(false);
                NoteManager.getInstance().clearCurrent();
                this.engine.book.contentCursor.render();
                this.engine.refreshView();

                break;
            case 1:
                Log.e("tag", "handle other....");
                this.engine.book.contentCursor.setShowExtra(false);
                NoteManager.getInstance().clearCurrent();
                this.engine.book.contentCursor.render();
                this.engine.refreshView();
                break;
            case 2:
                BookNoteManager.getInstance().deleteNote(this.engine.hitItem);
                this.engine.book.contentCursor.setShowExtra(false);
                NoteManager.getInstance().clearCurrent();
                this.engine.book.contentCursor.render();
                this.engine.refreshView();

                break;
            // startActivity returns at once, so the selection is cleared right after the chooser
            // is requested.
            case 4://share
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享到");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                this.engine.startActivity(Intent.createChooser(intent, "分享到"));

                this.engine.book.contentCursor.setShowExtra(false);
                NoteManager.getInstance().clearCurrent();
                this.engine.book.contentCursor.render();
                this.engine.refreshView();
                break;
            // Opens the note editor with the source text as title and any existing note text as
            // content. State is handed to NoteResultListener as its index, so state 0 becomes an
            // add on confirm and other states an update.
            case 5:
                if (this.engine.bookTool == null) {
                    this.engine.bookTool = new AddNoteDialog(this.engine, new NoteResultListener(this, state));
                } else {
                    // the dialog is reused, so its callback must follow the current state
                    this.engine.bookTool.callback = new NoteResultListener(this, state);
                }

                this.engine.bookTool.showNote(this.engine.hitItem.getSrcText(), this.engine.hitItem.getNoteText());
                // showNote returns as soon as the dialog is shown, so the item is set to plain and
                // the page redrawn before the user answers; the later add or update works on this
                // same item.
                this.engine.hitItem.setType(NoteManager.KIND_PLAIN);
                this.engine.book.contentCursor.setShowExtra(false);
                this.engine.book.contentCursor.render();
                this.engine.refreshView();
                break;
            // Codes 6 to 9 set one of four fixed colors and update the stored note; unlike the
            // other actions they leave NoteManager's current note set.
            case 6:
                int color1 = Color.parseColor("#0099cc");
                this.engine.hitItem.setColor(color1);
                BookNoteManager.getInstance().updateNote(this.engine.hitItem);
                this.engine.book.contentCursor.setShowExtra(false);
                this.engine.book.contentCursor.render();
                this.engine.refreshView();
                break;
            case 7:
                int color2 = Color.parseColor("#9933cc");
                this.engine.hitItem.setColor(color2);
                // The update result only drives a log line; the redraw runs whether or not it
                // succeeded.
                if (BookNoteManager.getInstance().updateNote(this.engine.hitItem)) {
                    Log.e("tag", "更改颜色成功..");
                }

                this.engine.book.contentCursor.setShowExtra(false);
                this.engine.book.contentCursor.render();
                this.engine.refreshView();

                break;
            case 8:
                int color3 = Color.parseColor("#669900");
                this.engine.hitItem.setColor(color3);
                BookNoteManager.getInstance().updateNote(this.engine.hitItem);
                this.engine.book.contentCursor.setShowExtra(false);
                this.engine.book.contentCursor.render();
                this.engine.refreshView();

                break;
            case 9:
                int color4 = Color.parseColor("#FF8800");
                this.engine.hitItem.setColor(color4);
                BookNoteManager.getInstance().updateNote(this.engine.hitItem);
                this.engine.book.contentCursor.setShowExtra(false);
                this.engine.book.contentCursor.render();
                this.engine.refreshView();

                break;
            // Codes 10 and 11 add the hit item as a new note with a wavy line or an underline,
            // then clear the current note.
            case 10:
                this.engine.book.contentCursor.setShowExtra(false);
                this.engine.hitItem.setType(NoteManager.KIND_WAVY);
                BookNoteManager.getInstance().addNote(this.engine.hitItem);
                NoteManager.getInstance().clearCurrent();

                this.engine.book.contentCursor.render();
                this.engine.refreshView();
                break;
            case 11:
                this.engine.hitItem.setType(NoteManager.KIND_UNDERLINE);
                BookNoteManager.getInstance().addNote(this.engine.hitItem);
                NoteManager.getInstance().clearCurrent();
                this.engine.book.contentCursor.setShowExtra(false);
                this.engine.book.contentCursor.render();
                this.engine.refreshView();
                break;
            // Codes 16 and 17 switch a stored note to wavy or underline and blank its note text,
            // updating instead of adding.
            case 16:
                this.engine.hitItem.setType(NoteManager.KIND_WAVY);
                this.engine.hitItem.setNoteText("");
                BookNoteManager.getInstance().updateNote(this.engine.hitItem);
                this.engine.book.contentCursor.setShowExtra(false);
                NoteManager.getInstance().clearCurrent();

                this.engine.book.contentCursor.render();
                this.engine.refreshView();
                break;
            case 17:
                this.engine.hitItem.setType(NoteManager.KIND_UNDERLINE);
                this.engine.hitItem.setNoteText("");
                BookNoteManager.getInstance().updateNote(this.engine.hitItem);
                this.engine.book.contentCursor.setShowExtra(false);
                NoteManager.getInstance().clearCurrent();

                this.engine.book.contentCursor.render();
                this.engine.refreshView();
                break;
        }
    }
}
