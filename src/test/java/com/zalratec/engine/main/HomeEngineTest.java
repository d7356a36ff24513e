/*
 * Exercises the HomeEngine reader under Robolectric with native graphics, on TXT books from
 * ReaderTestSupport's txtBook and on an EPUB zipped by hand. The helpers start, tap, drag, key,
 * popup, click, select and longPress open books, turn pages in each turn style, resume from
 * history, drive the reader menu, and use the contents and settings screens and the text selection
 * menu. Results are read from engine.book (chapter and page indexes, the drawn text and bitmap),
 * from ReaderConfig and from CoreBookDB rows. A screen the reader starts is fetched with next
 * after the reader is paused, and resuming the reader applies what that screen changed.
 */
package com.zalratec.engine.main;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.view.KeyEvent;

import android.view.View;
import android.widget.SeekBar;

import com.app.reader.theme.ThemeManager;
import com.l.core.adapter.ChapterListAdapter;
import com.l.core.adapter.MarkListAdapter;
import com.l.core.adapter.NoteListAdapter;
import com.l.core.bean.CoreCanvasRenderer;
import com.l.core.bean.CoreNoteEntry;
import com.l.reader.content.NoteLine;
import com.l.reader.content.BookNoteManager;
import com.l.reader.content.NoteManager;
import com.zalratec.core.engine.db.Md5Util;
import com.l.reader.content.NoteStyle;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.ReaderConfig;

