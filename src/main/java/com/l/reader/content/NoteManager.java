/*
 * Records the note being created and splits it into per-line CoreRange entries in notesByLine, a
 * map from line index to a list of ranges that NoteLine.draw reads when painting. addNote fills
 * currentNote from BookState's book and chapter data, then takes the selected text from the
 * NoteLine items of BookState's content cursor. The constructor publishes itself as the shared
 * instance, so getInstance returns null until one is built and the latest one afterwards.
 * clearCurrent discards both the note and every stored range.
 */
package com.l.reader.content;

import com.l.core.bean.CoreChapter;
import com.l.core.bean.CoreNoteEntry;
import com.l.core.bean.CoreRange;
import com.zalratec.core.engine.db.Md5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class NoteManager {
    private static NoteManager instance = null;
    /**
     * NoteLine.getRange gives KIND_PLAIN notes a tag image; addNote itself only creates
     * KIND_UNDERLINE or KIND_WAVY notes.
     */
    public static int KIND_PLAIN = 0;
    public static int KIND_UNDERLINE = 1;
    public static int KIND_WAVY = 2;
    private int currentIndex = -1;
    private CoreNoteEntry currentNote;
    private HashMap cache = new HashMap();
    /**
     * Line index to ArrayList of CoreRange, shared with NoteLine.draw through getNotesByLine.
     */
    private HashMap notesByLine = new HashMap();

    public NoteManager() {
        instance = this;
    }

    /**
     * Returns the index within the shown page's line list of the first line at or after
     * lineIndex that contains pos, or -1.
     */
    private static int findLineIndex(int lineIndex, int pos) {
        ArrayList pageArray = BookState.instance.contentCursor.getItems();
        int len = pageArray.size();

        for(int i = 0; i < len; ++i) {
            NoteLine nl = (NoteLine)pageArray.get(i);
            // A position equal to a line's end offset still counts as inside it, so an offset on a
            // boundary matches the earlier line.
            if(nl.lineIndex >= lineIndex && pos >= nl.getStartPos() && pos <= nl.getStartPos() + nl.length) {
                return i;
            }
        }

        return -1;
    }

    public static NoteManager getInstance() {
        return instance;
    }

    public final CoreNoteEntry getCurrentNote() {
        return this.currentNote;
    }

    /**
     * startIndex and endIndex are line indices, and startPos and endPos are offsets in the same
     * space as NoteLine.getStartPos. Kind 0 gives KIND_UNDERLINE, and any other kind gives
     * KIND_WAVY.
     */
    public final void addNote(int chapterIndex, int startIndex, int endIndex, int startPos, int endPos, int kind) {
        this.currentIndex = chapterIndex;
        this.currentNote = new CoreNoteEntry();
        this.currentNote.setEntryKey(Md5Util.md5Hex(BookState.instance.getBookPath()));
        this.currentNote.setBookName(BookState.instance.getBookFilePath());
        this.currentNote.setChapterId(chapterIndex);
        this.currentNote.setChapterTitle(((CoreChapter) BookState.instance.getChapters().get(chapterIndex)).getTitle());
        this.currentNote.setCharEndIndex(endPos);
        this.currentNote.setCharStartIndex(startPos);
        this.currentNote.setColor(NoteStyle.colorHighlight);
        this.currentNote.setParamEndIndex(endIndex);
        this.currentNote.setParamStartIndex(startIndex);
        if(kind == 0) {
            this.currentNote.setType(KIND_UNDERLINE);
        } else {
            this.currentNote.setType(KIND_WAVY);
        }

        ArrayList lines = BookState.instance.contentCursor.getItems();
        StringBuffer srcText = new StringBuffer("");
        ArrayList noteLines;
        Iterator iter;
        Integer key;
        NoteLine nl;
        CoreRange noteRange;
        int[] bounds;
        // Single-line note: one range on startIndex is appended to any ranges already stored
        // there, and its label and srcText are the text clipped from each page line with that
        // index.
        if(startIndex == endIndex) {
            noteRange = new CoreRange(chapterIndex, startIndex, startPos, endPos, this.currentNote.getType(), ".");
            iter = lines.iterator();

            while(iter.hasNext()) {
                nl = (NoteLine)iter.next();
                if(nl.lineIndex == startIndex) {
                    bounds = nl.getRange(noteRange);
                    if(bounds != null && bounds[0] != -1 && bounds[1] != -1) {
                        srcText.append(nl.toString().substring(bounds[0], bounds[1]));
                    }
                }
            }

            noteRange.setLabel(srcText.toString());
            this.currentNote.setSrcText(srcText.toString());
            if(this.notesByLine.containsKey(Integer.valueOf(startIndex))) {
                ((ArrayList)this.notesByLine.get(Integer.valueOf(startIndex))).add(noteRange);
            } else {
                noteLines = new ArrayList();
                noteLines.add(noteRange);
                this.notesByLine.put(Integer.valueOf(startIndex), noteLines);
            }
        } else if(startIndex < endIndex) {
            // Maps each line index from startIndex to endIndex - 1 to the position in lines of the
            // last item whose lineIndex is not above it; an index with no later item in the list
            // gets no entry and so no range.
            HashMap lastLineOf = new HashMap();

            for(int line = startIndex; line < endIndex; ++line) {
                int j = -1;

                for(int i = 0; i < lines.size(); ++i) {
                    ++j;
                    nl = (NoteLine)lines.get(i);
                    // The two tests reduce to nl.lineIndex > line, and j - 1 is then the item just
                    // before it.
                    if(nl.lineIndex >= line && nl.lineIndex > line) {
                        lastLineOf.put(Integer.valueOf(line), Integer.valueOf(j - 1));
                        break;
                    }
                }
            }

            iter = lastLineOf.keySet().iterator();

            while(iter.hasNext()) {
                key = (Integer)iter.next();
                nl = (NoteLine)lines.get(((Integer)lastLineOf.get(key)).intValue());
                // Each index before endIndex is covered from startPos on the first line, or from 0
                // on later ones, to the end offset of the item found for it, replacing any ranges
                // stored under that key. Example: startIndex 3 and endIndex 5 give ranges for keys
                // 3 and 4 here, and the end range for 5 below.
                noteRange = new CoreRange(chapterIndex, key.intValue(), key.intValue() == startIndex?startPos:0, nl.getStartPos() + nl.length, this.currentNote.getType(), ".");
                if(this.notesByLine.containsKey(key)) {
                    ((ArrayList)this.notesByLine.get(key)).clear();
                    ((ArrayList)this.notesByLine.get(key)).add(noteRange);
                } else {
                    noteLines = new ArrayList();
                    noteLines.add(noteRange);
                    this.notesByLine.put(key, noteLines);
                }
            }

            // The final line runs from 0 to endPos and is appended to earlier ranges rather than
            // replacing them.
            noteRange = new CoreRange(chapterIndex, endIndex, 0, endPos, this.currentNote.getType(), ".");
            if(this.notesByLine.containsKey(Integer.valueOf(endIndex))) {
                ((ArrayList)this.notesByLine.get(Integer.valueOf(endIndex))).add(noteRange);
            } else {
                noteLines = new ArrayList();
                noteLines.add(noteRange);
                this.notesByLine.put(Integer.valueOf(endIndex), noteLines);
            }

            // The source text for a multi-line note is only set when both ends are found on the
            // shown page, whose lines both indices count.
            int firstLine = findLineIndex(startIndex, startPos);
            int k = findLineIndex(endIndex, endPos);
            if(firstLine != -1 && k != -1) {
                // The first line contributes text from the note start to its end, the last line
                // text up to endPos, and lines in between their whole text.
                for(int idx = firstLine; idx <= k; ++idx) {
                    NoteLine nlx = (NoteLine)lines.get(idx);
                    if(idx == firstLine) {
                        srcText.append(nlx.toString().substring(startPos - nlx.getStartPos(), nlx.length));
                    } else if(idx == k) {
                        srcText.append(nlx.toString().substring(0, endPos - nlx.getStartPos()));
                    } else {
                        srcText.append(nlx.toString());
                    }
                }

                this.currentNote.setSrcText(srcText.toString());
            }
        }

    }

    public final HashMap getNotesByLine() {
        return this.notesByLine;
    }

    /**
     * Drops the current note and every per-line range, so NoteLine.draw finds none in this manager
     * afterwards.
     */
    public final void clearCurrent() {
        this.currentNote = null;
        this.notesByLine.clear();
    }

}
