// Stand-in for the native library fpdfembedsdk (libfpdfembedsdk.so), written in Java on PDFBox 3.
package BELREVEX;

import android.graphics.RectF;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java replacement for the native library fpdfembedsdk that EMBJavaSupport bound to, backed by
 * PDFBox 3. Only the calls EMBJavaSupport makes are here. Handles are longs as in the native API
 * (0 means none or failure); page coordinates have their origin at the bottom left of the crop box.
 * Rendering goes through java.awt, so it runs on a JVM host, not on a device.
 */
public final class fpdfembedsdk {

	/** An object behind a handle, with the document it belongs to and the handle that owns it. */
	private static final class Ref {
		final long doc;
		final long owner;
		final Object obj;

		Ref(long doc, long owner, Object obj) {
			this.doc = doc;
			this.owner = owner;
			this.obj = obj;
		}
	}

	private static final class Page {
		final PDDocument doc;
		final int index;
		final PDPage page;

		Page(PDDocument doc, int index) {
			this.doc = doc;
			this.index = index;
			this.page = doc.getPage(index);
		}
	}

	/** The page's characters in reading order; generated spaces and line breaks have no box. */
	private static final class TextPage {
		final StringBuilder text = new StringBuilder();
		final List<RectF> boxes = new ArrayList<RectF>();
		final List<RectF> rects = new ArrayList<RectF>();
	}

	private static final class Search {
		final TextPage textPage;
		final String query;
		final boolean matchCase;
		int from;
		int found = -1;

		Search(TextPage textPage, String query, int from, boolean matchCase) {
			this.textPage = textPage;
			this.query = query;
			this.from = from;
			this.matchCase = matchCase;
		}
	}

	private static final Map<Long, Ref> handles = new HashMap<Long, Ref>();
	private static long nextHandle = 1;
	private static String openedFile;

	private fpdfembedsdk() {
	}

	private static synchronized long put(long doc, long owner, Object obj) {
		long h = nextHandle++;
		handles.put(h, new Ref(doc == 0 ? h : doc, owner, obj));
		return h;
	}

	private static synchronized Object get(long handle) {
		Ref ref = handles.get(handle);
		return ref == null ? null : ref.obj;
	}

	private static synchronized long docOf(long handle) {
		Ref ref = handles.get(handle);
		return ref == null ? 0 : ref.doc;
	}

	private static synchronized void release(long handle) {
		handles.remove(handle);
		handles.values().removeIf(r -> r.owner == handle);
	}

	private static PDRectangle box(PDPage page) {
		return page.getCropBox();
	}

	private static int indexOf(PDDocument doc, PDDestination dest) throws IOException {
		if (dest instanceof PDNamedDestination)
			dest = doc.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
		if (dest instanceof PDPageDestination) {
			PDPageDestination pageDest = (PDPageDestination) dest;
			PDPage page = pageDest.getPage();
			return page != null ? doc.getPages().indexOf(page) : pageDest.getPageNumber();
		}
		return -1;
	}

	public static int FPDFOpenFile(String filePath) {
		File file = new File(filePath);
		openedFile = file.isFile() && file.canRead() ? filePath : null;
		return openedFile != null ? 1 : 0;
	}

	/** Loads the opened file; a missing, unreadable or locked file, or a wrong password, gives 0. */
	public static long FPDFLoadDocument(String password) {
		if (openedFile == null)
			return 0;
		try {
			PDDocument doc = Loader.loadPDF(new File(openedFile), password == null ? "" : password);
			return put(0, 0, doc);
		} catch (IOException e) {
			return 0;
		}
	}

	public static void FPDFUnloadDocument(long document) {
		Object doc = get(document);
		synchronized (fpdfembedsdk.class) {
			handles.values().removeIf(r -> r.doc == document);
		}
		try {
			if (doc != null)
				((PDDocument) doc).close();
		} catch (IOException e) {
		}
	}

	public static long FPDFDocGetPageCount(long document) {
		PDDocument doc = (PDDocument) get(document);
		return doc == null ? 0 : doc.getNumberOfPages();
	}

	/** Bookmark 0 stands for the outline root. */
	public static long FPDFBookmarkGetChild(long document, long bookmark) {
		PDDocument doc = (PDDocument) get(document);
		if (doc == null)
			return 0;
		PDOutlineItem child;
		if (bookmark == 0) {
			PDDocumentOutline outline = doc.getDocumentCatalog().getDocumentOutline();
			child = outline == null ? null : outline.getFirstChild();
		} else {
			child = ((PDOutlineItem) get(bookmark)).getFirstChild();
		}
		return child == null ? 0 : put(document, document, child);
	}

	public static long FPDFBookmarkGetNextSibling(long document, long bookmark) {
		PDOutlineItem next = ((PDOutlineItem) get(bookmark)).getNextSibling();
		return next == null ? 0 : put(document, document, next);
	}

