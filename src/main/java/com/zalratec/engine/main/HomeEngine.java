/*
 * Reader screen for the book at "engine4_book_path". onCreate builds a BookState sized to the
 * screen with the configured font, shows a loading dialog and runs ReaderController.open on a
 * background thread; a failure is reported with HandleMessage 101 on the same
 * "com.l.engine.chapter.ready" broadcast that EngineReceiver listens for. updateView puts either a
 * PageTurnView or a FlodingView into the container according to the configured turn style, and
 * currentView picks the one in use from viewMode. dispatchTouchEvent runs either normal handling,
 * where a still tap in the middle of the screen toggles the menu, or text-selection handling while
 * dragging is set. Touch, key handling, the onResume updates and saving history all wait until
 * canSaveBook is true.
 */
package com.zalratec.engine.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.core.util.ToastUtil;
import com.app.core.view.FlodingView;
import com.app.core.view.PageGLView;
import com.app.core.view.PageTurnView;
import com.l.core.bean.CoreNoteEntry;
import com.l.core.selection.TextSelectionShape;
import com.l.reader.content.BookNoteManager;
import com.l.reader.content.BookState;
import com.l.reader.content.NoteManager;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBHistory;
import com.zalratec.core.engine.db.ReaderConfig;
import com.zalratec.engine.view.CircleMenuPopup;
import com.zalratec.engine.view.LoadingDialog;
import com.zalratec.engine.view.ReaderMenu;
import com.zy.read.core.formats.ReaderController;

import java.io.File;
import java.util.ArrayList;

/**
 * 阅读界面：打开 "engine4_book_path" 指向的书，解析在后台线程进行，就绪后（广播 99）显示翻页视图；
 * 处理点按菜单、长按选字、音量键翻页，退出时保存阅读记录。
 */
public class HomeEngine extends Activity {
	/** 页面可以接收触摸 */
	public static boolean touchEnabled = true;
	/** 没有选字等操作时才能翻页 */
	public static boolean readyToTurn = true;

	/**
	 * Null only when onCreate returned early; onDestroy relies on that.
	 */
	BookState book;
	ReaderConfig settings;
	/** 选字的句柄 */
	TextSelectionShape config;
	LoadingDialog loadingDialog;
	/**
	 * While false, touch and keys get default handling, onResume skips its updates and saveHistory
	 * writes nothing.
	 */
	boolean canSaveBook = false;
	PageTurnView pageView;
	FlodingView foldView;
	/** GL 翻页没有渲染器可用，仿真翻页由 foldView 承担，这里一直为 null */
	PageGLView curlView;
	/** 0 普通翻页视图，1 折叠视图，2 GL 视图 */
	int viewMode = 0;
	CircleMenuPopup popupMenu;
	AddNoteDialog bookTool;
	CoreNoteEntry hitItem;
	/**
	 * Receives message 2 after a selection is released and runs the delayed CountdownTask posted
	 * on each press.
	 */
	Handler handler = new TouchHandler(this);
	/**
	 * Coordinates of the event being dispatched, updated on every touch event.
	 */
	float touchX, touchY;
	int screenWidth, screenHeight;
	/**
	 * dragging marks selection mode; touchEnded is set when the finger lifts; hasMoved marks a
	 * move of more than 10 pixels since the press.
	 */
	boolean dragging, touchEnded, hasMoved;
	/**
	 * Incremented on every ACTION_DOWN in normal mode.
	 */
	int pressCount;

	private FrameLayout container;
	private ReaderMenu readerMenu;
	private EngineReceiver receiver;
	/**
	 * Starts at -1, so on the first onResume with canSaveBook set it differs from any configured
	 * style and updateView runs.
	 */
	private int turnStyle = -1;
	/**
	 * Selection handle returned by hitTestHandle for the current press; -1 means no handle is
	 * held.
	 */
	private int handle = -1;
	/**
	 * Position of the last press, used to measure movement and to place the menu tap.
	 */
	private float downX, downY;

