/*
 * Splits one chapter's text into lines and groups them into pages. layoutChapter turns the title
 * and each newline-separated paragraph into NoteLine objects through TextPaginator, and
 * layoutPages walks those lines, giving each a topY and recording in pageEnds where each page
 * ends. A page is the sublist of lines between the previous page end and its own. Navigation moves
 * pageIndex, mirrors it into BookState, crosses into the next or previous chapter through
 * BookState at either end, and hands page line lists to one of BookState's three renderers. Layout
 * must be redone through relayout or setChapter whenever text, paint size or spacing change, since
 * pageEnds then no longer fit the lines.
 */
package com.l.reader.content;

import android.content.Context;
import android.text.TextUtils;

import com.l.core.bean.CoreChapter;
import com.zalratec.core.engine.db.ReaderConfig;
import com.l.text.paint.TextSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PageLoader {
    private Context appContext;
    private List items;
    BookState bookState;
    public ChapterContentLoader chapterHolder;
    private StringBuffer content;
    private StringBuffer contentBuffer;
    private int pageIndex;
    private ReaderConfig settings;
    private int startParam;
    private int startOffset;
    /**
     * All lines of the current chapter in reading order, title lines first.
     */
    private final ArrayList lines = new ArrayList();
    private final List pageEnds = new ArrayList();
    /**
     * Stays -1 here and is passed to TextPaginator.setPosition for each paragraph.
     */
    private int chapterFlag = -1;
    /**
     * Holds the character offsets in content of each newline plus the content length, which
     * layoutChapter uses as paragraph ends.
     */
    private List pageStarts = new ArrayList();

    public PageLoader(Context appContext, BookState bookState, CoreChapter chapter) {
        this.startParam = 0;
        this.startOffset = 0;
        this.chapterHolder = null;
        this.pageIndex = 0;
        this.appContext = appContext.getApplicationContext();
        if (this.chapterHolder == null) {
            this.chapterHolder = new ChapterContentLoader();
        }
        this.settings = ReaderConfig.current;
        this.bookState = bookState;
        this.items = new ArrayList();
        this.pageStarts = new ArrayList();
        // contentBuffer starts as the chapter title, which layoutChapter lays out as its own lines
        // before the body.
        this.contentBuffer = new StringBuffer(chapter.getTitle());
        this.content = this.chapterHolder.getChapterContent(chapter, bookState);
        // Layout starts from the position held in bookState.startParam and startOffset and runs at
        // once, so pages exist as soon as the object is built.
        setStartPosition(this.bookState.startParam, this.bookState.startOffset);
        layoutChapter();
        layoutPages();
    }

    /**
     * Builds pages from a given title and text with no BookState or ChapterContentLoader; both
     * stay null, so only methods that never reach them can be used on this object.
     */
    public PageLoader(Context appContext, StringBuffer contentBuffer, StringBuffer stringBuffer, int paramIndex, int itemIndex) {
        this.startParam = 0;
        this.startOffset = 0;
        this.chapterHolder = null;
        this.pageIndex = 0;
        this.appContext = appContext.getApplicationContext();
        this.contentBuffer = contentBuffer;
        this.settings = ReaderConfig.current;
        this.content = new StringBuffer(stringBuffer);
        setStartPosition(paramIndex, itemIndex);
        layoutChapter();
        layoutPages();
        int i = 0;
        while (i < this.lines.size()) {
            i++;
        }
    }

    private ArrayList pageAt(int index) {
        this.pageIndex = index;
        this.bookState.setPageIndex(this.pageIndex);
        if (this.pageIndex < 0 || this.pageIndex > this.pageEnds.size() - 1) {
            return null;
        }
        ArrayList page = new ArrayList();
        List list = this.lines;
        int intValue = this.pageIndex == 0 ? 0 : ((Integer) this.pageEnds.get(this.pageIndex - 1)).intValue();
        page.addAll(list.subList(intValue, ((Integer) this.pageEnds.get(this.pageIndex)).intValue()));
        return page;
    }

    private void setStartPosition(int paramIndex, int itemIndex) {
        this.startParam = paramIndex;
        this.startOffset = itemIndex;
    }

    /**
     * Negative indexes are clamped to 0; returns the paragraph index and start offset of the
     * page's first line, and through pageAt also moves pageIndex to that page.
     */
    private int[] getLinePosition(int pageIndex) {
        NoteLine line = (NoteLine) pageAt(Math.max(pageIndex, 0)).get(0);
        return new int[]{line.lineIndex, line.getStartPos()};
    }

    private int findNearestPage(int pageIndex) {
        int totalPages = this.pageEnds.size();
        float[] f = new float[totalPages];
        for (int i = 0; i < totalPages; i++) {
            f[i] = ((Integer) this.pageEnds.get(i)).intValue();
        }
        int n = PageLookup.findNearestIndex(f, pageIndex);
        return n;
    }

    // Splits the title and every paragraph of the content into lines
    private void layoutChapter() {
        // Paragraph ends and previous lines are dropped first, so repeated calls do not append
        // twice.
        this.pageStarts.clear();
        clearPages();
        // Empty or null text leaves no lines, so layoutPages yields no pages.
        if (this.content == null || this.content.length() <= 0) {
            return;
        }
        // The title goes through TextPaginator in mode 0 with paragraph -1, so its lines come
        // before paragraph 0.
        TextPaginator textPaginator = new TextPaginator(this.appContext, this.contentBuffer, this.startParam, this.startOffset, 0, -1);
        this.lines.addAll(textPaginator.getLines());
        textPaginator.recycle();
        // Each newline offset ends a paragraph and the content length ends the last one.
        Matcher matcher = Pattern.compile("\n").matcher(this.content);
        while (matcher.find()) {
            this.pageStarts.add(Integer.valueOf(matcher.start()));
        }
        this.pageStarts.add(Integer.valueOf(this.content.length()));
        int startPos = 0;
        int paramIndex = 0;
        Iterator<Object> it = this.pageStarts.iterator();
        while (it.hasNext()) {
            int value = ((Integer) it.next()).intValue();
            // Each piece runs from the previous end up to the next newline, so pieces after the
            // first begin with that newline; "ab\ncd" gives ends [2, 5] and pieces "ab" and
            // "\ncd".
            StringBuffer pagePart = new StringBuffer(TextUtils.substring(this.content, startPos, value));
            // An empty piece, e.g. from text starting with a newline, is skipped without moving
            // startPos or counting a paragraph.
            if (pagePart.length() != 0) {
                TextPaginator textPaginator2 = new TextPaginator(this.appContext, pagePart, this.startParam, this.startOffset, 2, paramIndex);
                textPaginator2.setPosition(this.chapterFlag, paramIndex);
                this.lines.addAll(textPaginator2.getLines());
                textPaginator2.recycle();
                // Counts only non-empty pieces, giving the paragraph number each NoteLine keeps in
                // lineIndex and that history and bookmarks store.
                paramIndex++;
                startPos = value;
            }
        }
    }

    // Places the lines vertically and records the line index where each page ends
    private void layoutPages() {
        // The available height is startOffset minus noteBoxWidth and noteBoxHeight; a page breaks
        // once the running y reaches it.
        this.pageEnds.clear();
        int lineCount = this.lines.size();
        float offsetAdjustment = (this.startOffset - NoteStyle.noteBoxWidth) - NoteStyle.noteBoxHeight;
        float height = NoteStyle.noteBoxHeight;
        float paramsSpacing = this.settings.getParamsSpacing();
        float lineSpacing = this.settings.getLineSpacing();
        float currentY = 0.0f;
        // Holds the paragraph index of the previous line, so paragraph spacing is added once
        // whenever a line starts a new paragraph.
        int linesPerPage = -1;
        int currentLineIndex = 0;
        while (currentLineIndex < lineCount) {
            NoteLine line = (NoteLine) this.lines.get(currentLineIndex);
            if (linesPerPage != line.lineIndex) {
                currentY += paramsSpacing;
            }
            // Lines with negative focusIndex advance by height plus line spacing, focusIndex 0 by
            // height plus paragraph spacing, 1 by lineSpan plus paragraph spacing; other values
            // add nothing.
            if (currentY < offsetAdjustment) {
                if (line.focusIndex < 0) {
                    currentY += line.lineHeight + lineSpacing;
                } else {
                    if (line.focusIndex == 0) {
                        currentY += line.lineHeight + paramsSpacing;
                    } else if (line.focusIndex == 1) {
                        currentY += line.lineSpan + paramsSpacing;
                    }
                }
                line.topY = (int) currentY;

                // The last line closes the final page.
                if (currentLineIndex == this.lines.size() - 1) {
                    this.pageEnds.add(currentLineIndex + 1);
                }
                currentLineIndex++;
            } else if (currentY > offsetAdjustment) {
                line.topY = (int) NoteStyle.noteBoxHeight;
                currentLineIndex--;
                this.pageEnds.add(currentLineIndex);
                currentY = 0;
            } else {
                // Exactly at the limit, the current line ends this page and starts the next at y =
                // noteBoxHeight without its own height being added, and it is not visited again.
                if (currentY == offsetAdjustment) {
                    int top = (int) NoteStyle.noteBoxHeight;
                    currentY = top + 0.0f;
                    line.topY = top;
                    this.pageEnds.add(currentLineIndex);
                    currentLineIndex++;
                }
            }
            // Remembered for the new-paragraph spacing test on the next line.
            linesPerPage = line.lineIndex;
        }
    }

    public final ArrayList getPages() {
        return this.lines;
    }

    public final void setPageIndex(int pageIndex) {
        // Mirrored so BookState.getPageIndex and the history built from it follow the loader.
        this.pageIndex = pageIndex;
        this.bookState.setPageIndex(this.pageIndex);
    }

    public final void gotoPosition(int chapterFlag, int chapterIndex) {
        // Moves to the page holding that paragraph and offset, loads it into contentCursor and
        // redraws.
        this.bookState.setPageIndex(findPageIndex(chapterFlag, chapterIndex));
        loadPage(0);
        this.bookState.contentCursor.render();
    }

    public final void gotoPosition(int chapterFlag, int chapterIndex, boolean loadMoreContent) {
        this.bookState.setPageIndex(findPageIndex(chapterFlag, chapterIndex));
        // A nonzero offset with loadMoreContent set advances one more page when a later page
        // exists.
        if (chapterIndex > 0 && this.pageIndex < getPageCount() - 1 && loadMoreContent) {
            nextPage();
        }
        loadPage(0);
        this.bookState.contentCursor.render();
    }

    public final void setChapter(CoreChapter chapter) {
        this.contentBuffer = null;
        this.content = null;
        this.contentBuffer = new StringBuffer(chapter.getTitle());
        this.content = this.chapterHolder.getChapterContent(chapter, this.bookState);
        // A null chapter text clears lines and paragraph ends and skips layout; otherwise the new
        // chapter is laid out and paginated.
        if (this.content == null || this.content.equals("")) {
            this.lines.clear();
            this.pageStarts.clear();
            return;
        }
        layoutChapter();
        layoutPages();
    }

    /**
     * Also stores the result in pageIndex. Pages are scanned until one starts with a later
     * paragraph, then lines are searched backward from that page's end; getLinePosition moves
     * pageIndex while scanning, so when no page starts after the target paragraph the loop ends on
     * the last page and that is returned.
     */
    public final int findPageIndex(int chapterFlag, int chapterIndex) {
        int totalPages = this.pageEnds.size();
        int startPos = 0;
        NoteLine line = null;
        int pageIdx = 0;
        while (pageIdx < totalPages) {
            // The target paragraph is at or after this page's first paragraph, so it may lie on a
            // later page.
            if (chapterFlag >= getLinePosition(pageIdx)[0]) {
                pageIdx++;
                continue;
            }
            // Every matching line is processed, so when the offset sits on an edge shared by two
            // lines the earlier line decides.
            for (int lineIdx = ((Integer) this.pageEnds.get(pageIdx)).intValue() - 1; lineIdx >= 0; lineIdx--) {
                line = (NoteLine) this.lines.get(lineIdx);
                if (line.lineIndex == chapterFlag && line.getStartPos() <= chapterIndex) {
                    startPos = line.getStartPos();
                    if (line.length + startPos >= chapterIndex) {
                        for (int foundPage = pageIdx; foundPage >= 0; foundPage--) {
                            if (((Integer) this.pageEnds.get(foundPage)).intValue() <= lineIdx) {
                                this.pageIndex = foundPage + 1;
                                break;
                            }
                            // Stays 0 when no earlier page ends at or before the line.
                            this.pageIndex = 0;
                        }
                    }
                }
            }
            break;
        }
        return this.pageIndex;
    }

    public final void clearPages() {
        // Paragraph ends are kept; layoutChapter clears them itself.
        this.pageEnds.clear();
        if (!this.lines.isEmpty()) {
            this.lines.clear();
        }
    }

    /**
     * Stores the index without telling BookState, so BookState.setPageIndex can call it without
     * looping back.
     */
    public final void setIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Finds the first line of paragraph at least lineIndex whose span covers the offset, then maps
     * that line number to the page with the nearest end through findNearestPage.
     */
    public final int findPageForOffset(int lineIndex, int contentPosition) {
        int firstLine = 0;
        int targetLine = -1;
        int totalLines = this.lines.size();
        NoteLine line = null;
        int startLine = 0;
        while (true) {
            if (startLine >= totalLines) {
                break;
            }
            line = (NoteLine) this.lines.get(startLine);
            if (line.lineIndex >= lineIndex && contentPosition >= line.getStartPos()) {
                int lineEndPos = line.getStartPos() + line.length;
                if (contentPosition <= lineEndPos) {
                    firstLine = startLine;
                    break;
                }
            }
            startLine++;
        }
        if (firstLine > 0) {
            targetLine = findNearestPage(firstLine);
        }
        // Results at or past the last page are clamped to the last index; with no pages this
        // returns -1.
        if (targetLine + 1 >= this.pageEnds.size()) {
            return this.pageEnds.size() - 1;
        }
        return targetLine;
    }

    public final ArrayList nextPage() {
        ArrayList nextPageData = null;
        // At the last page (or with no pages and index -1) it crosses to the next chapter, unless
        // this is the last one or bookState is null, in which case it returns null.
        if (this.pageIndex == this.pageEnds.size() - 1) {
            if (this.bookState != null) {
                this.bookState.setPageIndex(this.pageIndex);
                if (!this.bookState.isLastChapter()) {
                    // nextChapter re-lays this loader out for the new chapter and runs loadPage(1)
                    // itself, so titleCursor already gets the new chapter's first page there.
                    this.bookState.nextChapter();
                    nextPageData = pageAt(0);
                }
            }
        } else {
            // Inside the chapter, steps one page on and returns a copy of its lines.
            this.pageIndex++;
            if (this.bookState != null) {
                this.bookState.setPageIndex(this.pageIndex);
            }
            ArrayList subList = new ArrayList(this.lines.subList(this.pageIndex == 0 ? 0 : ((Integer) this.pageEnds.get(this.pageIndex - 1)).intValue(), ((Integer) this.pageEnds.get(this.pageIndex)).intValue()));
            ArrayList list = new ArrayList();
            list.addAll(subList);
            nextPageData = list;
        }
        return nextPageData;
    }

    // action 1 loads the next page, -1 the previous one, 0 the current one
    public final void loadPage(int action) {
        ArrayList page;
        // Each action fills a different renderer, 1 titleCursor, -1 chapterCursor and 0
        // contentCursor; BookState.commitTurn later copies the first two into contentCursor.
        if (action == 1) {
            page = nextPage();
            this.bookState.titleCursor.loadItems(page);
        } else {
            if (action == -1) {
                ArrayList page2 = null;
                // Inside the chapter, steps back one page and clears noHistory.
                if (this.pageIndex != 0 || this.bookState == null) {
                    this.bookState.setNoHistory(false);
                    this.pageIndex--;
                    this.bookState.setPageIndex(this.pageIndex);
                    ArrayList subList = new ArrayList(this.lines.subList(this.pageIndex == 0 ? 0 : ((Integer) this.pageEnds.get(this.pageIndex - 1)).intValue(), ((Integer) this.pageEnds.get(this.pageIndex)).intValue()));
                    ArrayList list = new ArrayList();
                    list.addAll(subList);
                    page2 = list;
                } else {
                    // At page 0 of a later chapter, moves to the previous chapter and takes its
                    // last page; prevChapter's own loadPage(1) also fills titleCursor with that
                    // chapter's first page.
                    this.bookState.setPageIndex(this.pageIndex);
                    if (!this.bookState.isFirstChapter()) {
                        this.bookState.setNoHistory(false);
                        this.bookState.prevChapter();
                        page2 = pageAt(getPageCount() - 1);
                    } else if (this.bookState.hasCover()) {
                        // In the first chapter with a cover, the page is a single line holding a
                        // TextSegment for the first cover path; chapter 0, page -1 and noHistory
                        // make history store the book's start.
                        NoteLine line = new NoteLine(this.appContext, new StringBuffer(), -1, -1, this.bookState.paint, this.bookState.startParam, this.bookState.startOffset, -1.0f);
                        line.addSpan(new TextSegment(this.bookState.startParam, this.bookState.startOffset, this.bookState.getCoverPaths()[0], this.bookState.paint));
                        page2 = new ArrayList();
                        page2.add(line);
                        this.bookState.setChapterIndex(0);
                        this.bookState.setPageIndex(-1);
                        this.bookState.setNoHistory(true);
                    } else {
                        this.bookState.setNoHistory(false);
                    }
                }
                this.bookState.chapterCursor.loadItems(page2);
            }
            if (action == 0) {
                // An out-of-range index gives null from pageAt.
                page = pageAt(this.pageIndex);
                this.bookState.contentCursor.loadItems(page);
            }
        }
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final ArrayList currentPage() {
        // A new list on each call; pageAt also mirrors the index into BookState.
        return pageAt(this.pageIndex);
    }

    public final boolean isLastPage() {
        // Also true with no pages, since -1 is at least pageEnds.size() - 1.
        return this.pageIndex >= this.pageEnds.size() - 1;
    }

    public final boolean isFirstPage() {
        return this.pageIndex <= 0;
    }

    public final int getPageCount() {
        if (this.pageEnds != null && !this.pageEnds.isEmpty()) {
            return this.pageEnds.size();
        }
        return 0;
    }

    /**
     * Remembers the paragraph and offset of the current page's first line, re-splits and
     * re-paginates, then returns to the page now holding that position; the current page must be
     * in range.
     */
    public final void relayout() {
        int[] curPos = getLinePosition(this.bookState.getPageIndex());
        layoutChapter();
        layoutPages();
        this.bookState.setPageIndex(findPageIndex(curPos[0], curPos[1]));
        loadPage(0);
    }

    public final void refreshPage() {
        int startLine = this.pageIndex == 0 ? 0 : ((Integer) this.pageEnds.get(this.pageIndex - 1)).intValue();
        layoutPages();
        this.pageIndex = findNearestPage(startLine);
        loadPage(0);
    }
}
