/*
 * Background thread that runs one TxtReader chapter scan of the book file, starting at
 * startChapter, using the reader's encoding.
 */
package com.zy.read.core.formats.txt;

final class ChapterThread extends Thread {

	final TxtReader reader;

	public ChapterThread(TxtReader reader, int startChapter) {
		super();
		this.reader = reader;
		this.startChapter = startChapter;
	}

	private int startChapter = 0;

	@Override
	public final void run() {
		super.run();

		reader.chapterHandler(reader.book.getBookPath(), reader.getEncode(), startChapter);
	}
}