	private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The level is scaled to a percentage: level 45 on a scale of 50 gives 90. A missing
			// level (-1) or a zero scale leaves the value unchanged.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			if (book != null && level >= 0 && scale > 0) {
				// 状态栏的电量从 lineSpacing 读取（百分比）
				book.lineSpacing = level * 100 / scale;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		String path = getIntent().getStringExtra("engine4_book_path");
		// Returns before book is created, so onDestroy sees it as null and skips unregistering.
		if (path == null || path.equals("")) {
			ToastUtil.showCenterToast(getApplicationContext(), "打开该书籍失败");
			finish();
			return;
		}
		// The static flags outlive earlier instances of this screen, so they are reset for each
		// book.
		touchEnabled = true;
		readyToTurn = true;
		settings = new ReaderConfig(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The paint passed to BookState takes its text size from the saved font size.
		paint.setTextSize(settings.getCommFontSize());
		config = new TextSelectionShape();
		book = new BookState(this, path, new File(path).getName(), screenWidth, screenHeight, paint);
		book.loadTypeface(settings.getFontPath());
		container = new FrameLayout(this);
		setContentView(container);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		receiver = new EngineReceiver(this);
		// Registering before the thread starts ensures that a failure broadcast from it is not
		// missed.
		register(receiver, new IntentFilter("com.l.engine.chapter.ready"));
		register(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Captured in a final local so the anonymous Runnable can use it.
		final BookState opening = book;
		// EPUB, MOBI and UMD are parsed inside open(), so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ReaderController.getInstance().open(HomeEngine.this, opening);
				} catch (Exception e) {
					// A failed open is reported on the same action as a successful one, told apart
					// by HandleMessage 101.
					Intent intent = new Intent("com.l.engine.chapter.ready");
					intent.putExtra("HandleMessage", 101);
					sendBroadcast(intent);
				}
			}
		}, "open-book").start();
	}

	private void register(BroadcastReceiver r, IntentFilter filter) {
		// From API 33 the receivers are registered as not exported, so only this app's broadcasts
		// and system broadcasts such as battery changes reach them.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(r, filter);
		}
	}

	/** 按设置的翻页方式放上翻页视图：0 默认、1 覆盖、2 仿真、3 滑动折叠、4 覆盖折叠 */
	final void updateView() {
		// The applied style is recorded so that onResume can tell when the setting has changed.
		turnStyle = settings.getTurnPageStyle();
		container.removeAllViews();
		// Styles 0 and 1 share one PageTurnView that is created once and given the style as its
		// mode; the other styles get a new FlodingView every time.
		if (turnStyle == 0 || turnStyle == 1) {
			viewMode = 0;
			if (pageView == null) {
				pageView = new PageTurnView(book);
			}
			pageView.setPageMode(turnStyle);
			container.addView(pageView, new FrameLayout.LayoutParams(-1, -1));
		} else {
			viewMode = 1;
			foldView = new FlodingView(this, book);
			if (turnStyle == 2) {
				foldView.useTwoPageFold();
			} else {
				foldView.collapse();
			}
			// Style 3 uses render mode 2; styles 2 and 4 use mode 1.
			foldView.setRenderMode(turnStyle == 3 ? 2 : 1);
			container.addView(foldView, new FrameLayout.LayoutParams(-1, -1));
		}
		refreshView();
	}

	/** 打开后把书记入最近阅读 */
	final void processProgress() {
		saveHistory();
	}

	private void saveHistory() {
		// Nothing is written until the book is loaded and canSaveBook is set.
		if (!canSaveBook || book == null || book.pageLoader == null) {
			return;
		}
		CoreBookDB bookDb = new CoreBookDB(this);
		CoreDBHistory history = book.buildHistory();
		// Updates an existing history row for this book or inserts a new one.
		if (bookDb.isBookHistory(book.getBookId())) {
			bookDb.updateBookHistory(history);
		} else {
			bookDb.addNearlyReadfBookInfo(history);
		}
		// The book's chapters are stored as well when getFullChapter returns 1.
		if (book.getFullChapter() == 1) {
			bookDb.addBookChapter(book);
		}
	}

	final void refreshView() {
		View view = currentView();
		if (view != null) {
			view.invalidate();
		}
	}

	private View currentView() {
		if (viewMode == 0) {
			return pageView;
		} else if (viewMode == 1) {
			return foldView;
		}
		return curlView;
	}

	/** 菜单的返回 */
	final void setSearch() {
		if (readerMenu != null && readerMenu.isShowing()) {
			readerMenu.hide();
		}
		// The screen closes after the menu is hidden.
		finish();
	}

	/** 亮度：50..255 */
	final void gotoIndex(int brightness) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The 0–255 value is mapped to the window's 0–1 brightness: 128 gives about 0.50, and 50
		// gives about 0.20.
		lp.screenBrightness = brightness / 255.0F;
		getWindow().setAttributes(lp);
	}

	final void resetTouchState() {
		// Leaves selection mode, lets pages turn again, drops the held handle and popup, clears
		// the current note and redraws without the extra cursor marks.
		dragging = false;
		readyToTurn = true;
		handle = -1;
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		NoteManager.getInstance().clearCurrent();
		book.contentCursor.setShowExtra(false);
		book.contentCursor.render();
		refreshView();
	}

	/** 把选中的范围记为当前笔记 */
	final void onSelectionStarted() {
		int[] points = config.getOrderedPoints();
		// The current note is cleared before the new one is added, so only the latest selection
		// range is held.
		NoteManager.getInstance().clearCurrent();
		NoteManager.getInstance().addNote(book.getChapterIndex(), points[0], points[2], points[1], points[3], 0);
		book.contentCursor.render();
		refreshView();
	}

	final void initPopup() {
		if (popupMenu == null) {
			popupMenu = new CircleMenuPopup(this, new SelectionActionListener(this));
		}
	}

	/**
	 * After a long press: a press on a stored note offers the menu for that note (state 3 plain
	 * note, 4 wavy line, 5 underline), any other place the menu for the new selection.
	 */
	private void showSelectionMenu() {
		// Only the selection's start point (p[0], p[1]) is tested. A note is hit when that point
		// lies between the note's start and end inclusive: a note from paragraph 3, char 10 to
		// paragraph 3, char 40 is hit by a start at 3/25. The first matching note in the list
		// wins.
		int[] p = config.getOrderedPoints();
		ArrayList notes = BookNoteManager.getInstance().getNotes();
		CoreNoteEntry hit = null;
		for (int i = 0; notes != null && i < notes.size() && hit == null; i++) {
			CoreNoteEntry n = (CoreNoteEntry) notes.get(i);
			if (notBefore(p[0], p[1], n.getParamStartIndex(), n.getCharStartIndex())
					&& notBefore(n.getParamEndIndex(), n.getCharEndIndex(), p[0], p[1])) {
				hit = n;
			}
		}
		if (hit == null) {
			// Away from any stored note, message 2 is sent to the handler, just as for a later
			// finger lift in selection mode.
			handler.sendEmptyMessage(2);
			return;
		}
		// Kept so the popup's action listener can act on the chosen note.
		hitItem = hit;
		initPopup();
		int state = hit.getType() == NoteManager.KIND_WAVY ? 4 : hit.getType() == NoteManager.KIND_UNDERLINE ? 5 : 3;
		popupMenu.show(currentView(), screenWidth / 2, -screenHeight / 2, state, true);
	}

	private static boolean notBefore(int paragraph, int pos, int paragraph2, int pos2) {
		// Compares positions by paragraph first, then by offset within the paragraph: (2, 50) is
		// before (3, 0), and (3, 7) is not before (3, 7).
		return paragraph > paragraph2 || paragraph == paragraph2 && pos >= pos2;
	}

	private void showMenu() {
		// Created once on first use; each later call toggles it between shown and hidden.
		if (readerMenu == null) {
			readerMenu = new ReaderMenu(this, new EngineActionListener(this));
		}
		if (readerMenu.isShowing()) {
			readerMenu.hide();
		} else {
			readerMenu.show(container);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Before the book is ready, events go straight to the default dispatch.
		if (!canSaveBook || currentView() == null) {
			return super.dispatchTouchEvent(event);
		}
		touchX = event.getX();
		touchY = event.getY();
		// In selection mode every event is consumed here, so the page view cannot turn pages.
		if (dragging) {
			// 选字中：拖动句柄改变范围，抬起时弹出操作菜单
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press off the handles with no popup showing leaves selection mode; a press on
				// a handle lets the following moves drag it.
				handle = config.hitTestHandle(touchX, touchY);
				if (handle < 0 && (popupMenu == null || !popupMenu.isShowing())) {
					resetTouchState();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (handle >= 0) {
					// Each move reshapes the selection and records the new range as the current
					// note.
					config.moveHandle(touchX, touchY, handle);
					onSelectionStarted();
				}
				break;
			case MotionEvent.ACTION_UP:
				handle = -1;
				if (!touchEnded) {
					// 长按后抬起：按在笔记上时显示该笔记的菜单，否则显示选字菜单
					touchEnded = true;
					showSelectionMenu();
				} else {
					handler.sendEmptyMessage(2);
				}
				break;
			}
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = touchX;
			downY = touchY;
			touchEnded = false;
			hasMoved = false;
			pressCount++;
			// Each press posts a CountdownTask to run after 800 ms.
			handler.postDelayed(new CountdownTask(this), 800);
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement beyond 10 pixels on either axis stops the press from counting as a menu
			// tap.
			if (Math.abs(touchX - downX) > 10 || Math.abs(touchY - downY) > 10) {
				hasMoved = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchEnded = true;
			// Only a still tap in the middle fifth of the screen opens the menu. On a screen 1080
			// pixels wide, that means x between 432 and 648; the event is then consumed, while
			// other taps pass on to the page view.
			if (!hasMoved && downX > screenWidth * 2 / 5 && downX < screenWidth * 3 / 5) {
				showMenu();
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (canSaveBook && currentView() != null) {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				showMenu();
				return true;
			}
			// When the setting is on, volume down turns forward and volume up turns back in
			// whichever view is active; returning true keeps the key from changing the volume.
			if (settings.isVolumeKeyPage() && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
				boolean next = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
				if (viewMode == 0) {
					if (next) {
						pageView.turnToNextPage();
					} else {
						pageView.turnToPrevPage();
					}
				} else {
					if (next) {
						foldView.turnToNext();
					} else {
						foldView.turnToPrevious();
					}
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing below runs until the book has loaded.
		if (book == null || book.pageLoader == null || !canSaveBook) {
			return;
		}
		// 目录、书签、笔记与设置页面留下的标志
		if (settings.isGoToChapter()) {
			settings.setGoToChapter(false);
			// Re-opens the chapter the book now holds, then prepares the page with prepareTurn(0).
			book.gotoChapter(book.getChapterIndex());
			book.prepareTurn(0);
		}
		// The mark and note flags are only cleared here.
		if (settings.isGoToMark()) {
			settings.setGoToMark(false);
		}
		if (settings.isGoToNote()) {
			settings.setGoToNote(false);
		}
		if (settings.isFontChanged()) {
			settings.setFontChanged(false);
			book.loadTypeface(settings.getFontPath());
			book.setTextSize(settings.getCommFontSize());
		}
		if (settings.isStyleChanged()) {
			settings.setStyleChanged(false);
			book.setTextSize(settings.getCommFontSize());
		}
		// Rebuilds the page view when the turn style has changed, and on the first eligible
		// resume, when turnStyle is still -1.
		if (turnStyle != settings.getTurnPageStyle()) {
			updateView();
		}
		book.contentCursor.render();
		refreshView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves reading history each time the screen leaves the foreground; saveHistory itself
		// skips books that are not loaded.
		saveHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null book means onCreate returned before registering anything, so there is nothing to
		// release.
		if (book == null) {
			return;
		}
		unregisterReceiver(receiver);
		unregisterReceiver(batteryReceiver);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The controller is released first; the book is released only if its pages were loaded.
		ReaderController.getInstance().release();
		if (book.pageLoader != null) {
			book.release();
		}
	}
}
