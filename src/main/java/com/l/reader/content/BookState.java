/*
 * Holds the reading state of one open book: its identity and metadata, the chapter list with a
 * matching list of contents titles, and the current chapter, paragraph, offset and page. The
 * constructor builds three CoreCanvasRenderer objects and publishes itself in the static instance
 * field, which restoreHistory and PageLookup read. restoreHistory or reset then calls openCurrent,
 * which creates the PageLoader or points it at the current chapter and loads a page. Chapter moves
 * go through nextChapter, prevChapter and gotoChapter, which hand the new chapter to PageLoader
 * and reload its notes. Bookmarks and history are read from and written to CoreBookDB under
 * bookId, using the first line of the shown page as the position.
 */
package com.l.reader.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.l.core.bean.CoreCanvasRenderer;
import com.l.core.bean.CoreChapter;
import com.l.core.bean.CoreTitleBean;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBHistory;
import com.zalratec.core.engine.db.CoreDBMark;
import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.FileCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BookState {
    /**
     * Set by the constructor to the most recently built object; restoreHistory and PageLookup act
     * on whichever book was opened last.
     */
    public static BookState instance;
    public Typeface typeface = null;
    private String bookId = "";
    private String bookName = "";
    private String author = "未知";
    private String encoding = "utf-8";
    private String defaultLanguage = "zh-cn";
    private String bookType = "txt";
    private String lastModified = "";
    private String createTime = "";
    private long bookSize = 0;
    private boolean loaded = false;
    private String[] coverPaths = null;
    /**
     * Kept parallel to chapters: addChapter and setChapters add one title per chapter, so index i
     * in both lists means the same chapter, which addBookMark relies on.
     */
    private final ArrayList titleBeans = new ArrayList();
    private int fullChapter = 0;
    private int chapterIndex = 0;
    private int paramIndex = 0;
    private int startIndex = 0;
    /**
     * -1 means no page of the current chapter is chosen yet; chapter moves reset it to -1 and
     * PageLoader writes it back through setPageIndex.
     */
    private int pageIndex = -1;
    public Paint paint = null;
    public int startParam = 0;
    public int startOffset = 0;
    public int lineSpacing = 50;
    public PageLoader pageLoader = null;
    private final ArrayList chapters = new ArrayList();
    Bitmap coverBitmap = null;
    Bitmap thumbBitmap = null;
    /**
     * When true, buildHistory stores chapter, paragraph and offset as 0 instead of the real
     * position.
     */
    private boolean noHistory = false;
    private String bookPath = null;
    private CoreBookDB bookDb = null;
    public CoreCanvasRenderer contentCursor = null;
    public Context context = null;
    public CoreCanvasRenderer chapterCursor = null;
    public CoreCanvasRenderer titleCursor = null;

    public BookState(Context context, String bookPath, String bookName, int startParam, int startOffset, Paint paint) {
        this.context = context.getApplicationContext();
        this.bookPath = bookPath;
        this.bookName = bookName;
        // The id is a digest of the path joined with FileCheck.FileDigest(bookPath); it keys every
        // history and bookmark lookup in CoreBookDB.
        this.bookId = FileCheck.StringMessageDigest(String.valueOf(this.bookPath) + FileCheck.FileDigest(bookPath));
        // The type is the trimmed text after the last dot, e.g. "novel.epub" gives "epub", which
        // buildHistory maps to 2; a name with no dot gives lastIndexOf -1, so the whole name
        // becomes the type.
        this.bookType = bookName.substring(bookName.lastIndexOf(".") + 1, bookName.length()).trim();
        File file = new File(this.bookPath);
        // For a missing file the size stays 0 and lastModified stays empty.
        if (file.exists()) {
            this.bookSize = file.length();
            this.lastModified = new StringBuilder(String.valueOf(file.lastModified())).toString();
        }
        this.bookDb = new CoreBookDB(context);
        new NoteManager();
        this.startParam = startParam;
        this.startOffset = startOffset;
        this.paint = paint;
        // Modes 0, 1 and 2 give the chapter, title and content renderers; commitTurn copies
        // between them.
        this.chapterCursor = new CoreCanvasRenderer(this.context, this, 0);
        this.titleCursor = new CoreCanvasRenderer(this.context, this, 1);
        this.contentCursor = new CoreCanvasRenderer(this.context, this, 2);
        instance = this;
    }

    /**
     * Throws if chapterIndex is outside the chapter list, so chapters must be added before this
     * runs.
     */
    private void openCurrent() {
        if (this.pageLoader == null) {
            this.pageLoader = new PageLoader(this.context, this, (CoreChapter) this.chapters.get(this.chapterIndex));
        } else {
            this.pageLoader.setChapter((CoreChapter) this.chapters.get(this.chapterIndex));
        }
        // Pushes the stored page index into the loader before the start position is worked out
        // below.
        this.pageLoader.setPageIndex(this.pageIndex);
        BookNoteManager.getInstance().loadNotes(this.chapterIndex);
        // The cover is drawn instead of text only at the very start of the book: a cover path
        // exists and chapter, paragraph and offset are all zero or below; no page is loaded then.
        if (this.coverPaths != null && this.coverPaths.length > 0 && this.chapterIndex <= 0 && this.paramIndex <= 0 && this.startIndex <= 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.coverPaths[0]);
            this.contentCursor.drawCover(bitmap);
            return;
        }
        // With a stored history the page holding the saved paragraph and offset is looked up; a
        // book without history starts at page 0.
        if (this.paramIndex >= 0 && this.startIndex >= 0) {
            if (this.bookDb.isBookHistory(this.bookId)) {
                this.pageLoader.findPageIndex(this.paramIndex, this.startIndex);
            } else {
                this.pageLoader.setIndex(0);
            }
            // A nonzero offset steps one page further when a later page exists, matching
            // PageLoader.gotoPosition with loadMoreContent set.
            if (this.startIndex > 0 && this.pageLoader.getPageIndex() < this.pageLoader.getPageCount() - 1) {
                this.pageLoader.nextPage();
            }
        } else {
            // A negative paragraph or offset skips the lookup and just advances one page from the
            // current index.
            this.pageLoader.nextPage();
        }
        // Action 0 puts the page at pageIndex into contentCursor.
        this.pageLoader.loadPage(0);
    }

    /**
     * Requires the constructor to have run so instance is set, and the chapters to be loaded,
     * since openCurrent indexes them. The cover is replaced only when the record has a non-empty
     * cover path; otherwise the existing coverPaths stays.
     */
    public static void restoreHistory(CoreDBHistory history) {
        instance.bookId = history.getBookid();
        instance.bookName = history.getBookname();
        instance.author = history.getAuthor();
        if (history.getBookcover() != null && !history.getBookcover().equals("")) {
            instance.coverPaths = new String[1];
            instance.coverPaths[0] = history.getBookcover();
        }
        instance.encoding = history.getEncode();
        int chapterIndex = history.getChapterid();
        int paramIndex = history.getParamid();
        int startIndex = history.getStartIndex();
        instance.chapterIndex = chapterIndex;
        instance.startIndex = startIndex;
        instance.paramIndex = paramIndex;
        instance.fullChapter = history.isFullChapter();
        instance.openCurrent();
    }

    /**
     * Returns -1 for a null or empty path, 1 when the font loads and 0 when createFromFile throws;
     * typeface is null after either failure.
     */
    public final int loadTypeface(String filePath) {
        if (filePath == null || filePath.equals("")) {
            this.typeface = null;
            return -1;
        }
        try {
            this.typeface = Typeface.createFromFile(filePath);
            return 1;
        } catch (Exception e) {
            this.typeface = null;
            return 0;
        }
    }

    public final String getBookPath() {
        return this.bookPath;
    }

    /**
     * A new text size changes line widths, so relayout re-splits the chapter and returns to the
     * page holding the old first line; pageLoader must exist.
     */
    public final void setTextSize(float f) {
        this.paint.setTextSize(f);
        this.pageLoader.relayout();
    }

    public final void setFullChapter(int chapter) {
        this.fullChapter = chapter;
    }

    public final void setBookSize(long bookSize) {
        this.bookSize = bookSize;
    }

    public final void addChapter(CoreChapter chapter) {
        this.chapters.add(chapter);
        CoreTitleBean titleBean = new CoreTitleBean();
        // Only the first title ever added is marked selected (1), later ones 0.
        if (this.titleBeans.size() == 0) {
            titleBean.setSelected(1);
        } else {
            titleBean.setSelected(0);
        }
        titleBean.setLevel("0");
        titleBean.setTitle(chapter.getTitle());
        this.titleBeans.add(titleBean);
    }

    /**
     * Appends to the chapters already held instead of replacing them, then rebuilds the whole
     * title list from all chapters with only index 0 selected. Null input leaves both lists as
     * they were.
     */
    public final void setChapters(ArrayList chapters) {
        if (chapters != null) {
            this.chapters.addAll(chapters);
            this.titleBeans.clear();
            int i = 0;
            Iterator<Object> it = this.chapters.iterator();
            while (it.hasNext()) {
                CoreChapter chapter = (CoreChapter) it.next();
                CoreTitleBean newTitleBean = new CoreTitleBean();
                if (i == 0) {
                    newTitleBean.setSelected(1);
                } else {
                    newTitleBean.setSelected(0);
                }
                newTitleBean.setLevel("0");
                newTitleBean.setTitle(chapter.getTitle());
                i++;
                this.titleBeans.add(newTitleBean);
            }
        }
    }

    public final void setNoHistory(boolean noHistory) {
        this.noHistory = noHistory;
    }

    public final void setCoverPaths(String[] coverPaths) {
        this.coverPaths = coverPaths;
    }

    public final ArrayList getTitleBeans() {
        return this.titleBeans;
    }

    public final void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public final void setBookPath(String filePath) {
        this.bookPath = filePath;
    }

    public final int getFullChapter() {
        return this.fullChapter;
    }

    /**
     * PageLoader.setPageIndex calls back here, but setIndex only stores the value, so the two do
     * not recurse; pageLoader must exist.
     */
    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        this.pageLoader.setIndex(pageIndex);
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final int getChapterIndex() {
        return this.chapterIndex;
    }

    /**
     * Synchronized so two turns cannot interleave their loadPage calls; action 1 loads the next
     * page, -1 the previous one, 0 the current one.
     */
    public final synchronized void prepareTurn(int action) {
        this.pageLoader.loadPage(action);
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final CoreChapter getChapter(int i) {
        return (CoreChapter) this.chapters.get(i);
    }

    public final void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public final String getBookId() {
        return this.bookId;
    }

    /**
     * Type 0 shows what loadPage(1) left in titleCursor, the next page; type 1 what loadPage(-1)
     * left in chapterCursor, the previous page. Other values change nothing.
     */
    public final void commitTurn(int type) {
        if (type == 0) {
            this.contentCursor.setItems(this.titleCursor.getItems());
            this.contentCursor.render();
        } else if (type == 1) {
            this.contentCursor.setItems(this.chapterCursor.getItems());
            this.contentCursor.render();
        }
    }

    public final void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    /**
     * Returns bookName as given to the constructor or setBookName, not bookPath.
     */
    public final String getBookFilePath() {
        return this.bookName;
    }

    /**
     * Out-of-range indexes are ignored. With pageIndex -1, loadPage(1) lets nextPage step to page
     * 0, so the chapter's first page lands in titleCursor and shows after commitTurn(0).
     */
    public final void gotoChapter(int chapterIndex) {
        if (chapterIndex >= 0 && chapterIndex < this.chapters.size()) {
            this.chapterIndex = chapterIndex;
            this.pageLoader.setChapter((CoreChapter) this.chapters.get(this.chapterIndex));
            this.pageIndex = -1;
            this.pageLoader.setPageIndex(this.pageIndex);
            this.pageLoader.loadPage(1);
            BookNoteManager.getInstance().loadNotes(this.chapterIndex);
        }
    }

    public final void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Null before the loader exists; otherwise all laid-out lines of the chapter, not a single
     * page.
     */
    public final ArrayList getPages() {
        return this.pageLoader == null ? null : this.pageLoader.getPages();
    }

    /** Marks the title of the given chapter as the selected one in the contents list. */
    public final void setTitleIndex(int titleIndex) {
        for (int i = 0; i < this.titleBeans.size(); i++) {
            ((CoreTitleBean) this.titleBeans.get(i)).setSelected(i == titleIndex ? 1 : 0);
        }
    }

    public final void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public final String getEncoding() {
        return this.encoding;
    }

    public final String[] getCoverPaths() {
        return this.coverPaths;
    }

    /**
     * Only chapter and page are reset; paramIndex and startIndex keep their values, so openCurrent
     * still looks up that position when history exists.
     */
    public final void reset() {
        this.chapterIndex = 0;
        this.pageIndex = -1;
        openCurrent();
    }

    public final boolean hasCover() {
        return this.coverPaths != null && this.coverPaths.length > 0;
    }

    /**
     * Throws when chapterIndex is outside the chapter list, for example while it is empty.
     */
    public final String getChapterTitle() {
        return ((CoreChapter) this.chapters.get(this.chapterIndex)).getTitle();
    }

    public final ArrayList getChapters() {
        return this.chapters;
    }

    /**
     * Dereferences pageLoader before any null check, so it must run while the loader exists;
     * afterwards the loader and renderers are null and the navigation methods cannot be used.
     */
    public final void release() {
        this.pageLoader.clearPages();
        this.pageLoader = null;
        if (this.chapters != null) {
            this.chapters.clear();
            this.chapters.clear();
        }
        if (this.contentCursor != null) {
            this.contentCursor.recycle();
            this.contentCursor = null;
        }
        if (this.chapterCursor != null) {
            this.chapterCursor.recycle();
            this.chapterCursor = null;
        }
        if (this.titleCursor != null) {
            this.titleCursor.recycle();
            this.titleCursor = null;
        }
        // Bitmaps are recycled only when not already recycled.
        if (this.coverBitmap != null && !this.coverBitmap.isRecycled()) {
            this.coverBitmap.recycle();
            this.coverBitmap = null;
        }
        if (this.thumbBitmap != null && !this.thumbBitmap.isRecycled()) {
            this.thumbBitmap.recycle();
            this.thumbBitmap = null;
        }
    }

    public final boolean isOnLastPage() {
        // The first test reduces to a non-empty chapter list; then the book's last page means the
        // last chapter and that chapter's last page, e.g. 5 chapters, index 4 and the loader on
        // its last page gives true.
        if ((this.chapterIndex > 0 || !this.chapters.isEmpty()) && this.chapters.size() != 0) {
            return this.chapterIndex >= this.chapters.size() + -1 && this.pageLoader.isLastPage();
        }
        return this.pageLoader.isLastPage();
    }

    public final boolean isOnFirstPage() {
        // Mirrors isOnLastPage: chapter 0 and the loader's first page; with no chapters only the
        // loader is asked.
        if ((this.chapterIndex > 0 || !this.chapters.isEmpty()) && this.chapters.size() != 0) {
            return this.chapterIndex <= 0 && this.pageLoader.isFirstPage();
        }
        return this.pageLoader.isFirstPage();
    }

    public final boolean isFirstChapter() {
        return this.chapterIndex == 0;
    }

    public final boolean isLastChapter() {
        // With an empty list size - 1 is -1, so this is false unless chapterIndex is -1.
        return this.chapterIndex == this.chapters.size() + -1;
    }

    public final void nextChapter() {
        // At the last chapter nothing happens; otherwise the index is advanced inside the get and
        // the new chapter's first page is loaded into titleCursor as in gotoChapter.
        if (this.chapterIndex < this.chapters.size() - 1) {
            this.pageLoader.setChapter((CoreChapter) this.chapters.get(++this.chapterIndex));
            this.pageIndex = -1;
            this.pageLoader.setPageIndex(this.pageIndex);
            this.pageLoader.loadPage(1);
            BookNoteManager.getInstance().loadNotes(this.chapterIndex);
        }
    }

    public final void prevChapter() {
        // At chapter 0 nothing happens; otherwise the same reload as nextChapter loads the
        // previous chapter's first page into titleCursor.
        if (this.chapterIndex > 0) {
            this.pageLoader.setChapter((CoreChapter) this.chapters.get(--this.chapterIndex));
            this.pageIndex = -1;
            this.pageLoader.setPageIndex(this.pageIndex);
            this.pageLoader.loadPage(1);
            BookNoteManager.getInstance().loadNotes(this.chapterIndex);
        }
    }

    /**
     * Each bookmark of this chapter is mapped to a page by findPageForOffset from its stored
     * paragraph and offset, and matches when that page equals pageIndex minus one.
     */
    public final boolean hasBookMarkHere() {
        List<CoreDBMark> marks = this.bookDb.selectBookMark(this.bookId, this.chapterIndex);
        if (marks == null || marks.isEmpty()) {
            return false;
        }
        Iterator it = marks.iterator();
        while (it.hasNext()) {
            CoreDBMark mark = (CoreDBMark) it.next();
            if (this.pageIndex - 1 == this.pageLoader.findPageForOffset(mark.getParamid(), mark.getStartIndex())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes only the first matching bookmark and returns the database result; false when none
     * matches.
     */
    public final boolean removeBookMarkHere() {
        List<CoreDBMark> marks = this.bookDb.selectBookMark(this.bookId, this.chapterIndex);
        if (marks == null || marks.isEmpty()) {
            return false;
        }
        for (CoreDBMark mark : marks) {
            if (this.pageIndex - 1 == this.pageLoader.findPageForOffset(mark.getParamid(), mark.getStartIndex())) {
                return this.bookDb.deleteBookMark(mark);
            }
        }
        return false;
    }

    /**
     * The stored position is the paragraph and start offset of the first line in contentCursor, so
     * the shown page must hold at least one line.
     */
    public final boolean addBookMark() {
        ReaderConfig setting = ReaderConfig.current;
        List items = this.contentCursor.getItems();
        CoreDBMark bookMark = new CoreDBMark();
        bookMark.setBookid(this.bookId);
        // Takes the title at chapterIndex from titleBeans, relying on it matching the chapters
        // list.
        bookMark.setChapterTitle(((CoreTitleBean) this.titleBeans.get(this.chapterIndex)).getTitle());
        bookMark.setChapterid(this.chapterIndex);
        bookMark.setMarkContent(this.contentCursor.toString());
        bookMark.setMarkTime(new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
        bookMark.setParamid(((NoteLine) items.get(0)).lineIndex);
        // The current common font size is saved in the mark position field.
        bookMark.setMarkPosition(String.valueOf(setting.getCommFontSize()));
        bookMark.setStartIndex(((NoteLine) items.get(0)).getStartPos());
        return this.bookDb.addBookMark(bookMark);
    }

    public final CoreDBHistory buildHistory() {
        CoreDBHistory history = new CoreDBHistory();
        int bookType2 = 0;
        // currentPage goes through pageAt, which also writes pageIndex back here; it yields null
        // when pageIndex is outside the page range, e.g. -1 before any page loads, which forces a
        // zero position.
        if (this.pageLoader == null || this.pageLoader.currentPage() == null) {
            this.noHistory = true;
        } else {
            this.noHistory = false;
        }
        history.setAuthor(this.author);
        // Only the first cover path is saved; no cover is stored as an empty string.
        history.setBookcover(this.coverPaths == null ? "" : this.coverPaths[0]);
        history.setBookid(this.bookId);
        history.setBookLastCreateTime(this.lastModified);
        history.setBookname(this.bookName);
        history.setBookpath(this.bookPath);
        history.setBooksize(new StringBuilder(String.valueOf(this.bookSize)).toString());
        history.setChapterFilePath("");
        history.setEncode(this.encoding);
        if (this.noHistory) {
            history.setChapterid(0);
            history.setStartIndex(0);
            history.setParamid(0);
        } else {
            history.setChapterid(this.chapterIndex);
            // Each currentPage call rebuilds the page; its first line gives the saved offset and
            // paragraph.
            history.setStartIndex(((NoteLine) this.pageLoader.currentPage().get(0)).getStartPos());
            history.setParamid(((NoteLine) this.pageLoader.currentPage().get(0)).lineIndex);
        }
        history.setLastReadTime(System.currentTimeMillis());
        history.setReadTime(1);
        history.setFullChapter(this.fullChapter);
        // Type codes are txt 0, umd 1, epub 2, zip 3, rar 4 and mobi 6; any other extension keeps
        // 0.
        if (this.bookType.equals("txt")) {
            bookType2 = 0;
        } else if (this.bookType.equals("epub")) {
            bookType2 = 2;
        } else if (this.bookType.equals("mobi")) {
            bookType2 = 6;
        } else if (this.bookType.equals("umd")) {
            bookType2 = 1;
        } else if (this.bookType.equals("zip")) {
            bookType2 = 3;
        } else if (this.bookType.equals("rar")) {
            bookType2 = 4;
        }
        history.setType(bookType2);
        return history;
    }

    public final boolean isNoHistory() {
        return this.noHistory;
    }
}
