/*
 * Displays a PDF one page at a time through the EMBJavaSupport core. onCreate checks that the file
 * is readable and asks for a password when the core needs one; openDocument then loads the page
 * count, outline and bookmarks and renders page 0. showPage renders the page into a bitmap as wide
 * as the view and sets scale, which maps between page units and pixels. Taps, long presses and
 * search highlights all depend on scale. Bookmarks live in BookmarkStore, keyed by the static
 * Bookmark.bookId, and are published through MarkData; the outline goes to PDFChapterActivity
 * through ChapterData, and that screen returns the chosen page as its result code. Search state
 * persists between presses of the search button so that repeated presses step through the matches.
 */
package com.quavomex.pdfdemo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.quavomex.pdfdemo.PDFChapterActivity;
import com.quavomex.pdfdemo.util.BookmarkStore;
import com.quavomex.pdfdemo.util.ResourceIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import BELREVEX.EMBJavaSupport;
import BELREVEX.SizeD;

/**
 * The PDF viewer, started with ACTION_VIEW and the file path as data. Shows one page at a time:
 * a tap on a link follows it, a tap on the left or right third turns the page, a long press
 * copies the text line under the finger.
 */
public class ShowPDFActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

	/**
	 * Request code for the chapter list; onActivityResult only handles results carrying this code.
	 */
	private static final int REQUEST_CHAPTER = 1;

	private EMBJavaSupport core;

	private String filePath;

	private String fileName;

	/**
	 * May be null; chapterIndex and the loop checks allow for that.
	 */
	private ChapterItem[] outline;

	private int pageCount;

	/**
	 * Zero-based index of the page on screen.
	 */
	private int currentPage;

	/**
	 * Recreated on every showPage call at the current view width.
	 */
	private Bitmap pageBitmap;

	private float scale;// 每个页面单位的像素数

	/**
	 * Set by onTouch on ACTION_DOWN in view pixels, because onClick and onLongClick receive no
	 * coordinates.
	 */
	private float touchX;

	private float touchY;

	private ViewAnimator titleAnimator;

	private TextView titleView;

	private TextView pageIndexView;

	private ImageView pageView;

	private ImageView markButton;

	private EditText searchInput;

	private String searchQuery;

	/**
	 * Page whose search highlights are drawn; -1 means no page.
	 */
	private int searchPage = -1;

	/**
	 * Boxes of every match on searchPage, in page units; null turns highlighting off.
	 */
	private RectF[] searchRects;

	private int matchRects;// 每个匹配的矩形数：SearchPage 为匹配中的每个词给出一个矩形

	/**
	 * Zero-based index of the current match, counted in groups of matchRects boxes.
	 */
	private int searchIndex;

	/**
	 * Zero-based page numbers that carry a bookmark, rebuilt by loadMarks; showPage uses it to
	 * choose the mark icon.
	 */
	private final Set markedPages = new HashSet();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layout and view ids are resolved by name through ResourceIds rather than through
		// generated R fields.
		setContentView(ResourceIds.getLayoutId(this, "show_pdfview"));

		titleAnimator = (ViewAnimator) findViewById(ResourceIds.getViewId(this, "pdf_main_title_va"));
		titleView = (TextView) findViewById(ResourceIds.getViewId(this, "pdf_title"));
		pageIndexView = (TextView) findViewById(ResourceIds.getViewId(this, "pdf_main_page_index"));
		pageView = (ImageView) findViewById(ResourceIds.getViewId(this, "pdf_page"));
		markButton = (ImageView) findViewById(ResourceIds.getViewId(this, "pdf_main_title0_mark"));
		searchInput = (EditText) findViewById(ResourceIds.getViewId(this, "pdf_main_search_input"));
		pageView.setOnTouchListener(this);
		pageView.setOnClickListener(this);
		pageView.setOnLongClickListener(this);
		markButton.setOnClickListener(this);
		findViewById(ResourceIds.getViewId(this, "pdf_main_title0_cancel")).setOnClickListener(this);
		findViewById(ResourceIds.getViewId(this, "pdf_main_title0_search")).setOnClickListener(this);
		findViewById(ResourceIds.getViewId(this, "pdf_main_title0_menu")).setOnClickListener(this);
		findViewById(ResourceIds.getViewId(this, "pdf_main_search_ok")).setOnClickListener(this);
		findViewById(ResourceIds.getViewId(this, "pdf_main_search_cancel")).setOnClickListener(this);

		// The intent must carry a data URI; its path is the document to open.
		filePath = getIntent().getData().getPath();
		fileName = new File(filePath).getName();
		titleView.setText(fileName);
		// An unreadable file ends the screen before core is created, which is why onDestroy checks
		// core for null.
		if (!new File(filePath).canRead()) {
			Toast.makeText(this, getString(ResourceIds.getStringId(this, "cannot_open_document")), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		core = new EMBJavaSupport(filePath);
		// A protected document is opened only after askPassword authenticates it.
		if (core.NeedsPassword()) {
			askPassword();
		} else {
			openDocument();
		}
	}

	@Override
	protected void onDestroy() {
		// core is null when onCreate finished early on an unreadable file.
		if (core != null)
			core.onDestroy();
		super.onDestroy();
	}

	/**
	 * Shows a dialog that cannot be cancelled. A wrong password shows a toast and opens a fresh
	 * dialog, so the user keeps being asked until the password is right or they choose dismiss,
	 * which finishes the screen.
	 */
	private void askPassword() {
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(this).setTitle(ResourceIds.getStringId(this, "enter_password")).setView(input).setCancelable(false)
				.setPositiveButton(ResourceIds.getStringId(this, "okay"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (core.AuthenticatePassword(input.getText().toString())) {
							openDocument();
						} else {
							Toast.makeText(ShowPDFActivity.this, getString(ResourceIds.getStringId(ShowPDFActivity.this, "pdf_wrong_password")), Toast.LENGTH_SHORT).show();
							askPassword();
						}
					}
				}).setNegativeButton(ResourceIds.getStringId(this, "dismiss"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	private void openDocument() {
		pageCount = core.CountPages();
		outline = core.getOutline();
		// bookId must be set before loadMarks, because loadMarks queries the store by it.
		Bookmark.bookId = filePath;
		loadMarks();
		showPage(0);
	}

	private void showPage(int page) {
		currentPage = page;
		// Before layout the view width is 0, as it is when this is called from onCreate, so the
		// screen width is used instead.
		int width = pageView.getWidth() > 0 ? pageView.getWidth() : getResources().getDisplayMetrics().widthPixels;
		SizeD size = new SizeD();
		core.FPDFPageGetSizeByIndex(core.document, page, size);
		// Pixels per page unit. For example, a 1080-pixel-wide view and a page 540 units wide give
		// a scale of 2.0; a page height of 720 units then gives a bitmap 1440 pixels tall.
		scale = width / (float) size.width;
		pageBitmap = Bitmap.createBitmap(width, Math.round((float) size.height * scale), Bitmap.Config.ARGB_8888);
		core.drawPage(pageBitmap, page, 0, 0, pageBitmap.getWidth(), pageBitmap.getHeight(), 0, 0);
		// Highlights are drawn only when the page shown is the one the last search found.
		if (page == searchPage && searchRects != null) {
			// 所有匹配用黄色标出，当前匹配用橙色
			Canvas canvas = new Canvas(pageBitmap);
			Paint paint = new Paint();
			for (int i = 0; i < searchRects.length; i++) {
				// Each match spans matchRects boxes, so i / matchRects is the box's match number.
				// With matchRects 2 and six boxes, boxes 0–1 are match 0, 2–3 match 1 and 4–5
				// match 2; only the group equal to searchIndex gets the current-match colour.
				paint.setColor(i / matchRects == searchIndex ? 0x88FF9800 : 0x66FFEB3B);
				RectF r = searchRects[i];
				canvas.drawRect(r.left * scale, r.top * scale, r.right * scale, r.bottom * scale, paint);
			}
		}
		pageView.setImageBitmap(pageBitmap);
		// The label is one-based: page index 0 of 12 shows as "1/12".
		pageIndexView.setText((page + 1) + "/" + pageCount);
		markButton.setImageResource(ResourceIds.getDrawableId(this, markedPages.contains(page) ? "pdf_mark2_btn" : "pdf_mark1_btn"));
	}

	/** Index of the last outline entry that starts on or before the page, or -1. */
	private int chapterIndex(int page) {
		// Scans the whole outline, skipping entries with a negative page, and keeps the last
		// qualifying index, so the result depends on outline order. For entries starting on pages
		// 0, 5 and 12, page 7 gives index 1.
		int index = -1;
		for (int i = 0; outline != null && i < outline.length; i++) {
			if (outline[i].pageIndex >= 0 && outline[i].pageIndex <= page)
				index = i;
		}
		return index;
	}

	private void loadMarks() {
		// Both the list and the set are rebuilt from the store on every call, so they always match
		// the stored rows.
		List marks = new ArrayList();
		markedPages.clear();
		BookmarkStore store = new BookmarkStore(this);
		store.open();
		Cursor cursor = store.queryBookmarks(Bookmark.bookId);
		while (cursor.moveToNext()) {
			// The page column is read as a string and parsed as an integer.
			int page = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_page")));
			marks.add(new Bookmark(page, cursor.getString(cursor.getColumnIndexOrThrow("_title")), cursor.getString(cursor.getColumnIndexOrThrow("_create_time"))));
			markedPages.add(page);
		}
		cursor.close();
		store.close();
		// Publishes the list through MarkData for the bookmark screen.
		MarkData.getInstance().marks = marks;
	}

	private void toggleMark() {
		BookmarkStore store = new BookmarkStore(this);
		store.open();
		// Toggles the bookmark on the current page. A new bookmark is titled with the chapter of
		// its page, or with the file name when no outline entry covers the page.
		if (markedPages.contains(currentPage)) {
			store.deleteBookmark(currentPage);
		} else {
			int chapter = chapterIndex(currentPage);
			String title = chapter >= 0 ? outline[chapter].title : fileName;
			store.addBookmark(new Bookmark(currentPage, title, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		}
		store.close();
		// Reloading and re-rendering refreshes markedPages and the mark icon.
		loadMarks();
		showPage(currentPage);
	}

	/** Goes to the next match of the query, on this page first, then on the following pages. */
	private void searchNext(String query) {
		// A repeated press uses the same query on the page that holds the last results, so it
		// continues from the current match rather than starting over.
		boolean again = query.equals(searchQuery) && searchPage == currentPage && searchRects != null;
		// Advances while another match group remains on this page. With three matches of one box
		// each and searchIndex 1, (1+1)*1 = 2 is less than 3, so index 2 follows; at index 2, 3 <
		// 3 fails and the search moves to later pages.
		if (again && (searchIndex + 1) * matchRects < searchRects.length) {
			searchIndex++;
			showPage(currentPage);
			return;
		}
		searchQuery = query;
		// A repeated search starts after the current page; a new query searches the current page
		// too.
		int start = again ? currentPage + 1 : currentPage;
		for (int i = 0; i < pageCount; i++) {
			// Visits each page once, wrapping around. With 10 pages and start 8 the order is 8, 9,
			// 0 … 7; a repeated search from the last page starts at 10 % 10 = 0, and the current
			// page is reached last.
			int page = (start + i) % pageCount;
			RectF[] rects = core.SearchPage(page, query);
			if (rects != null) {
				searchPage = page;
				searchRects = rects;
				// Counts the words of the query split on whitespace: "new york" gives 2, matching
				// the one box per word that SearchPage returns.
				matchRects = query.trim().split("\\s+").length;
				searchIndex = 0;
				showPage(page);
				return;
			}
		}
		// No page matched, so the highlight is cleared before the toast is shown.
		searchPage = -1;
		searchRects = null;
		showPage(currentPage);
		Toast.makeText(this, getString(ResourceIds.getStringId(this, "pdf_search_none")), Toast.LENGTH_SHORT).show();
	}

	private void openChapters() {
		// The outline and the current chapter are handed over through the shared ChapterData
		// rather than as intent extras.
		ChapterData.getInstance().chapters = outline;
		ChapterData.getInstance().currentIndex = chapterIndex(currentPage);
		Intent intent = new Intent(this, PDFChapterActivity.class);
		intent.putExtra("title", fileName);
		intent.putExtra("tab", 0);
		startActivityForResult(intent, REQUEST_CHAPTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A chosen entry returns its page index as the result code; Back returns RESULT_OK (-1).
		if (requestCode == REQUEST_CHAPTER && resultCode >= 0 && resultCode < pageCount) {
			showPage(resultCode);
		}
	}

	private void tapPage() {
		// Converts the pixel position from the last ACTION_DOWN into page units using the scale of
		// the current render.
		float x = touchX / scale;
		float y = touchY / scale;
		PageLink[] links = core.getPageLinks(currentPage);
		for (int i = 0; links != null && i < links.length; i++) {
			// The first link containing the point wins. A web link opens in an ACTION_VIEW
			// activity. The return stops a link tap from also turning the page.
			if (links[i].contains(x, y)) {
				if (links[i] instanceof PageLinkGoto) {
					showPage(((PageLinkGoto) links[i]).pageIndex);
				} else if (links[i] instanceof PageLinkUri) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((PageLinkUri) links[i]).uri)));
				}
				return;
			}
		}
		// Only the outer thirds turn the page. With a bitmap 1080 pixels wide, x below 360 goes
		// back and x above 720 goes forward; the middle does nothing, and nothing happens at the
		// first or last page.
		if (touchX < pageBitmap.getWidth() / 3 && currentPage > 0) {
			showPage(currentPage - 1);
		} else if (touchX > pageBitmap.getWidth() * 2 / 3 && currentPage < pageCount - 1) {
			showPage(currentPage + 1);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The page view and mark button are compared by reference; the other buttons are matched
		// by the ids resolved by name.
		if (v == pageView) {
			tapPage();
		} else if (v == markButton) {
			toggleMark();
		} else if (id == ResourceIds.getViewId(this, "pdf_main_title0_cancel")) {
			finish();
		} else if (id == ResourceIds.getViewId(this, "pdf_main_title0_menu")) {
			openChapters();
		} else if (id == ResourceIds.getViewId(this, "pdf_main_title0_search")) {
			// Child 1 of the title animator is the search bar and child 0 the normal title bar,
			// which the search cancel button restores.
			titleAnimator.setDisplayedChild(1);
			searchInput.requestFocus();
		} else if (id == ResourceIds.getViewId(this, "pdf_main_search_ok")) {
			String query = searchInput.getText().toString();
			// An empty query is ignored.
			if (query.length() > 0)
				searchNext(query);
		} else if (id == ResourceIds.getViewId(this, "pdf_main_search_cancel")) {
			titleAnimator.setDisplayedChild(0);
			// Clearing the query and boxes means the re-render draws no highlight, and the next
			// search starts fresh.
			searchQuery = null;
			searchRects = null;
			showPage(currentPage);
		}
	}

	/** Copies the text line under the finger. */
	@Override
	public boolean onLongClick(View v) {
		// Only the vertical position is used. The first line with any word whose box spans y is
		// copied in full, with its words joined by single spaces.
		float y = touchY / scale;
		TextWord[][] lines = core.TextLines(currentPage);
		for (int i = 0; lines != null && i < lines.length; i++) {
			StringBuilder text = new StringBuilder();
			boolean hit = false;
			for (TextWord word : lines[i]) {
				hit |= y >= word.top && y <= word.bottom;
				text.append(text.length() > 0 ? " " : "").append(word.text);
			}
			if (hit) {
				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("pdf", text));
				Toast.makeText(this, getString(ResourceIds.getStringId(this, "pdf_text_copied")) + ": " + text, Toast.LENGTH_SHORT).show();
				// Returning true consumes the long press, so no click and no page turn follow it.
				return true;
			}
		}
		// When no line is hit the long press is not consumed, so lifting the finger still counts
		// as a tap.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
		}
		// Returning false only records the position and lets the view go on detecting clicks and
		// long presses.
		return false;
	}
}
