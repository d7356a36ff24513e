/*
 * Runs a local HttpServer that serves a bundled TTF at the path the font list downloads from, and
 * points the app at it through the xd.font.host system property. The font tab of MoreOptions then
 * downloads the font, picks it for an open HomeEngine book and resets it. The download finishes
 * off the test thread, so the test polls the downloaded_fonts preferences until a saved path
 * appears. Choice and reset are both checked in ReaderConfig.current and in the open book's
 * typeface.
 */
package com.zalratec.engine.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.l.reader.content.BookState;
import com.sun.net.httpserver.HttpServer;
import com.zalratec.core.engine.db.ReaderConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static com.zalratec.engine.main.ReaderTestSupport.*;
import static org.junit.Assert.*;

/** The font tab downloads a font from the font server (here a local one), picks it for the book, resets it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontSettingsTest {

	/**
	 * Kept in a field so tearDown can stop it even when the test fails.
	 */
	private HttpServer server;

	@After
	public void tearDown() {
		// Stops the server and clears the host property, so later tests don't point at a closed
		// port.
		if (server != null) server.stop(0);
		System.clearProperty("xd.font.host");
	}

	/** MoreOptions as the reader menu starts it, turned to its font tab. */
	private static ListView fontTab() {
		Intent intent = new Intent(context(), MoreOptions.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MoreOptions options = Robolectric.buildActivity(MoreOptions.class, intent).setup().get();
		((ViewPager) options.findViewById(id("more_options_pager"))).setCurrentItem(2);
		// Page 2 of the pager is the font tab; idling lets its list be laid out before its rows
		// are read.
		idle();
		return (ListView) options.findViewById(id("more_font_lv"));
	}

	@Test
	public void downloadsAFontPicksItForTheBookAndResetsToTheSystemFont() throws Exception {
		byte[] font;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/AndroidClock.ttf")) {
			font = in.readAllBytes();
		}
		// Port 0 lets the system choose a free port, which getAddress then reports.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The served path must be the one the app requests for font 1001.
		server.createContext("/zypart1v2/resource/font/1001.ttf", exchange -> {
			exchange.sendResponseHeaders(200, font.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(font);
			}
		});
		server.start();
		System.setProperty("xd.font.host", "127.0.0.1:" + server.getAddress().getPort());
		ActivityController<HomeEngine> reader = start(txtBook("font.txt", 2, "UTF-8"));
		BookState book = reader.get().book;

		ListView list = fontTab();
		// Row 0 is the font served by the local server.
		View row = list.getChildAt(0);
		row.findViewById(id("btn_start")).performClick();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/zypart1v2/resource/font/1001.ttf";
		String saved = "";
		// Polls for up to 10 seconds in 20 ms steps, idling the main looper each time so callbacks
		// posted there run, until the preference stored under the download URL holds a path.
		for (long end = System.currentTimeMillis() + 10000; saved.equals("") && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			idle();
			saved = context().getSharedPreferences("downloaded_fonts", 0).getString(url, "");
		}
		File file = new File(saved);
		// The font is saved under rootPath in download_fonts, named by its id.
		assertEquals(new File(EBookEngineApplication.rootPath + "download_fonts/1001.ttf"), file);
		assertArrayEquals(font, Files.readAllBytes(file.toPath()));
		// The download button is hidden once the font is on disk.
		assertEquals(View.GONE, row.findViewById(id("btn_start")).getVisibility());

		// Clicking the row picks the font: the config stores its path and the open book loads a
		// typeface.
		list.performItemClick(row, 0, 0);
		assertEquals(file.getPath(), ReaderConfig.current.getFontPath());
		assertNotNull(book.typeface);

		// fontTab starts a new MoreOptions; the reset button is reached through the list's root
		// view.
		fontTab().getRootView().findViewById(id("more_font_btn_reset_system")).performClick();
		assertEquals("", ReaderConfig.current.getFontPath());
		assertNull(book.typeface);
		// Ends the reader's lifecycle so it doesn't stay open into later tests.
		reader.pause().stop().destroy();
	}
}
