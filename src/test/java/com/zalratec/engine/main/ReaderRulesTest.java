/*
 * Checks three rules of the reader against a HomeEngine started on a generated TXT book: page
 * lines stay inside the text area and lose no text, a stored history whose chapters were not all
 * kept leads to a fresh parse, and notes are stored, recoloured and deleted one at a time. Each
 * test opens a new book through ReaderTestSupport.start, which waits until the book is shown, and
 * then reads the engine's fields or the CoreBookDB tables directly.
 */
package com.zalratec.engine.main;

import com.app.core.util.FileCheck;
import com.l.core.bean.CoreNoteEntry;
import com.l.reader.content.BookNoteManager;
import com.l.reader.content.NoteLine;
import com.l.reader.content.NoteManager;
import com.l.reader.content.NoteStyle;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBHistory;
import com.zalratec.core.engine.db.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.zalratec.engine.main.ReaderTestSupport.*;
import static org.junit.Assert.*;

/** The rules the reader's jobs rest on: page breaking, history restore, note storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderRulesTest {

	/** Lines fit the text width, pages end above the status strip, and no text is lost. */
	@Test
	public void pagesBreakIntoWholeLinesThatFitThePage() throws Exception {
		HomeEngine engine = start(txtBook("pages.txt", 1, "UTF-8")).get();
		List lines = engine.book.getPages();
		StringBuilder all = new StringBuilder();
		int paragraphLines = 0;
		for (Object o : lines) {
			NoteLine line = (NoteLine) o;
			// At most one character (closing punctuation) past the text width.
			assertTrue(line.textWidth <= engine.book.startParam - NoteStyle.leftMargin - NoteStyle.topMargin + engine.settings.getCommFontSize());
			// No line may start lower than startOffset minus noteBoxWidth, which keeps every line
			// above the strip at the bottom of the page.
			assertTrue(line.topY <= engine.book.startOffset - NoteStyle.noteBoxWidth);
			// Counts the lines that carry lineIndex 1; more than one means that one index was
			// wrapped onto several lines.
			if (line.lineIndex == 1)
				paragraphLines++;
			all.append(line.toString());
		}
		assertTrue(paragraphLines > 1);
		// Joining the line strings with no separator must give back each of chapter 1's twelve
		// paragraphs whole, so no character is dropped or repeated at a wrap.
		for (int p = 1; p <= 12; p++)
			assertTrue(all.toString().contains("这是第1章的第" + p + "段，山路弯弯，行人慢慢走过小桥，风吹过树林，水声不断。"));
		assertTrue(engine.book.pageLoader.getPageCount() > 1);
	}

	/** A history whose chapters were not all stored is parsed again rather than restored. */
	@Test
	public void historyWithoutStoredChaptersIsParsedAgain() throws Exception {
		File f = txtBook("partial.txt", 3, "UTF-8");
		String path = f.getAbsolutePath();
		CoreDBHistory history = new CoreDBHistory();
		// The book id is a digest of the path joined with the file's own digest, so the record
		// belongs to exactly this file.
		history.setBookid(FileCheck.StringMessageDigest(path + FileCheck.FileDigest(path)));
		history.setBookpath(path);
		history.setBookname(f.getName());
		// The record points at chapter 2, so a plain restore would open there; the index of 0
		// checked below shows it was not used.
		history.setChapterid(2);
		history.setLastReadTime(System.currentTimeMillis());
		history.setFullChapter(0);
		assertTrue(new CoreBookDB(context()).addHistoryRecord(history));

		HomeEngine engine = start(f).get();
		assertFalse(engine.isFinishing());
		// All three chapters come from a new parse of the file rather than from the incomplete
		// record.
		assertEquals(3, engine.book.getChapters().size());
		assertEquals(0, engine.book.getChapterIndex());
	}

	/** Notes are stored per book and chapter; a colour change and a delete touch only that note. */
	@Test
	public void notesAreStoredUpdatedAndDeletedOneByOne() throws Exception {
		File f = txtBook("notes.txt", 2, "UTF-8");
		HomeEngine engine = start(f).get();
		ArrayList items = engine.book.contentCursor.getItems();
		CoreNoteEntry[] made = new CoreNoteEntry[2];
		// The last line of the first page is one choice; the loop picks the first line whose
		// lineIndex differs from it, so the two notes fall on different indexes.
		NoteLine[] chosen = { (NoteLine) items.get(items.size() - 1), null };
		for (Object o : items)
			if (((NoteLine) o).lineIndex != chosen[0].lineIndex && chosen[1] == null)
				chosen[1] = (NoteLine) o;
		for (int i = 0; i < 2; i++) {
			NoteLine line = chosen[i];
			// Each note covers three characters from the start of its line, with the same index
			// given as start and end, so its source text is the first three characters of that
			// line.
			NoteManager.getInstance().addNote(0, line.lineIndex, line.lineIndex, line.getStartPos(), line.getStartPos() + 3, 0);
			made[i] = NoteManager.getInstance().getCurrentNote();
			assertEquals(line.toString().substring(0, 3), made[i].getSrcText());
			assertTrue(BookNoteManager.getInstance().addNote(made[i]));
			NoteManager.getInstance().clearCurrent();
			Thread.sleep(2);
		}
		CoreBookDB db = new CoreBookDB(context());
		String key = Md5Util.md5Hex(f.getAbsolutePath());
		// Both notes are stored under chapter 0, keyed by the MD5 of the book path; chapter 1 has
		// none and is expected to give null, not an empty list.
		assertEquals(2, db.selectBookNote(key, 0).size());
		assertNull(db.selectBookNote(key, 1));

		made[0].setColor(0xFF123456);
		assertTrue(BookNoteManager.getInstance().updateNote(made[0]));
		// Every page key loaded for chapter 0 must have a note list.
		for (Object o : BookNoteManager.getInstance().loadNotes(0).keySet()) {
			assertNotNull(BookNoteManager.getInstance().getNotesForPage((Integer) o));
		}
		int recoloured = 0;
		// Counting the stored notes that carry the new colour proves the update reached made[0]
		// alone: 1, not 2.
		for (Object o : db.selectAllNote(key))
			if (((CoreNoteEntry) o).getColor() == 0xFF123456)
				recoloured++;
		assertEquals(1, recoloured);

		assertTrue(BookNoteManager.getInstance().deleteNote(made[0]));
		// After the delete only made[1] is left, both in the table and in the manager's list in
		// memory.
		ArrayList left = db.selectAllNote(key);
		assertEquals(1, left.size());
		assertEquals(made[1].getSrcText(), ((CoreNoteEntry) left.get(0)).getSrcText());
		assertEquals(1, BookNoteManager.getInstance().getNotes().size());
	}
}
