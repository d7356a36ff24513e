/*
 * Runs a TxtReader scan of a book through ReadEngine and turns its results into CoreChapter
 * entries on the BookState. chapterHandler(int) starts at most one ChapterThread, which passes the
 * path, encoding and start chapter to ReadEngine.scanTxt. The private native* methods take chapter
 * batches, a ready signal and a finish code, and pass each on to the FormatReadCallback. Book
 * changes happen while holding the BookState lock, and the interrupted flag suppresses the batch
 * and ready callbacks.
 */
package com.zy.read.core.formats.txt;

import com.app.core.natives.ReadEngine;
import com.l.core.bean.CoreChapter;
import com.l.reader.content.BookState;
import com.zy.read.core.formats.FormatReadCallback;

public class TxtReader {

	private ChapterThread chapterThread = null;

	private String encoding = null;

	private String language = "";

	private boolean interrupted = false;

	private FormatReadCallback callBack = null;

	BookState book = null;

	long startTime = 0;

	protected TxtReader(BookState book, FormatReadCallback callBack) {
		super();
		this.book = book;
		this.callBack = callBack;
	}

	private void cancleHandler() { ReadEngine.cancelTxt(this); }

	final void chapterHandler(String fileName, String encoding, int indexOfChapter) { ReadEngine.scanTxt(this, fileName, encoding, indexOfChapter); }

	private String encodeHandler(String fileName) { return ReadEngine.detectEncoding(fileName); }

	/**
	 * Chapters are added in array order until the first null name, with start and end offsets read
	 * at the same index. The receive callback fires even when the batch is null or empty.
	 */
	private void nativeCallBack(String[] chapterNames, int[] chapterStartOffSets, int[] chapterEndOffSets) {
		if (!interrupted) {
			synchronized (book) {
				if (chapterNames != null && chapterNames.length > 0) {
					for (int i = 0; i < chapterNames.length; i++) {
						if (chapterNames[i] == null)
							break;
						CoreChapter ch = new CoreChapter(chapterNames[i]);
						ch.setType(0);
						ch.setStartIndex(chapterStartOffSets[i]);
						ch.setEndIndex(chapterEndOffSets[i]);
						book.addChapter(ch);
					}
				}
				callBack.onChapterReceive();
			}
		}
	}

	/**
	 * The finish code is passed on even after an interrupt.
	 */
	private void nativeFinishCallBack(int what) {
		callBack.onMessage(what);
	}

	private void nativeReadyCallBack() {
		if (!interrupted) {
			synchronized (book) {
				// The encoding is stored before the book is reset and the ready callback fires,
				// all under the book lock.
				book.setEncoding(getEncode());
				book.reset();
				callBack.onChapterReady();
			}
		}
	}

	public void chapterHandler(int startChapter) {
		// Only the first call starts a thread. chapterThread is never cleared here, so later calls
		// do nothing.
		if (chapterThread == null) {
			startTime = System.currentTimeMillis();
			chapterThread = new ChapterThread(this, startChapter);
			chapterThread.start();
		}
	}

	/**
	 * The detector runs only while no encoding is cached. A null, empty or "unknown" result
	 * (any case) becomes GBK, so this never returns null or empty.
	 */
	public String getEncode() {
		if (encoding == null || "".equals(encoding)) {
			encoding = encodeHandler(book.getBookPath());
			if (encoding == null || encoding.equals("") || encoding.toLowerCase().equals("unknown") == true) {
				encoding = "GBK";
			}
			return encoding;
		} else {
			return encoding;
		}
	}

	public boolean isInterrupt() {
		return interrupted;
	}

	public String readLanguage() {
		return language;
	}

	/**
	 * Setting true also asks the scan to stop. Setting false only clears the flag.
	 */
	public void setInterrupt(boolean interrupt) {
		this.interrupted = interrupt;

		if (interrupt)
			cancleHandler();
	}
}
