/*
 * Collects a UMD book's metadata and chapter table from ReadEngine.parseUmd and writes them into
 * the BookState. The private getBook* methods decode UTF-16LE bytes into the title, author, date
 * parts and chapter titles with offsets. onFinished then stores the type, size, encoding and date,
 * builds the chapters, resets the book and signals the callback. setFormatReadCallBack must come
 * before init, because onFinished uses both the callback and the file that init sets.
 */
package com.zy.read.core.formats.umd;

import com.app.core.natives.ReadEngine;
import com.l.core.bean.CoreChapter;
import com.l.reader.content.BookState;
import com.zy.read.core.cache.ZYCacheUtils;
import com.zy.read.core.formats.FormatReadCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class UmdReader {

	private final String className = this.getClass().getName();

	private File file = null;

	private BookState book = null;

	private String tempFilePath = null;

	/**
	 * Parallel with chapterOffsets: entry i of each list describes the same chapter.
	 */
	private ArrayList chapterTitles = new ArrayList();

	private ArrayList chapterOffsets = new ArrayList();

	/**
	 * Year and month each append a '-' and day appends none, so calls in year, month, day order
	 * give "year-month-day".
	 */
	private StringBuffer dateBuffer = new StringBuffer();

	private FormatReadCallback formatReadCallBack = null;
	
	private ArrayList chapters = null;

	public UmdReader(BookState book) {
		super();
		this.book = book;
	}

	private void getBookAuthor(byte[] author) {
		String tempAuthor = new String(author, Charset.forName("UTF-16LE"));
		book.setAuthor(tempAuthor);
	}

	private void getBookChapters(byte[] cacheArray, int offset) throws UnsupportedEncodingException {
		String temp = new String(cacheArray, "UTF-16LE");
		chapterTitles.add(temp);
		chapterOffsets.add((Integer) offset);
	}

	private void getBookDay(byte[] day) throws UnsupportedEncodingException {
		dateBuffer.append(new String(day, "UTF-16LE"));
	}

	private void getBookMonth(byte[] month) throws UnsupportedEncodingException {
		dateBuffer.append(new String(month, "UTF-16LE"));
		dateBuffer.append("-");
	}

	private void getBookPublisher(byte[] fShopName) throws UnsupportedEncodingException {
		new String(fShopName, "UTF-16LE");
	}

	private void getBookTitle(byte[] fTitle) throws UnsupportedEncodingException {
		String title = new String(fTitle, "UTF-16LE");
		book.setBookName(title);
	}

	private void getBookYear(byte[] year) throws UnsupportedEncodingException {
		dateBuffer.append(new String(year, "UTF-16LE"));
		dateBuffer.append("-");
	}

	/**
	 * Each chapter ends where the next starts, and the last one ends at the temp file's length,
	 * which is 0 for an empty or missing path. Offsets 0, 120, 400 with a 1000-byte file give
	 * 0-120, 120-400 and 400-1000. With no titles it returns null and leaves chapters as it was.
	 */
	private ArrayList getChapterArray() {
		if (!chapterTitles.isEmpty()) {
			int count = chapterTitles.size();
			chapters = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				CoreChapter chapter = new CoreChapter((String) chapterTitles.get(i));
				chapter.setType(1);
				chapter.setTmpPath(tempFilePath == null ? "" : tempFilePath);
				chapter.setIndex(i);
				chapter.setStartIndex(((Integer) chapterOffsets.get(i)).intValue());
				if ((i + 1) < count) {
					chapter.setEndIndex(((Integer) chapterOffsets.get(i + 1)).intValue());
				} else {
					File tmpFile = new File(chapter.getTmpPath());
					// The file length is a long, cast down to int for the end index.
					chapter.setEndIndex((int) tmpFile.length());
				}
				chapters.add(chapter);
			}
			return chapters;
		}
		return null;
	}
	
	/**
	 * Stores the path that getChapterArray gives each chapter as its temp path.
	 */
	private void getTempFilePath(String filePath) {
		tempFilePath = filePath;
	}

	/**
	 * Ready is signalled only after the chapters are stored and the book reset, and the finish
	 * code comes last. onFinished uses the field chapters, not getChapterArray's return value.
	 */
	private void onFinished(int what) {
		book.setBookType("umd");
		book.setBookSize(file.length());
		book.setEncoding("UTF-16LE");
		book.setCreateTime(dateBuffer.toString());
		getChapterArray();
		book.setChapters(chapters);
		book.reset();
		formatReadCallBack.onChapterReady();
		formatReadCallBack.onMessage(what);

	}

	public FormatReadCallback getFormatReadCallBack() {
		return formatReadCallBack;
	}

	protected String getMiddleware(String umdFilePath) { return ReadEngine.umdMiddleware(umdFilePath, ZYCacheUtils.cachePath); }

	public String getMiddlewarePath() {
		return getMiddleware(book.getBookPath());
	}

	/**
	 * If the file does not exist, nothing is parsed and no callback fires.
	 */
	public void init(String filePath) {
		file = new File(filePath);

		if (file.exists())
			parserHandler(filePath);
	}

	protected void parserHandler(String umdFilePath) { ReadEngine.parseUmd(this, umdFilePath, ZYCacheUtils.cachePath); }

	public void setFormatReadCallBack(FormatReadCallback formatReadCallBack) {
		this.formatReadCallBack = formatReadCallBack;
	}
}
