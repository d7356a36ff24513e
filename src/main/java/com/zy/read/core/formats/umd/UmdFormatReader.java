/*
 * Connects UmdReader to BookFormatReader: start parses the book file, and the reader's ready,
 * receive and finish callbacks become the base class's messages. cancel and releaseResources do
 * nothing.
 */
package com.zy.read.core.formats.umd;

import android.content.Context;

import com.l.reader.content.BookState;
import com.zy.read.core.formats.BookFormatReader;

public final class UmdFormatReader extends BookFormatReader {

	private UmdReader reader = null;

	public UmdFormatReader(Context context, BookState book) {
		init(context, book);
	}

	/**
	 * Works in place: after a ')' byte, the next space becomes NUL and the byte before it a line
	 * feed. For example, ')', 'a', ' ' becomes ')', 10, 0. An empty array returns null.
	 */
	public static byte[] fixLineBreaks(byte[] cacheLine) {
		if (cacheLine.length <= 0)
			return null;
		boolean b = false;
		for (int p = 0; p < cacheLine.length; p++) {
			if (b && cacheLine[p] == (byte) 32) {
				cacheLine[p - 1] = 10;
				cacheLine[p] = '\0';
				b = false;
			} else if (cacheLine[p] == ')') {
				b = true;
			}
		}
		return cacheLine;
	}

	@Override
	protected final void init(final Context context, final BookState book) {
		super.init(context, book);
		// The callback is set right after the reader is built, so it is in place before start
		// triggers parsing.
		reader = new UmdReader(book);
		reader.setFormatReadCallBack(this);
	}

	@Override
	public final void cancel() {
	}

	@Override
	public final void onMessage(int what) {
		sendChapterMessage(what);
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void start() {
		reader.init(book.getBookPath());
	}
	
	@Override
	public final void onChapterReady() {
		sendReadyMessage();
	}

	@Override
	public final void onChapterReceive() {
		sendReceiverMessage();
	}
}