	/** Returns the title length counting a trailing terminator, and fills the buffer when one is given. */
	public static int FPDFBookmarkGetTitle(long bookmark, char[] dest) {
		String title = ((PDOutlineItem) get(bookmark)).getTitle();
		if (title == null)
			title = "";
		if (dest != null) {
			title.getChars(0, Math.min(title.length(), dest.length), dest, 0);
			if (dest.length > title.length())
				dest[title.length()] = 0;
		}
		return title.length() + 1;
	}

	public static int FPDFBookmarkGetPageIndex(long document, long bookmark) {
		PDDocument doc = (PDDocument) get(document);
		PDOutlineItem item = (PDOutlineItem) get(bookmark);
		try {
			PDPage page = item.findDestinationPage(doc);
			return page == null ? -1 : doc.getPages().indexOf(page);
		} catch (IOException e) {
			return -1;
		}
	}

	public static long FPDFPageLoad(long document, int pageIndex) {
		PDDocument doc = (PDDocument) get(document);
		if (doc == null || pageIndex < 0 || pageIndex >= doc.getNumberOfPages())
			return 0;
		return put(document, document, new Page(doc, pageIndex));
	}

	public static void FPDFPageClose(long page) {
		release(page);
	}

	public static int FPDFPageGetHeight(long page) {
		return Math.round(box(((Page) get(page)).page).getHeight());
	}

	public static int FPDFPageGetSizeByIndex(long document, int pageIndex, SizeD size) {
		PDDocument doc = (PDDocument) get(document);
		if (doc == null || pageIndex < 0 || pageIndex >= doc.getNumberOfPages())
			return 0;
		PDRectangle box = box(doc.getPage(pageIndex));
		size.width = box.getWidth();
		size.height = box.getHeight();
		return 1;
	}

