package com.zalratec.engine.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Books made by the tests, and HomeEngine started the way the program starts it. */
final class ReaderTestSupport {
	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** A TXT book of n chapters, each with a heading and a few paragraphs. */
	static File txtBook(String name, int chapters, String charset) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int c = 1; c <= chapters; c++) {
			// Headings read "第n章 风起n" with \r\n line ends, and each paragraph starts with two
			// ideographic spaces.
			sb.append("第").append(c).append("章 风起").append(c).append("\r\n");
			for (int p = 0; p < 12; p++) {
				sb.append("　　这是第").append(c).append("章的第").append(p + 1)
						.append("段，山路弯弯，行人慢慢走过小桥，风吹过树林，水声不断。\r\n");
			}
		}
		File f = new File(context().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(sb.toString().getBytes(charset));
		}
		return f;
	}

	static ActivityController<HomeEngine> start(File book) throws Exception {
		Intent intent = new Intent(context(), HomeEngine.class);
		intent.putExtra("engine4_book_path", book.getAbsolutePath());
		// setup() creates, starts and resumes the activity. The book opens on another thread,
		// hence the wait that follows.
		ActivityController<HomeEngine> c = Robolectric.buildActivity(HomeEngine.class, intent).setup();
		waitOpen(c.get());
		return c;
	}

	/** Runs the main looper until the book is shown (the open runs on its own thread). */
	static void waitOpen(HomeEngine engine) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// Waits at most 20 s while neither page view exists or the loading dialog shows. A
		// finishing activity ends the wait.
		while (System.currentTimeMillis() < end && !engine.isFinishing()
				&& (engine.pageView == null && engine.foldView == null || engine.loadingDialog.isShowing())) {
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives the open thread time to post its result to the main looper.
			Thread.sleep(10);
		}
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
	}

	/** Runs the looper and draws the window frame by frame, as the display would, for a second. */
	static void frames(android.app.Activity a) {
		android.view.View root = a.getWindow().getDecorView();
		// createBitmap throws on a zero size, which a window not yet laid out would give.
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		android.graphics.Canvas c = new android.graphics.Canvas(b);
		// 60 frames of 16 ms, about one second, so page-turn animations run to their end.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			root.draw(c);
		}
		idle();
	}

	/** Whether a row of the bitmap holds a colour other than the page background. */
	static boolean rowHasInk(Bitmap b, int y0, int y1) {
		// The pixel at x 0 of row y0 is taken as the background.
		int bg = b.getPixel(0, y0);
		for (int y = y0; y < y1; y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) != bg)
					return true;
		return false;
	}

	static void touch(HomeEngine engine, int action, float x, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, x, y, 0);
		engine.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap at the given fraction of the page width, half way down. */
	static void tap(HomeEngine engine, float at) {
		float x = engine.screenWidth * at, y = engine.screenHeight / 2F;
		touch(engine, android.view.MotionEvent.ACTION_DOWN, x, y);
		touch(engine, android.view.MotionEvent.ACTION_UP, x, y);
		frames(engine);
	}

	static void drag(HomeEngine engine, float from, float to) {
		float y = engine.screenHeight / 2F;
		touch(engine, android.view.MotionEvent.ACTION_DOWN, engine.screenWidth * from, y);
		for (int i = 1; i <= 4; i++)
			touch(engine, android.view.MotionEvent.ACTION_MOVE, engine.screenWidth * (from + (to - from) * i / 4), y);
		touch(engine, android.view.MotionEvent.ACTION_UP, engine.screenWidth * to, y);
		frames(engine);
	}

	static void key(HomeEngine engine, int code) {
		// onKeyDown is called directly, so only the activity's own key handling is exercised.
		engine.onKeyDown(code, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
		frames(engine);
	}

	static int id(String name) {
		// getIdentifier gives 0 for an unknown name, and click() then fails on a null view.
		return context().getResources().getIdentifier(name, "id", context().getPackageName());
	}

	/** The content of the popup window shown last (reader menu, selection menu). */
	static android.view.View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static void click(android.view.View root, String name) {
		root.findViewById(id(name)).performClick();
		idle();
	}

	/** The activity the given one started last, built and shown. */
	static <T extends android.app.Activity> ActivityController<T> next(android.app.Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so a second call needs a new
		// start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("not started: " + type.getName() + " but " + intent);
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		idle();
		return c;
	}

	/** The list in the view tree whose adapter is of the given class. */
	static android.widget.ListView listWith(android.view.View v, Class<?> adapter) {
		if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getAdapter() != null
				&& adapter.isInstance(((android.widget.ListView) v).getAdapter()))
			return (android.widget.ListView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				// Depth-first: the first matching list wins, and the result is null if there is
				// none.
				android.widget.ListView l = listWith(((android.view.ViewGroup) v).getChildAt(i), adapter);
				if (l != null)
					return l;
			}
		return null;
	}

	static void chooseRow(android.widget.ListView list, int position) {
		// getView with no convert view builds the row the click is made on.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Long press on a spot of the given page line, then drag the start handle to the line start. */
	static void select(HomeEngine engine, com.l.reader.content.NoteLine line) {
		float y = line.topY + line.lineHeight;
		float x = longPress(engine, line, 0.8F);
		touch(engine, android.view.MotionEvent.ACTION_DOWN, x, y);
		// 2 pixels right of startX so the handle lands on the first character, not before it.
		touch(engine, android.view.MotionEvent.ACTION_MOVE, line.startX + 2, y);
		touch(engine, android.view.MotionEvent.ACTION_UP, line.startX + 2, y);
		idle();
	}

	/** Long press at the given fraction of the page line's text, then lift; gives the x pressed. */
	static float longPress(HomeEngine engine, com.l.reader.content.NoteLine line, float at) {
		float y = line.topY + line.lineHeight;
		float x = line.startX + line.textWidth * at;
		touch(engine, android.view.MotionEvent.ACTION_DOWN, x, y);
		// A one-second hold is longer than the platform long-press timeout, so this counts as a
		// long press.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		touch(engine, android.view.MotionEvent.ACTION_UP, x, y);
		idle();
		return x;
	}
}
