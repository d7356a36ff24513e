/*
 * Wraps a native PDF engine for one file. The constructor opens the path and loads the document
 * with no password, and the resulting handle in document is the state every other method reads. A
 * zero handle means loading gave nothing, which NeedsPassword reports and AuthenticatePassword
 * retries by reloading with a password. Per-page work (search, text lines, rendering, links) loads
 * a page handle, queries it through the native text and link calls, and hands back rectangles
 * flipped from a bottom-left origin to a top-left one by subtracting from the page height.
 * SearchPage, getOutline and getPageLinks return null rather than an empty array when nothing is
 * found.
 */
package BELREVEX;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import com.quavomex.pdfdemo.view.ChapterItem;
import com.quavomex.pdfdemo.view.PageLink;
import com.quavomex.pdfdemo.view.PageLinkGoto;
import com.quavomex.pdfdemo.view.PageLinkUri;
import com.quavomex.pdfdemo.view.TextWord;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class EMBJavaSupport {

	/**
	 * Cached by CountPages; it keeps its last value (0 initially) while document is 0.
	 */
	private int pageCount;
	/**
	 * Native document handle; 0 means no document is loaded, which NeedsPassword treats as needing
	 * a password, and AuthenticatePassword replaces it.
	 */
	public long document;
	public String mPDFFilePath;
	/**
	 * Passed as the render bitmap argument of FPDFBitmapGetBuffer in drawPage.
	 */
	public long pBitmap;
	/**
	 * The open result only changes what is logged; FPDFLoadDocument(null) runs either way, and its
	 * handle, possibly 0, becomes document.
	 */
	public EMBJavaSupport(String filePath) {
		pageCount = 0;
		document = 0l;
		mPDFFilePath = filePath;
		if(FPDFOpenFile(filePath) == 1){
			Log.e("EMBJava","open pdf success.");
		}else{
			Log.e("EMBJava","open pdf failed.");
		}
		
		document = FPDFLoadDocument(null);
		Log.e("EMBJava","FPDFLoadDocument document = " + document);
	}
	
	/**
	 * Depth-first pre-order walk: each bookmark is added, then its whole child subtree at level +
	 * 1, then the loop moves to the next sibling until the handle is 0. For A with child B and
	 * sibling C this yields A(0), B(1), C(0), and recursion depth follows the outline's nesting
	 * depth.
	 */
	private void findbookmarks(long bookmark, int level, ArrayList outlines) {
		while (bookmark != 0) {
			// Calling with a null buffer returns the needed length, then the second call fills an
			// array of exactly that size.
			char[] nameChars = new char[FPDFBookmarkGetTitle(bookmark, null)];
			FPDFBookmarkGetTitle(bookmark, nameChars);
			// the returned length includes a trailing terminator
			String name = String.valueOf(nameChars, 0 , nameChars.length - 1);
			int pageIndex = FPDFBookmarkGetPageIndex(document, bookmark);
			outlines.add(new ChapterItem(level, name, pageIndex));
			findbookmarks(FPDFBookmarkGetChild(document, bookmark), level + 1, outlines);
			bookmark = FPDFBookmarkGetNextSibling(document, bookmark);
		}
	}
	
	/**
	 * Reloads with the password and overwrites document with the new handle; returns true when
	 * that handle is non-zero.
	 */
	public boolean AuthenticatePassword(String password) {
		document = FPDFLoadDocument(password);
		return !NeedsPassword();
	}
	
	/**
	 * Refreshes the cache only when a document is loaded; the engine's long count is narrowed to
	 * int.
	 */
	public int CountPages() {
		if (document != 0) {
			pageCount = (int) FPDFDocGetPageCount(document);
		}
		return pageCount;
	}
	
	/**
	 * Methods marked native bind to the loaded native library; the others delegate to the
	 * same-named methods of fpdfembedsdk with their arguments unchanged.
	 */
	public native long FPDFBitmapCreate(int width, int height);
	public native void FPDFBitmapDestroy(long bitmap);
	public byte[] FPDFBitmapGetBuffer(long bitmap, long renderbitmap, int rotate, int flage, int width, int height, int found_regin, int releafdispatch) { return fpdfembedsdk.FPDFBitmapGetBuffer(bitmap, renderbitmap, rotate, flage, width, height, found_regin, releafdispatch); }
	public native int FPDFBitmapGetHeight(long bitmap);
	public native int FPDFBitmapGetStride(long bitmap);
	public native int FPDFBitmapGetWidth(long bitmap);
	public long FPDFBookmarkGetChild(long document, long bookmark) { return fpdfembedsdk.FPDFBookmarkGetChild(document, bookmark); }
	
	public long FPDFBookmarkGetNextSibling(long document, long bookmark) { return fpdfembedsdk.FPDFBookmarkGetNextSibling(document, bookmark); }
	public int FPDFBookmarkGetPageIndex(long document, long bookmark) { return fpdfembedsdk.FPDFBookmarkGetPageIndex(document, bookmark); }
	public native int FPDFBookmarkGetPageIndexFromStr(long document, char [] dest_str);
	public int FPDFBookmarkGetTitle(long pBookmark, char [] dest_buffer) { return fpdfembedsdk.FPDFBookmarkGetTitle(pBookmark, dest_buffer); }
	public native void FPDFCloseFile();
	/**
	 * Writes its result into the PointD argument rather than returning it; the next method fills a
	 * PointI the same way.
	 */
	public native void FPDFCoordinateDeviceToPage(long page, int startx, int starty, int sizex, int sizey, int rotate, int deviceX, int deviceY, PointD pageX);
	public native void FPDFCoordinatePageToDevice(long page, int startx, int starty, int sizex, int sizey, int rotate, double pageX, double pageY, PointI deviceX);
	public native int FPDFDocGetMetaText(long document, int tag, char [] meta_dest_buffer);
	public native int FPDFDocGetPDFVersion(long document);
	public long FPDFDocGetPageCount(long document) { return fpdfembedsdk.FPDFDocGetPageCount(document); }

	public native int FPDFDocGetPageMode(long document);
	/**
	 * start_pos is a one-element in/out cursor; getPageLinks starts it at 0 and calls repeatedly
	 * until 0 is returned.
	 */
	public long FPDFLinkEnumerate(long page, int [] start_pos) { return fpdfembedsdk.FPDFLinkEnumerate(page, start_pos); }
	public boolean FPDFLinkGetAnnotRect(long linkAnnot, RectF rect) { return fpdfembedsdk.FPDFLinkGetAnnotRect(linkAnnot, rect); }
	public native long FPDFLinkGetLinkAtPoint(long page, double x, double y);
	public long FPDFLinkGetPageIndex(long document, long link) { return fpdfembedsdk.FPDFLinkGetPageIndex(document, link); }
	public long FPDFLinkGetType(long linkAnnot) { return fpdfembedsdk.FPDFLinkGetType(linkAnnot); }
	public long FPDFLinkGetURIPath(long document, long linkAnnot, byte []dest_buffer) { return fpdfembedsdk.FPDFLinkGetURIPath(document, linkAnnot, dest_buffer); }
	public long FPDFLoadDocument(String password) { return fpdfembedsdk.FPDFLoadDocument(password); }
	public long FPDFLoadTextPage(long pageHandle) { return fpdfembedsdk.FPDFLoadTextPage(pageHandle); }

	public int FPDFOpenFile(String file_path) { return fpdfembedsdk.FPDFOpenFile(file_path); }

	public void FPDFPageClose(long pageHandle) { fpdfembedsdk.FPDFPageClose(pageHandle); }

	public native int FPDFPageGetFirstAvailIndex(long docHandle);

	public int FPDFPageGetHeight(long pageHandle) { return fpdfembedsdk.FPDFPageGetHeight(pageHandle); }
	
	public int FPDFPageGetSizeByIndex(long document, int pageIndex, SizeD size) { return fpdfembedsdk.FPDFPageGetSizeByIndex(document, pageIndex, size); }

	public native int FPDFPageGetWidth(long pageHandle);

	public long FPDFPageLoad(long docHandle, int pageIndex) { return fpdfembedsdk.FPDFPageLoad(docHandle, pageIndex); }
	public void FPDFTextPageFindClose(long search) { fpdfembedsdk.FPDFTextPageFindClose(search); }
	public boolean FPDFTextPageFindNext(long search) { return fpdfembedsdk.FPDFTextPageFindNext(search); }
	public native boolean FPDFTextPageFindPrev(long search);
	public long FPDFTextPageFindStart(long textPage, char[] matchStr, int startIndex, long count, int flags) { return fpdfembedsdk.FPDFTextPageFindStart(textPage, matchStr, startIndex, count, flags); }
	public int FPDFTextPageGetBoundedText(long textPage, double left, double top, double right, double bottom, char []char_dest_buffer) { return fpdfembedsdk.FPDFTextPageGetBoundedText(textPage, left, top, right, bottom, char_dest_buffer); }
	public native int FPDFTextPageGetCharBox(long textPage, int index, RectF rect);
	public native int FPDFTextPageGetCharIndexAtPos(long textPage, double x, double y, double xTolerance, double yTolerance);
	public int FPDFTextPageGetCharsCount(long textPage) { return fpdfembedsdk.FPDFTextPageGetCharsCount(textPage); }
	public native int FPDFTextPageGetLinkAtPoint(long textPage, long link_first_annot, double x, double y);
	public native void FPDFTextPageGetLinkRect(long linkPage, int linkIndex, int rectIndex, RectangleD rectD);
	public native int FPDFTextPageGetLinkRectsCount(long linkPage, int linkIndex);
	public native int FPDFTextPageGetSchCount(long search);
	public int FPDFTextPageGetSchResultIndex(long handle) { return fpdfembedsdk.FPDFTextPageGetSchResultIndex(handle); }
	public native int FPDFTextPageGetText(long textPage, int startIndex, int charCount, char [] char_buffer);
	public void FPDFTextPageGetTextRect(long textPage, int rectIndex, RectF rect) { fpdfembedsdk.FPDFTextPageGetTextRect(textPage, rectIndex, rect); }
	public int FPDFTextPageGetTextRectsCount(long textPage, int startIndex, int charCount) { return fpdfembedsdk.FPDFTextPageGetTextRectsCount(textPage, startIndex, charCount); }	
	public native int FPDFTextPageGetURL(long textPage, int urlIndex, char [] url_buffer);
	public native int FPDFTextPageGetWebLinksCount(long webLinks);
	public native long FPDFTextPageLoadWebLinks(long textPage);

	public native void FPDFTextPageUnloadWebLinks(long linkPage);
	public void FPDFUnloadDocument(long document) { fpdfembedsdk.FPDFUnloadDocument(document); }
	public void FPDFUnloadTextPage(long pageHandle) { fpdfembedsdk.FPDFUnloadTextPage(pageHandle); }
	/**
	 * True exactly when document is 0, so any load that returned 0 reads as needing a password.
	 */
	public boolean NeedsPassword() {
		return document == 0;
	}
	
	/**
	 * Returns the rectangles of every occurrence of query on the page, one or more per match, with
	 * a top-left origin, passing 1 as the search flags; null when there are none or the text page
	 * does not load.
	 */
	public RectF[] SearchPage(int pageIndex, String query) {
		RectF[] arrayOfRectF = (RectF[])null;
		ArrayList matchRects = new ArrayList();
		// The search starts at the first character and matches the query's character count, also
		// taken later as the match character count.
		long stringLength = query.length();
		long page = FPDFPageLoad(document, pageIndex);
		long textPage = FPDFLoadTextPage(page);
		// Cleanup is nested inside this check: the search is closed before its text page is
		// unloaded, and the text page before its page is closed.
		if (textPage != 0){
			float pageHeight = FPDFPageGetHeight(page);
			int MATCH_CASE = 1;
			long search = FPDFTextPageFindStart(textPage,query.toCharArray(), 0, stringLength, MATCH_CASE);
			if (search != 0) {
				// Each successful FindNext advances to the next match; the rectangle count covers
				// the run starting at the match's character index and spanning the query's length,
				// and those rectangles are read back by index 0 to count-1.
				while(FPDFTextPageFindNext(search)){
					int count = FPDFTextPageGetTextRectsCount(textPage, FPDFTextPageGetSchResultIndex(search), (int)stringLength);
					for (int i = 0; i < count; i++) {
						RectF rect = new RectF();
						FPDFTextPageGetTextRect(textPage, i, rect);
						// flip from page coordinates (origin bottom-left) to top-left origin
						rect.top = (pageHeight - rect.top);
						// Same flip for the bottom edge: with pageHeight 792, a top of 700 becomes
						// 92 and a bottom of 680 becomes 112, so top is below bottom in value
						// afterwards.
						rect.bottom = (pageHeight - rect.bottom);
						matchRects.add(rect);
					}
				}
				FPDFTextPageFindClose(search);
			}
			FPDFUnloadTextPage(textPage);
			FPDFPageClose(page);
		}
		// No matches gives null, not a zero-length array.
		if (!matchRects.isEmpty()) {
			arrayOfRectF = new RectF[matchRects.size()];
		    matchRects.toArray(arrayOfRectF);
		    matchRects.clear();
		}
		return arrayOfRectF;
	}
	
	/**
	 * Groups the page's text rectangles, in the order the engine lists them, into lines of
	 * TextWord. Returns null if the text page does not load and an empty array for a page with no
	 * text rectangles.
	 */
	public TextWord[][] TextLines(int pageIndex) {
		ArrayList lineList = new ArrayList();
		long page = FPDFPageLoad(document, pageIndex);
		long textPage = FPDFLoadTextPage(page);
		// Queried before the textPage check, and used to request rectangles across all characters
		// of the page.
		int len = FPDFTextPageGetCharsCount(textPage);
		if (textPage != 0){
			int count = FPDFTextPageGetTextRectsCount(textPage, 0, len);
			boolean newLine = true;
			ArrayList line = new ArrayList();
			for (int i = 0; i < count; i++) {
				RectF rect = new RectF();
				FPDFTextPageGetTextRect(textPage, i, rect);
				// Size query with a null buffer; rectangles with no bounded text are skipped
				// entirely.
				int len1 = FPDFTextPageGetBoundedText(textPage, rect.left, rect.top, rect.right, rect.bottom, null);
				if (len1 > 0) {
					char[] rectText = new char[len1];
					FPDFTextPageGetBoundedText(textPage, rect.left, rect.top, rect.right, rect.bottom, rectText);
					float pageHeight = FPDFPageGetHeight(page);
					rect.top = (pageHeight - rect.top);
					rect.bottom = (pageHeight - rect.bottom);
					TextWord word = new TextWord(String.valueOf(rectText, 0 , len1), rect);
					if (!newLine) {
						// Gap between this word's flipped top and the bottom of the current line's
						// first word. If the first word spans 100..112, a word at top 105 gives -7
						// and joins the line, while one at top 120 gives 8 and starts a new line.
						float xDis = rect.top - ((TextWord)line.get(0)).bottom;
						if (xDis > 0.01D) {
							// toArray copies into a new array, so the later line.clear() does not
							// empty what was stored.
							lineList.add((TextWord[])line.toArray(new TextWord[line.size()]));
							newLine = true;
						}else{
							line.add(word);
						}
					}
					// Reached for the first word and after a break: the current word starts a
					// fresh line.
					if (newLine) {
						line.clear();
						line.add(word);
						newLine = false;
					}
				}
			}
			FPDFUnloadTextPage(textPage);
			FPDFPageClose(page);
			// Flushes the last line, which the loop itself never stores.
			if (!line.isEmpty()) {
				lineList.add((TextWord[])line.toArray(new TextWord[line.size()]));
			}
			return (TextWord[][])lineList.toArray(new TextWord[lineList.size()][]);
		}
		return null;
	}


	/**
	 * Renders pageIndex into bmp by copying a pixel buffer from the engine; nothing happens when
	 * the page does not load. Synchronized on this instance, like getOutline and getPageLinks.
	 */
	public synchronized void drawPage(Bitmap bmp, int pageIndex, int x, int y, int w, int h, int rotation, int flags) {
		long page = FPDFPageLoad(document, pageIndex);
		if (page != 0) {
			// rotation and flags fill the rotate and flag argument positions of the native call, and
			// w and h fill the width and height slots; the returned bytes must match the bitmap's
			// size and pixel format, or copyPixelsFromBuffer throws.
			bmp.copyPixelsFromBuffer(ByteBuffer.wrap(FPDFBitmapGetBuffer(page, pBitmap, rotation, flags, w, h, 0, 0)));
			FPDFPageClose(page);
		}
	}

	/**
	 * Returns the flattened bookmark tree as ChapterItem entries with nesting levels, or null when
	 * there are none. Passing 0 as the bookmark asks for the first top-level entry, the same call
	 * hasOutline makes.
	 */
	public synchronized ChapterItem[] getOutline() {
		ChapterItem[] arrayOfOutlineLink = (ChapterItem[])null;
		ArrayList outlineList = new ArrayList();
		findbookmarks(FPDFBookmarkGetChild(document, 0), 0, outlineList);
		if (!outlineList.isEmpty()) {
			arrayOfOutlineLink = new ChapterItem[outlineList.size()];
			outlineList.toArray(arrayOfOutlineLink);
			outlineList.clear();
		}
		return arrayOfOutlineLink;
	}
	
	/**
	 * Collects the page's type 1 and type 3 links with their y edges flipped against the page
	 * height read into SizeD; returns null when there are none or the page does not load.
	 */
	public synchronized PageLink[] getPageLinks(int pageIndex) {
		PageLink[] arrayOfPageLink = (PageLink[])null;
	    ArrayList linkList = new ArrayList();
	    long page = FPDFPageLoad(document, pageIndex);
	    if (page != 0) {
	    	SizeD size = new SizeD();
	    	FPDFPageGetSizeByIndex(document, pageIndex, size);
	    	int [] nextPos = new int[1];
	    	nextPos[0] = 0;
	    	// continue in a do-while(true) re-tests the always-true condition, so a link whose
	    	// rectangle can't be read is skipped and enumeration goes on; only a 0 link ends the
	    	// loop.
	    	do {
	    		long link = FPDFLinkEnumerate(page, nextPos);
	      		if (link == 0)
	      			break; 
	      		RectF bbox = new RectF();
	      		if (!FPDFLinkGetAnnotRect(link, bbox)) {
	      			continue;
	      		}
	      		int linkType = (int) FPDFLinkGetType(link);
	      		long pageno = 0;
	      		switch (linkType) {
	      			// Type 1 resolves a target page index and becomes a PageLinkGoto; an index of
	      			// -1 drops the link.
	      			case 1:
	      				pageno = FPDFLinkGetPageIndex(document, link);
	      				if (pageno != -1) {
	      					// With height 792, a bbox.top of 750 and bbox.bottom of 730 give 42
	      					// and 62.
	      					PageLinkGoto pageLinkGoto = new PageLinkGoto(bbox.left, (float) size.height - bbox.top, bbox.right, (float) size.height - bbox.bottom, (int)pageno);
	      					linkList.add(pageLinkGoto); 							
	      				}
	      				break;
              			case 3:
              				// Size query first, then fill; the bytes are decoded with the platform
              				// default charset, and the terminator byte the count includes is dropped.
              				byte[] uriPath = new byte[(int) FPDFLinkGetURIPath(document, link, null)];
              				FPDFLinkGetURIPath(document, link, uriPath);
              				String uri = new String(uriPath, 0, uriPath.length - 1);												
              				PageLinkUri pageLinkUri = new PageLinkUri(bbox.left, (float) size.height - bbox.top, bbox.right, (float) size.height - bbox.bottom, uri);
              				linkList.add(pageLinkUri); 							
              				break;
	      			// Type 2 and any other type add nothing.
	      			case 2:
	      		}      
	    	}while(true);
	    	FPDFPageClose(page);
	    }
	    if (!linkList.isEmpty()) {
	    	arrayOfPageLink = new PageLink[linkList.size()];
	    	linkList.toArray(arrayOfPageLink);
	    	linkList.clear();
	    }
	    return arrayOfPageLink;
	}
	
	/**
	 * A non-zero first top-level bookmark means an outline exists.
	 */
	public boolean hasOutline() {
		return 0 != FPDFBookmarkGetChild(document, 0);
	}
	
	/**
	 * Unloads the current handle only when one is loaded.
	 */
	public void onDestroy() {
		if (document != 0)
			FPDFUnloadDocument(document);  
	}
	
	public synchronized void updatePage(Bitmap bmp, int pageIndex, int x, int y, int w, int h, int rotation, int flags) {
		Log.e("调用了updatePage", "调用了updatePage，请在EMBJavaSupport类中补充代码");
	}
}