	/**
	 * Renders the page scaled to width x height and returns its pixels as RGBA bytes, the layout of
	 * an ARGB_8888 Bitmap's buffer. Rotation, flags and the bitmap handles are not used.
	 */
	public static byte[] FPDFBitmapGetBuffer(long page, long renderBitmap, int rotate, int flags, int width, int height, int foundRegion, int dispatch) {
		Page p = (Page) get(page);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			// the renderer clears the page with the background colour first
			g.setBackground(Color.WHITE);
			PDRectangle box = box(p.page);
			new PDFRenderer(p.doc).renderPageToGraphics(p.index, g, width / box.getWidth(), height / box.getHeight());
		} catch (IOException e) {
			return new byte[width * height * 4];
		} finally {
			g.dispose();
		}
		int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
		byte[] rgba = new byte[argb.length * 4];
		for (int i = 0; i < argb.length; i++) {
			rgba[i * 4] = (byte) (argb[i] >> 16);
			rgba[i * 4 + 1] = (byte) (argb[i] >> 8);
			rgba[i * 4 + 2] = (byte) argb[i];
			rgba[i * 4 + 3] = (byte) (argb[i] >>> 24);
		}
		return rgba;
	}

	public static long FPDFLoadTextPage(long page) {
		final Page p = (Page) get(page);
		if (p == null)
			return 0;
		final TextPage tp = new TextPage();
		final float height = box(p.page).getHeight();
		PDFTextStripper stripper;
		try {
			stripper = new PDFTextStripper() {
				@Override
				protected void writeString(String text, List<TextPosition> positions) {
					for (TextPosition pos : positions) {
						float bottom = height - pos.getYDirAdj();
						RectF r = new RectF(pos.getXDirAdj(), bottom + pos.getHeightDir(), pos.getXDirAdj() + pos.getWidthDirAdj(), bottom);
						for (char c : pos.getUnicode().toCharArray()) {
							tp.text.append(c);
							tp.boxes.add(c == ' ' ? null : r);
						}
					}
				}

				@Override
				protected void writeWordSeparator() {
					tp.text.append(' ');
					tp.boxes.add(null);
				}

				@Override
				protected void writeLineSeparator() {
					tp.text.append('\n');
					tp.boxes.add(null);
				}
			};
			stripper.setSortByPosition(true);
			stripper.setStartPage(p.index + 1);
			stripper.setEndPage(p.index + 1);
			stripper.getText(p.doc);
		} catch (IOException e) {
			return 0;
		}
		return put(docOf(page), page, tp);
	}

	public static void FPDFUnloadTextPage(long textPage) {
		release(textPage);
	}

	public static int FPDFTextPageGetCharsCount(long textPage) {
		TextPage tp = (TextPage) get(textPage);
		return tp == null ? 0 : tp.text.length();
	}

	/**
	 * Works out the rectangles that cover count characters from startIndex, one per word (a run of
	 * boxed characters on one line), for FPDFTextPageGetTextRect to hand out.
	 */
	public static int FPDFTextPageGetTextRectsCount(long textPage, int startIndex, int count) {
		TextPage tp = (TextPage) get(textPage);
		tp.rects.clear();
		RectF cur = null;
		for (int i = Math.max(0, startIndex); i < Math.min(tp.boxes.size(), startIndex + count); i++) {
			RectF b = tp.boxes.get(i);
			if (b == null) {
				cur = null;
				continue;
			}
			boolean sameLine = cur != null && Math.min(cur.top, b.top) - Math.max(cur.bottom, b.bottom) > 0.5f * (b.top - b.bottom);
			if (sameLine) {
				cur.left = Math.min(cur.left, b.left);
				cur.right = Math.max(cur.right, b.right);
				cur.top = Math.max(cur.top, b.top);
				cur.bottom = Math.min(cur.bottom, b.bottom);
			} else {
				cur = new RectF(b);
				tp.rects.add(cur);
			}
		}
		return tp.rects.size();
	}

	public static void FPDFTextPageGetTextRect(long textPage, int rectIndex, RectF rect) {
		rect.set(((TextPage) get(textPage)).rects.get(rectIndex));
	}

	/** The text of the boxed characters whose centres lie in the rectangle; its length without a terminator. */
	public static int FPDFTextPageGetBoundedText(long textPage, double left, double top, double right, double bottom, char[] dest) {
		TextPage tp = (TextPage) get(textPage);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tp.boxes.size(); i++) {
			RectF b = tp.boxes.get(i);
			if (b != null && b.centerX() >= left && b.centerX() <= right && b.centerY() <= top && b.centerY() >= bottom)
				sb.append(tp.text.charAt(i));
		}
		if (dest != null)
			sb.getChars(0, Math.min(sb.length(), dest.length), dest, 0);
		return sb.length();
	}

	/** Flag 1 matches case. Searching starts at startIndex and uses the first count characters of matchStr. */
	public static long FPDFTextPageFindStart(long textPage, char[] matchStr, int startIndex, long count, int flags) {
		TextPage tp = (TextPage) get(textPage);
		if (tp == null || count <= 0)
			return 0;
		String query = new String(matchStr, 0, (int) Math.min(count, matchStr.length));
		return put(docOf(textPage), textPage, new Search(tp, query, startIndex, (flags & 1) != 0));
	}

	public static void FPDFTextPageFindClose(long search) {
		release(search);
	}

	public static boolean FPDFTextPageFindNext(long search) {
		Search s = (Search) get(search);
		String text = s.textPage.text.toString();
		String query = s.query;
		if (!s.matchCase) {
			text = text.toLowerCase();
			query = query.toLowerCase();
		}
		int at = text.indexOf(query, s.from);
		if (at < 0)
			return false;
		s.found = at;
		s.from = at + query.length();
		return true;
	}

	public static int FPDFTextPageGetSchResultIndex(long search) {
		return ((Search) get(search)).found;
	}

	/** Hands out the page's link annotations one by one; pos[0] is the cursor. */
	public static long FPDFLinkEnumerate(long page, int[] pos) {
		Page p = (Page) get(page);
		try {
			List<PDAnnotation> annotations = p.page.getAnnotations();
			while (pos[0] < annotations.size()) {
				PDAnnotation a = annotations.get(pos[0]++);
				if (a instanceof PDAnnotationLink)
					return put(docOf(page), page, a);
			}
		} catch (IOException e) {
		}
		return 0;
	}

	public static boolean FPDFLinkGetAnnotRect(long linkAnnot, RectF rect) {
		PDRectangle r = ((PDAnnotationLink) get(linkAnnot)).getRectangle();
		if (r == null)
			return false;
		rect.set(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(), r.getLowerLeftY());
		return true;
	}

	/** 1: a page of this document, 3: a web address, 2: any other action, 0: none. */
	public static long FPDFLinkGetType(long linkAnnot) {
		PDAnnotationLink link = (PDAnnotationLink) get(linkAnnot);
		PDAction action = link.getAction();
		if (action instanceof PDActionURI)
			return 3;
		if (action instanceof PDActionGoTo)
			return 1;
		if (action != null)
			return 2;
		try {
			return link.getDestination() != null ? 1 : 0;
		} catch (IOException e) {
			return 0;
		}
	}

	public static long FPDFLinkGetPageIndex(long document, long link) {
		PDDocument doc = (PDDocument) get(document);
		PDAnnotationLink annot = (PDAnnotationLink) get(link);
		try {
			PDAction action = annot.getAction();
			PDDestination dest = action instanceof PDActionGoTo ? ((PDActionGoTo) action).getDestination() : annot.getDestination();
			return indexOf(doc, dest);
		} catch (IOException e) {
			return -1;
		}
	}

	/** Returns the byte count of the address counting a trailing terminator, and fills the buffer when one is given. */
	public static long FPDFLinkGetURIPath(long document, long linkAnnot, byte[] dest) {
		PDAction action = ((PDAnnotationLink) get(linkAnnot)).getAction();
		String uri = action instanceof PDActionURI ? ((PDActionURI) action).getURI() : null;
		byte[] bytes = (uri == null ? "" : uri).getBytes(StandardCharsets.UTF_8);
		if (dest != null) {
			System.arraycopy(bytes, 0, dest, 0, Math.min(bytes.length, dest.length));
			if (dest.length > bytes.length)
				dest[bytes.length] = 0;
		}
		return bytes.length + 1;
	}
}
