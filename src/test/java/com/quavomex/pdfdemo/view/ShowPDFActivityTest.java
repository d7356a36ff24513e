/*
 * Drives ShowPDFActivity under Robolectric with native graphics, using PDFs that PDFBox writes
 * into the app cache directory. open starts the viewer with a VIEW intent and drains the main
 * looper, so loading has finished before a test reads any view. Checks read the page index label
 * or count pixels of the rendered page bitmap through inkAndTint. touch turns page units into view
 * pixels using the bitmap width over the 300-unit page width. The contents screen is started for a
 * result, so tests build it from the recorded intent and hand its result back with returnFrom.
 */
package com.quavomex.pdfdemo.view;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavomex.pdfdemo.ChapterAdapter;
import com.quavomex.pdfdemo.MarkAdapter;
import com.quavomex.pdfdemo.PDFChapterActivity;
import com.quavomex.pdfdemo.PDFTitleIndicator;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PDF viewer opened as ShortcutHelper opens it, on small PDFs made here: three 300x400 pages,
 * an outline, a link to page 3 and a web link on page 1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowPDFActivityTest {

	/**
	 * Set by open; view lookups and shadows act on the viewer opened last, so a test that opens
	 * twice works on the second one.
	 */
	private ShowPDFActivity activity;

	private static void text(PDPageContentStream cs, float x, float y, String s) throws Exception {
		cs.beginText();
		cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
		// PDF text positions count up from the bottom left: a baseline at y 350 on a 400-high page
		// sits 50 units from the top, so the 12 pt first line lies roughly between 38 and 52 in
		// top-left units, the band the pixel checks sample.
		cs.newLineAtOffset(x, y);
		cs.showText(s);
		cs.endText();
	}

	private static File makePdf(String password) throws Exception {
		// Plain and locked files get different names, so one doesn't overwrite the other, and the
		// viewer shows "book.pdf" as the title of the plain one.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), password == null ? "book.pdf" : "locked.pdf");
		try (PDDocument doc = new PDDocument()) {
			// Only the first array has two lines, so only page 1 gets the link labels and a last
			// line; "Apple pie" occurs on pages 1 and 2, which the search test relies on.
			String[][] lines = { { "Apple pie first line", "the last line" }, { "Second page has Apple pie too" }, { "Third page" } };
			for (String[] pageLines : lines) {
				PDPage page = new PDPage(new PDRectangle(300, 400));
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					text(cs, 20, 350, pageLines[0]);
					if (pageLines.length > 1) {
						// Both link labels sit on baseline 300, that is 100 units from the top, so
						// a long press there picks them up as one line.
						text(cs, 20, 300, "Go to page three");
						text(cs, 180, 300, "Visit web");
						// Baseline 250 is 150 units from the top, so the long press at y 146 lands
						// on this last line.
						text(cs, 20, 250, pageLines[1]);
					}
				}
			}
			PDAnnotationLink toPage = new PDAnnotationLink();
			// The rectangle is x, y, width, height from the bottom left: x 20 to 150 and y 290 to
			// 315, which is 85 to 110 from the top; touches at (40, 95) hit it.
			toPage.setRectangle(new PDRectangle(20, 290, 130, 25));
			PDPageFitDestination dest = new PDPageFitDestination();
			// getPage is zero-based, so index 2 is the third page.
			dest.setPage(doc.getPage(2));
			PDActionGoTo goTo = new PDActionGoTo();
			goTo.setDestination(dest);
			toPage.setAction(goTo);
			PDAnnotationLink toWeb = new PDAnnotationLink();
			// Spans x 180 to 280 in the same band as the page link, covering "Visit web"; the
			// touch at (230, 90) falls inside it.
			toWeb.setRectangle(new PDRectangle(180, 290, 100, 25));
			PDActionURI uri = new PDActionURI();
			uri.setURI("http://example.com/pdf");
			toWeb.setAction(uri);
			doc.getPage(0).getAnnotations().add(toPage);
			doc.getPage(0).getAnnotations().add(toWeb);

			PDDocumentOutline outline = new PDDocumentOutline();
			String[] titles = { "Chapter 1", "Chapter 2", "Section 2.1" };
			PDOutlineItem parent = null;
			// Items 0 and 1 go to the top level, and item 2 is added under the previous item, so
			// Section 2.1 nests under Chapter 2; item i points to page i + 1. parent is still null
			// on the first pass but is only read when i is 2.
			for (int i = 0; i < 3; i++) {
				PDOutlineItem item = new PDOutlineItem();
				item.setTitle(titles[i]);
				item.setDestination(doc.getPage(i));
				if (i == 2)
					parent.addLast(item);
				else
					outline.addLast(item);
				parent = item;
			}
			doc.getDocumentCatalog().setDocumentOutline(outline);
			// The given string becomes the user password, which the viewer has to ask for before
			// it can open the file.
			if (password != null)
				doc.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
			doc.save(file);
		}
		return file;
	}

	private ShowPDFActivity open(File file) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), ShowPDFActivity.class));
		intent.setAction(Intent.ACTION_VIEW);
		// The data URI is the bare file path with no scheme.
		intent.setData(Uri.parse(file.getPath()));
		// setup takes the activity through its lifecycle until it is visible.
		activity = Robolectric.buildActivity(ShowPDFActivity.class, intent).setup().get();
		// Runs work posted to the main looper during start-up before the test reads the index
		// label or the page bitmap.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private View view(String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private String pageIndex() {
		return ((TextView) view("pdf_main_page_index")).getText().toString();
	}

	private Bitmap page() {
		// Assumes the page ImageView holds a BitmapDrawable; any other drawable fails the cast.
		return ((BitmapDrawable) ((ImageView) view("pdf_page")).getDrawable()).getBitmap();
	}

	/** Touches the page at a point given in page units (origin top left). */
	private void touch(float x, float y, boolean longPress) {
		View page = view("pdf_page");
		// If the page renders 600 px wide, scale is 2, so touch(280, 380) presses at (560, 760).
		float scale = page().getWidth() / 300f;
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * scale, y * scale, 0));
		// For a long press the looper advances one second with the finger down, then the gesture
		// ends with CANCEL rather than UP.
		if (longPress)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, longPress ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP, x * scale, y * scale, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(String name) {
		view(name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search that checks the root itself first and returns the first view of the type,
	 * or null if there is none.
	 */
	private static <T> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Collects every ListView in the window and returns the first whose adapter is of the given
	 * class, or null, which picks the chapter list or the mark list by its adapter.
	 */
	private static ListView list(PDFChapterActivity chapters, Class<?> adapterType) {
		List<ListView> lists = new ArrayList<ListView>();
		collect(chapters.getWindow().getDecorView(), lists);
		for (ListView lv : lists)
			if (adapterType.isInstance(lv.getAdapter()))
				return lv;
		return null;
	}

	/**
	 * Does not look inside a ListView it finds, so lists nested in lists are left out.
	 */
	private static void collect(View root, List<ListView> out) {
		if (root instanceof ListView)
			out.add((ListView) root);
		else if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				collect(((ViewGroup) root).getChildAt(i), out);
	}

	/** Opens the contents screen from the menu button, as the viewer starts it. */
	private ActivityController<PDFChapterActivity> openChapters() {
		click("pdf_main_title0_menu");
		// Robolectric only records the activity started for a result, so the test builds
		// PDFChapterActivity itself from that intent and checks its class first.
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PDFChapterActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<PDFChapterActivity> c = Robolectric.buildActivity(PDFChapterActivity.class, started).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	private void returnFrom(PDFChapterActivity chapters) {
		assertTrue(chapters.isFinishing());
		// Passes the chapters screen's result code and data back to the viewer, as the framework
		// would after finish; isFinishing above confirms the screen ended itself.
		shadowOf(activity).receiveResult(chapters.getIntent(), shadowOf(chapters).getResultCode(), shadowOf(chapters).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts pixels in a rectangle given in page units and scaled to bitmap pixels. ink means red
	 * below 128, tint means red above blue by more than 40, and current means by more than 100.
	 * For example, r 255 and b 100 counts as tint and current (155), r 255 and b 180 only as tint
	 * (75), and white as neither.
	 */
	private static int[] inkAndTint(Bitmap b, float left, float top, float right, float bottom, float scale) {
		int ink = 0, tint = 0, current = 0;
		// The start is truncated to an integer and the end compared as a float, so with scale 2
		// the rows run from 76 up to but not including 104.
		for (int x = (int) (left * scale); x < right * scale; x++)
			for (int y = (int) (top * scale); y < bottom * scale; y++) {
				int c = b.getPixel(x, y);
				// Only the red and blue channels are read; green is ignored.
				int r = (c >> 16) & 0xff, bl = c & 0xff;
				if (r < 128)
					ink++;
				if (r - bl > 40)
					tint++;
				if (r - bl > 100)
					current++;
			}
		return new int[] { ink, tint, current };
	}

	@Test
	public void opensAndTurnsPages() throws Exception {
		open(makePdf(null));
		assertEquals("book.pdf", ((TextView) view("pdf_title")).getText().toString());
		assertEquals("1/3", pageIndex());
		// the first line is drawn as dark text on white
		assertTrue(inkAndTint(page(), 20, 38, 130, 52, page().getWidth() / 300f)[0] > 20);
		// The pixel 2 px inside the bottom-right corner, where nothing is drawn, must be opaque
		// white.
		assertEquals(0xffffffff, page().getPixel(page().getWidth() - 2, page().getHeight() - 2));
		// A tap near the bottom-right turns forward; a tap near the left edge, further down, turns
		// back.
		touch(280, 380, false);
		assertEquals("2/3", pageIndex());
		// From page 2 the first tap reaches page 3 and the second is held at the last page.
		touch(280, 380, false);
		touch(280, 380, false);
		assertEquals("3/3", pageIndex());
		touch(20, 380, false);
		assertEquals("2/3", pageIndex());
	}

	@Test
	public void passwordIsAskedAndAWrongOneRefused() throws Exception {
		open(makePdf("secret"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// An empty index means no page is shown while the prompt is open.
		assertEquals("", pageIndex());
		((EditText) shadowOf(dialog).getView()).setText("wrong");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A wrong password gives a toast and still no page.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", pageIndex());
		// Fetched again because the prompt shown after a refusal may be a new dialog.
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) shadowOf(dialog).getView()).setText("secret");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1/3", pageIndex());
		// Once unlocked, the first line renders dark as in the plain file.
		assertTrue(inkAndTint(page(), 20, 38, 130, 52, page().getWidth() / 300f)[0] > 20);
	}

	@Test
	public void aMissingFileOrACancelledPasswordClosesTheViewer() throws Exception {
		// This file is never created, so opening it must fail.
		open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.pdf"));
		assertEquals("无法打开文档", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		// open replaces the activity field; the closed viewer is not used again.
		open(makePdf("secret"));
		assertFalse(activity.isFinishing());
		// The negative button cancels the prompt, which closes the viewer.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void contentsListTheOutlineAndPageZeroIsNotBack() throws Exception {
		open(makePdf(null));
		// (40, 95) lies inside the page link's x 20 to 150, y 85 to 110 in top-left units.
		touch(40, 95, false); // the link to page 3
		assertEquals("3/3", pageIndex());

		PDFChapterActivity chapters = openChapters().get();
		ListView lv = list(chapters, ChapterAdapter.class);
		// One row per outline item, the nested section included.
		assertEquals(3, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(2, null, lv);
		// The nested item is shown indented by three spaces, and its page number is 1-based.
		assertEquals("   Section 2.1", ((TextView) row.findViewById(chapters.getResources().getIdentifier("pdf_chapter_item_title", "id", chapters.getPackageName()))).getText().toString());
		assertEquals("3", ((TextView) row.findViewById(chapters.getResources().getIdentifier("pdf_chapter_item_page_num", "id", chapters.getPackageName()))).getText().toString());
		// Back without a choice leaves the viewer on page 3.
		chapters.onBackPressed();
		returnFrom(chapters);
		assertEquals("3/3", pageIndex());

		chapters = openChapters().get();
		lv = list(chapters, ChapterAdapter.class);
		// Row 0 points to the first page, index zero; the viewer must move there and not treat it
		// like the return without a choice above.
		lv.performItemClick(null, 0, 0);
		returnFrom(chapters);
		assertEquals("1/3", pageIndex());
	}

	@Test
	public void bookmarksToggleListAndChoose() throws Exception {
		// Mark on page 2, then unmark it, mark page 3 and go back to page 1, which leaves exactly
		// one bookmark, on page 3.
		open(makePdf(null));
		touch(280, 380, false);
		click("pdf_main_title0_mark");
		click("pdf_main_title0_mark");
		touch(280, 380, false);
		click("pdf_main_title0_mark");
		touch(20, 380, false);
		touch(20, 380, false);
		assertEquals("1/3", pageIndex());

		PDFChapterActivity chapters = openChapters().get();
		ViewGroup tabs = find(chapters.getWindow().getDecorView(), PDFTitleIndicator.class);
		// The second tab of the indicator switches to the bookmark list.
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = list(chapters, MarkAdapter.class);
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		String pkg = chapters.getPackageName();
		// The bookmark row shows the outline title for its page (Section 2.1 on page 3), the page
		// number with a suffix, and a time shaped like the pattern below.
		assertEquals("Section 2.1", ((TextView) row.findViewById(chapters.getResources().getIdentifier("pdf_mark_item_title", "id", pkg))).getText().toString());
		assertEquals("3页", ((TextView) row.findViewById(chapters.getResources().getIdentifier("pdf_mark_item_bookname", "id", pkg))).getText().toString());
		assertTrue(((TextView) row.findViewById(chapters.getResources().getIdentifier("pdf_mark_item_time", "id", pkg))).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		lv.performItemClick(null, 0, 0);
		returnFrom(chapters);
		assertEquals("3/3", pageIndex());
	}

	@Test
	public void searchHighlightsGoesToTheNextMatchAndSaysWhenNone() throws Exception {
		open(makePdf(null));
		float scale = page().getWidth() / 300f;
		// Before any search the start of page 1's first line has no tint.
		assertEquals(0, inkAndTint(page(), 20, 38, 52, 52, scale)[1]);
		click("pdf_main_title0_search");
		((EditText) view("pdf_main_search_input")).setText("Apple");
		click("pdf_main_search_ok");
		// the match at the very start of page 1 is found and tinted
		assertEquals("1/3", pageIndex());
		// "Apple" spans about x 20 to 52; the rest of the line, 60 to 130, stays untinted, so only
		// the match is marked.
		assertTrue(inkAndTint(page(), 20, 38, 52, 52, scale)[1] > 20);
		assertEquals(0, inkAndTint(page(), 60, 38, 130, 52, scale)[1]);
		// The next match is on page 2, and one more press wraps back to the match on page 1.
		click("pdf_main_search_ok");
		assertEquals("2/3", pageIndex());
		click("pdf_main_search_ok");
		assertEquals("1/3", pageIndex());

		((EditText) view("pdf_main_search_input")).setText("apple pie");
		// Search matches case, so lower-case "apple pie" finds nothing; a toast says so and the
		// earlier tint is cleared.
		click("pdf_main_search_ok");
		assertEquals("没有找到匹配的内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, inkAndTint(page(), 20, 38, 52, 52, scale)[1]);

		((EditText) view("pdf_main_search_input")).setText("Apple pie");
		click("pdf_main_search_ok");
		// the one match on page 1 covers two words, both marked as the current match
		assertTrue(inkAndTint(page(), 56, 44, 68, 50, scale)[2] > 20);
		// The next press moves to the match on page 2.
		click("pdf_main_search_ok");
		assertEquals("2/3", pageIndex());
	}

	@Test
	public void linksGoToTheirPageOrOpenTheWebAddress() throws Exception {
		open(makePdf(null));
		// (230, 90) lies inside the web link's x 180 to 280, y 85 to 110; the viewer starts a VIEW
		// intent for its URI and stays on page 1.
		touch(230, 90, false);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://example.com/pdf", web.getDataString());
		assertEquals("1/3", pageIndex());
		touch(40, 95, false);
		assertEquals("3/3", pageIndex());
		// Following the page link must start no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void longPressCopiesTheLineUnderTheFingerEvenTheLast() throws Exception {
		open(makePdf(null));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// One second held on the last line, 4 units above its baseline, copies that whole line.
		touch(60, 146, true);
		assertEquals("the last line", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		touch(200, 95, true);
		// Both labels share one baseline, so the copied line joins them with a space.
		assertEquals("Go to page three Visit web", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Long presses copy text without turning the page.
		assertEquals("1/3", pageIndex());
	}
}
