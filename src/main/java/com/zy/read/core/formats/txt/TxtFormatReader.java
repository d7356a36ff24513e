/*
 * Connects TxtReader to BookFormatReader. start launches the background chapter scan from chapter
 * 0, and cancel sets the reader's interrupt flag, which also asks the scan to stop. The reader's
 * ready, receive and finish callbacks become the base class's messages.
 */
package com.zy.read.core.formats.txt;

import android.content.Context;

import com.l.reader.content.BookState;
import com.zy.read.core.formats.BookFormatReader;

public final class TxtFormatReader extends BookFormatReader {

	protected TxtReader reader = null;

	public TxtFormatReader(Context context, BookState book) {
		// The reader exists from construction on, so start and cancel can be called at any time.
		init(context, book);
	}

	@Override
	protected final void init(Context context, BookState book) {
		super.init(context, book);
		reader = new TxtReader(book, this);
	}

	@Override
	public final void cancel() {
		reader.setInterrupt(true);
	}
	
	@Override
	public final void onChapterReady() {
		sendReadyMessage();
	}
	
	@Override
	public final void onChapterReceive() {
		sendReceiverMessage();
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
		reader.chapterHandler(0);
	}
}