import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.zalratec.engine.main.ReaderTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeEngineTest {

	/** A UTF-8 TXT opens, its chapters are found by heading, the first page is drawn. */
	@Test
	public void opensTxtBookAtFirstPage() throws Exception {
		File f = txtBook("book.txt", 3, "UTF-8");
		HomeEngine engine = start(f).get();
		assertFalse(engine.isFinishing());
		// The count given to txtBook is the number of chapters found here by their headings.
		assertEquals(3, engine.book.getChapters().size());
		assertEquals("第1章 风起1", engine.book.getChapterTitle());
		assertTrue(engine.book.contentCursor.toString().contains("这是第1章的第1段"));
		Bitmap page = engine.book.contentCursor.bitmap;
		// Ink within the bottom 60 rows shows that the strip below the text is drawn.
		assertTrue(rowHasInk(page, page.getHeight() - 60, page.getHeight()));

		// The status clock shows the hour of the day: pages drawn in zones 12 hours apart differ.
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		Bitmap[] drawn = new Bitmap[2];
		for (int i = 0; i < 2; i++) {
			// GMT+0 and then GMT+12; each pass builds a fresh renderer over the same items, so
			// only the clock can differ.
			java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+" + i * 12));
			CoreCanvasRenderer clock = new CoreCanvasRenderer(context(), engine.book, 2);
			clock.loadItems(engine.book.contentCursor.getItems());
			drawn[i] = clock.bitmap;
		}
		// The default zone is put back before the assert, so a failure doesn't leave it changed
		// for later tests.
		java.util.TimeZone.setDefault(zone);
		assertFalse(drawn[0].sameAs(drawn[1]));
	}

	/** Closing the reader saves the place; every later open resumes there, also after a restored one. */
	@Test
	public void resumesFromHistoryAtSavedChapterAndPage() throws Exception {
		File f = txtBook("again.txt", 3, "UTF-8");
		ActivityController<HomeEngine> c = start(f);
		// Chapters 1 and 2 are visited in turn; since each pass reopens the book, the second pass
		// starts from a reader that was itself restored.
		for (int chapter = 1; chapter <= 2; chapter++) {
			HomeEngine engine = c.get();
			engine.book.gotoChapter(chapter);
			// A tap at 0.8 of the width turns forward.
			tap(engine, 0.8F);
			tap(engine, 0.8F);
			assertEquals(chapter, engine.book.getChapterIndex());
			int page = engine.book.getPageIndex();
			String text = engine.book.contentCursor.toString();
			assertTrue(page >= 1);
			// Saving the place happens on the way through destroy.
			c.pause().stop().destroy();

			c = start(f);
			assertEquals(chapter, c.get().book.getChapterIndex());
			assertEquals(page, c.get().book.getPageIndex());
			// The same text, not only the same indexes, shows the page layout was restored too.
			assertEquals(text, c.get().book.contentCursor.toString());
		}
	}

	/** Every turn style turns forward and back by tap zones, drag and volume keys. */
	@Test
	public void turnsPagesInEveryStyle() throws Exception {
		File f = txtBook("turn.txt", 2, "UTF-8");
		// Styles 0 to 4; the config is written before each start so the new reader picks the style
		// up.
		for (int style = 0; style <= 4; style++) {
			new ReaderConfig(context()).setTurnPageStyle(style);
			ActivityController<HomeEngine> c = start(f);
			HomeEngine engine = c.get();
			assertEquals(0, engine.book.getPageIndex());
			String first = engine.book.contentCursor.toString();
			tap(engine, 0.8F);
			assertEquals("style " + style, 1, engine.book.getPageIndex());
			assertNotEquals(first, engine.book.contentCursor.toString());
			// A drag to the right turns back and a drag to the left turns forward.
			drag(engine, 0.2F, 0.7F);
			assertEquals("style " + style, 0, engine.book.getPageIndex());
			assertEquals(first, engine.book.contentCursor.toString());
			drag(engine, 0.7F, 0.2F);
			assertEquals("style " + style, 1, engine.book.getPageIndex());
			key(engine, KeyEvent.KEYCODE_VOLUME_UP);
			assertEquals("style " + style, 0, engine.book.getPageIndex());
			key(engine, KeyEvent.KEYCODE_VOLUME_DOWN);
			assertEquals("style " + style, 1, engine.book.getPageIndex());
			tap(engine, 0.2F);
			assertEquals("style " + style, 0, engine.book.getPageIndex());
			// A back tap on the book's first page leaves that page in place.
			tap(engine, 0.2F);
			assertEquals("style " + style, first, engine.book.contentCursor.toString());
			// a swipe back from the middle of the first page keeps that page
			drag(engine, 0.5F, 0.9F);
			assertEquals("style " + style, first, engine.book.contentCursor.toString());
			c.pause().stop().destroy();
		}
	}

	/** The reader menu (a tap in the middle) changes theme, night mode, font size, place, marks, shelf. */
	@Test
	public void readerMenuActsOnTheBook() throws Exception {
		File f = txtBook("menu.txt", 3, "UTF-8");
		HomeEngine engine = start(f).get();
		ReaderConfig settings = engine.settings;
		// A tap in the middle opens the menu instead of turning.
		tap(engine, 0.5F);
		View menu = popup();
		assertTrue(menu.isShown());
		// drawn, the back button stands on the top bar (not left off it by the bar's layout animation)
		Bitmap drawn = Bitmap.createBitmap(menu.getRootView().getWidth(), menu.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
		menu.getRootView().draw(new android.graphics.Canvas(drawn));
		assertNotEquals(drawn.getPixel(1, 1), drawn.getPixel(8, 8));

		click(menu, "menu_img_theme_green");
		assertEquals(ThemeManager.THEME_GREEN, settings.getThemeConf());
		// The green theme's background colour shows at the page corner.
		assertEquals(ThemeManager.getInstance().getTheme(ThemeManager.THEME_GREEN).getBackgroundColor(), engine.book.contentCursor.bitmap.getPixel(1, 1));
		click(menu, "menu_img_night_mode");
		assertTrue(settings.isNightMode());
		assertEquals(ThemeManager.getInstance().getTheme(ThemeManager.THEME_NIGHT).getBackgroundColor(), engine.book.contentCursor.bitmap.getPixel(1, 1));
		click(menu, "menu_img_night_mode");
		assertFalse(settings.isNightMode());

		// Line count, page count and the top of the last line are saved so the reset can be
		// checked to restore the layout exactly.
		int lines = engine.book.getPages().size(), pages = engine.book.pageLoader.getPageCount();
		int lastTop = ((NoteLine) engine.book.getPages().get(lines - 1)).topY;
		click(menu, "pop_img_font_add");
		// One press of font add raises the size by 3 over the base tagHeight, and larger text
		// needs more lines.
		assertEquals(NoteStyle.tagHeight + 3, engine.book.paint.getTextSize(), 0.01);
		assertTrue(engine.book.getPages().size() > lines);
		// Two reductions from base plus 3 leave base minus 3.
		click(menu, "pop_img_font_reduce");
		click(menu, "pop_img_font_reduce");
		assertEquals(NoteStyle.tagHeight - 3, settings.getCommFontSize(), 0.01);
		// The one-key reset returns the base size and the saved layout.
		click(menu, "menu_img_onekey_reset");
		assertEquals(NoteStyle.tagHeight, engine.book.paint.getTextSize(), 0.01);
		assertEquals(lines, engine.book.getPages().size());
		assertEquals(pages, engine.book.pageLoader.getPageCount());
		assertEquals(lastTop, ((NoteLine) engine.book.getPages().get(lines - 1)).topY);

		SeekBar light = (SeekBar) menu.findViewById(id("menu_light_seekbar"));
		shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 77, true);
		// Progress 77 must give a window brightness of 127/255, about 0.498.
		assertEquals(127 / 255F, engine.getWindow().getAttributes().screenBrightness, 0.001);
		SeekBar progress = (SeekBar) menu.findViewById(id("menu_read_progress_seekbar"));
		shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 2, true);
		// Change and stop-tracking are both invoked, as a drag would; value 2 lands on chapter
		// index 2, the third heading.
		shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
		assertEquals(2, engine.book.getChapterIndex());
		assertTrue(engine.book.contentCursor.toString().startsWith("第3章"));
		click(menu, "menu_img_last_chapter");
		assertEquals(1, engine.book.getChapterIndex());
		assertTrue(engine.book.contentCursor.toString().startsWith("第2章"));
		click(menu, "menu_img_next_chapter");
		assertEquals(2, engine.book.getChapterIndex());

		click(menu, "menu_btn_mark");
		// The mark button toggles a bookmark at the current place.
		assertTrue(engine.book.hasBookMarkHere());
		click(menu, "menu_btn_mark");
		assertFalse(engine.book.hasBookMarkHere());

		click(menu, "menu_btn_add_shelf");
		CoreBookDB db = new CoreBookDB(engine);
		assertTrue(db.isBookShelf(engine.book.getBookId()));
		// Adding to the shelf also stores the book's three chapters.
		assertEquals(3, db.selectChapter(engine.book.getBookId()).size());
	}

	/** Contents and bookmarks from the menu; choosing an entry takes the reader there. */
	@Test
	public void contentsAndBookmarksTakeTheReaderToTheirPlace() throws Exception {
		File f = txtBook("toc.txt", 3, "UTF-8");
		ActivityController<HomeEngine> c = start(f);
		HomeEngine engine = c.get();
		engine.book.gotoChapter(1);
		tap(engine, 0.8F);
		tap(engine, 0.8F);
		// The bookmark is set on chapter 1 after two forward turns, and the reader then moves away
		// to the first page of chapter 0.
		int markedPage = engine.book.getPageIndex();
		String marked = engine.book.contentCursor.toString();
		assertTrue(engine.book.addBookMark());
		engine.book.gotoChapter(0);
		engine.book.prepareTurn(0);

		tap(engine, 0.5F);
		click(popup(), "menu_img_content");
		// Pausing mirrors the reader being covered by the contents screen before next fetches it.
		c.pause();
		ActivityController<ChapterActivity> toc = next(engine, ChapterActivity.class);
		// A tab title with a nonzero text size shows the indicator was styled.
		assertTrue(((android.widget.TextView) toc.get().findViewById(id("chapter_pagerindicator")).findViewById(id("tab_title"))).getTextSize() > 0);
		android.widget.ListView chapters = listWith(toc.get().getWindow().getDecorView(), ChapterListAdapter.class);
		assertEquals(3, chapters.getAdapter().getCount());
		// Choosing row 2 finishes the contents screen; the reader moves there only once resumed.
		chooseRow(chapters, 2);
		assertTrue(toc.get().isFinishing());
		c.resume();
		idle();
		assertEquals(2, engine.book.getChapterIndex());
		assertTrue(engine.book.contentCursor.toString().startsWith("第3章"));

		tap(engine, 0.5F);
		click(popup(), "menu_img_content");
		c.pause();
		toc = next(engine, ChapterActivity.class);
		android.widget.ListView marks = listWith(toc.get().getWindow().getDecorView(), MarkListAdapter.class);
		assertEquals(1, marks.getAdapter().getCount());
		// Choosing the only bookmark brings back its chapter, page and exact text.
		chooseRow(marks, 0);
		c.resume();
		idle();
		assertEquals(1, engine.book.getChapterIndex());
		assertEquals(markedPage, engine.book.getPageIndex());
		assertEquals(marked, engine.book.contentCursor.toString());
	}

	/** The settings screen's status items, volume keys, turn style and spacing reach the book. */
	@Test
	public void settingsScreenChangesReachTheBook() throws Exception {
		File f = txtBook("set.txt", 2, "UTF-8");
		ActivityController<HomeEngine> c = start(f);
		HomeEngine engine = c.get();
		tap(engine, 0.5F);
		click(popup(), "menu_img_more_options");
		c.pause();
		ActivityController<MoreOptions> more = next(engine, MoreOptions.class);
		View screen = more.get().getWindow().getDecorView();
		assertTrue(((android.widget.TextView) screen.findViewById(id("more_pagerindicator")).findViewById(id("tab_title"))).getTextSize() > 0);
		// This row switches the battery display off.
		click(screen, "more_comm_layout5");
		assertFalse(engine.settings.isBatteryShow());
		click(screen, "img_volicekey_page");
		assertFalse(engine.settings.isVolumeKeyPage());
		// Opening the page-style row and choosing the cover fold sets turn style 4.
		click(screen, "more_comm_page_layout");
		click(screen, "more_comm_cover_fold_style");
		assertEquals(4, engine.settings.getTurnPageStyle());
		float paramsSpacing = engine.settings.getParamsSpacing();
		click(screen, "set_style_3");
		// Style 3 changes the paragraph spacing.
		assertNotEquals(paramsSpacing, engine.settings.getParamsSpacing(), 0.01);
		more.pause().stop().destroy();
		// Closing settings leaves the style-changed flag set; on resume the reader creates the
		// fold view, switches to view mode 1, repaginates and clears the flag.
		assertTrue(engine.settings.isStyleChanged());
		int pages = engine.book.pageLoader.getPageCount();

		c.resume();
		idle();
		assertNotNull(engine.foldView);
		assertEquals(1, engine.viewMode);
		assertNotEquals(pages, engine.book.pageLoader.getPageCount());
		assertFalse(engine.settings.isStyleChanged());
		// Volume-key turning was switched off, so volume down keeps page 0, while a tap still
		// turns.
		key(engine, android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(0, engine.book.getPageIndex());
		tap(engine, 0.8F);
		assertEquals(1, engine.book.getPageIndex());
	}

	/** Long press selects text; copy, note, underline, recolour, delete; notes show in the notes tab. */
	@Test
	public void selectedTextIsCopiedNotedMarkedAndDeleted() throws Exception {
		File f = txtBook("note.txt", 2, "UTF-8");
		ActivityController<HomeEngine> c = start(f);
		HomeEngine engine = c.get();
		tap(engine, 0.8F);
		// Item 1 of the second page, reached by one forward tap.
		NoteLine line = (NoteLine) engine.book.contentCursor.getItems().get(1);
		CoreBookDB db = new CoreBookDB(engine);
		// Notes are stored under the MD5 hex of the book's absolute path.
		String key = Md5Util.md5Hex(f.getAbsolutePath());

		select(engine, line);
		click(popup(), "core_handle_copy");
		android.content.ClipboardManager clip = (android.content.ClipboardManager) engine.getSystemService("clipboard");
		String copied = clip.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(copied.length() > 1);
		assertTrue(line.toString().contains(copied));

		select(engine, line);
		click(popup(), "core_handle_note");
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		click(dialog.getWindow().getDecorView(), "add_note_btn_complate");
		// An empty note is refused with a toast, and nothing is stored: the query then returns
		// null rather than an empty list.
		assertEquals("没有输入笔记内容.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertNull(db.selectAllNote(key));
		((android.widget.EditText) dialog.findViewById(id("add_note_tv_details"))).setText("好句子");
		click(dialog.getWindow().getDecorView(), "add_note_btn_complate");
		java.util.ArrayList notes = db.selectAllNote(key);
		assertEquals(1, notes.size());
		CoreNoteEntry note = (CoreNoteEntry) notes.get(0);
		assertEquals("好句子", note.getNoteText());
		// The note's source text is the same selection that was copied.
		assertEquals(copied, note.getSrcText());
		// the note begins at its line's first character: it marks that line, not the one above
		NoteLine above = (NoteLine) engine.book.contentCursor.getItems().get(0);
		// Items 0 and 1 share one lineIndex, so only the character range decides which of them the
		// note marks.
		assertEquals(above.lineIndex, line.lineIndex);
		com.l.core.bean.CoreRange range = (com.l.core.bean.CoreRange) BookNoteManager.getInstance().getNotesForPage(line.lineIndex).get(0);
		assertNotNull(line.getRange(range));
		assertNull(above.getRange(range));

		NoteLine other = (NoteLine) engine.book.contentCursor.getItems().get(2);
		// A copy of the page is kept to compare after the highlight is drawn.
		android.graphics.Bitmap before = engine.book.contentCursor.bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, false);
		select(engine, other);
		assertTrue(popup().findViewById(id("core_handle_high_light")).isShown());
		click(popup(), "core_handle_high_light");
		assertEquals(2, db.selectAllNote(key).size());
		// frames lets the redraw run before the bitmaps are compared.
		frames(engine);
		assertFalse(before.sameAs(engine.book.contentCursor.bitmap));

		// a long press on a stored note, lifted, offers that note's menu: recolour, then delete it alone
		longPress(engine, line, 0.4F);
		// The stored note's menu offers clear but no copy.
		assertTrue(popup().findViewById(id("core_handle_reclear")).isShown());
		assertFalse(popup().findViewById(id("core_handle_copy")).isShown());
		click(popup(), "core_handle_color3");
		// Colour 3 is stored as #669900 on the first stored note, the one on this line.
		assertEquals(android.graphics.Color.parseColor("#669900"), ((CoreNoteEntry) db.selectAllNote(key).get(0)).getColor());
		// its note opened and cancelled stays as it was
		longPress(engine, line, 0.4F);
		click(popup(), "core_handle_renote");
		click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "add_note_btn_cancle");
		// Cancelling the reopened note leaves both notes stored.
		assertEquals(2, db.selectAllNote(key).size());
		longPress(engine, line, 0.4F);
		click(popup(), "core_handle_reclear");
		notes = db.selectAllNote(key);
		assertEquals(1, notes.size());
		// Clearing removes only this note; the one left is the highlight, stored as an underline
		// kind.
		assertEquals(NoteManager.KIND_UNDERLINE, ((CoreNoteEntry) notes.get(0)).getType());
		assertEquals(1, BookNoteManager.getInstance().getNotes().size());

		tap(engine, 0.5F);
		click(popup(), "menu_img_content");
		c.pause();
		ActivityController<ChapterActivity> toc = next(engine, ChapterActivity.class);
		android.widget.ListView list = listWith(toc.get().getWindow().getDecorView(), NoteListAdapter.class);
		// The notes tab lists the single note that is left.
		assertEquals(1, list.getAdapter().getCount());
	}

	/** EPUB: parsed inside open() on the reader's thread, shown from its first chapter. */
	@Test
	public void opensEpubBook() throws Exception {
		File f = new File(context().getFilesDir(), "small.epub");
		// A minimal EPUB: mimetype, a container pointing to c.opf, and a package whose spine lists
		// two XHTML files.
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(f))) {
			String[][] entries = {
					{ "mimetype", "application/epub+zip" },
					{ "META-INF/container.xml", "<container xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"c.opf\"/></rootfiles></container>" },
					{ "c.opf", "<package xmlns=\"http://www.idpf.org/2007/opf\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>小书</dc:title></metadata>"
							+ "<manifest><item id=\"a\" href=\"a.xhtml\" media-type=\"application/xhtml+xml\"/><item id=\"b\" href=\"b.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
							+ "<spine><itemref idref=\"a\"/><itemref idref=\"b\"/></spine></package>" },
					{ "a.xhtml", "<html><body><h1>第一章 春</h1><p>春天来了，河边的柳树发芽了。</p></body></html>" },
					{ "b.xhtml", "<html><body><h1>第二章 夏</h1><p>夏天很热。</p></body></html>" } };
			for (String[] e : entries) {
				zip.putNextEntry(new java.util.zip.ZipEntry(e[0]));
				zip.write(e[1].getBytes("UTF-8"));
				zip.closeEntry();
			}
		}
		HomeEngine engine = start(f).get();
		assertFalse(engine.isFinishing());
		// Two spine documents give two chapters, and the first one is shown.
		assertEquals(2, engine.book.getChapters().size());
		assertTrue(engine.book.contentCursor.toString().contains("春天来了"));
	}
}
