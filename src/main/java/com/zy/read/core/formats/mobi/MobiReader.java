/*
 * Parses a MOBI book through the native engine and builds the book's chapter list. init runs
 * parseMobi, then reads the catalog from tempFilePath, which is set through getTempFilePath. It
 * fetches the chapter entries and turns each one into a chapter of type 6 that points at that file
 * with start and end offsets. A failed parse or chapter list, or an empty list, sends message 101
 * and stops; success stores the chapters and calls onReady. The private setters store metadata in
 * the book, and handlerChapterContent reads one chapter back by its offsets.
 */
package com.zy.read.core.formats.mobi;

import com.app.core.natives.ReadEngine;
import com.l.core.bean.CoreChapter;
import com.l.reader.content.BookState;
import com.zy.read.core.cache.ZYCacheUtils;
import com.zy.read.core.formats.FormatReadCallback;

import java.io.File;
import java.util.ArrayList;

public class MobiReader 
{
    final int formatVersion = 1;
    
    protected BookState book = null;
    
    protected FormatReadCallback callback = null;
    
    private File bookFile = null;
    
    private String tempFilePath = null;
    
    private String defaultPath = "";
    
    private String encoding = null;
    
    private ArrayList chapters = null;
    
    public MobiReader(BookState book)
    {
        this.book = book;
        this.book.setBookType("mobi");
        this.book.setEncoding("UTF-8");
    }
    
    public void init(String cachePath) 
    {
        bookFile = new File(book.getBookPath());
        int ret = mobiParser(book.getBookPath());
        // Only a return of 1 counts as success, both here and for the chapter list.
        if(ret != 1)
        {
            callback.onMessage(101);
            return;
        }
        
        // The catalog call fills this two-slot array and returns the entry count that sizes the
        // item array.
        int []chapterOffset = new int[2];
        int chapterListTotal = mobiGetCatalog(tempFilePath, chapterOffset);
        MobiChapterItem chapterItemArray[] = new MobiChapterItem[chapterListTotal];
        ret = mobiGetChapterList(chapterOffset[0], chapterItemArray);
        
        if (ret != 1)
        {
            callback.onMessage(101);
            return;
        }
        
        CoreChapter chapter;
        ArrayList chapterTmp = new ArrayList();
        for (int i = 0; i < chapterListTotal; i++)
        {
            String chapterTitle = chapterItemArray[i].getmChapterTitle();
            // A missing title becomes a numbered one built from i + 1, so the first entry is
            // numbered 1.
            if (chapterTitle == null)
            {
                chapterTitle = "第 " + (i + 1) + " 章";
            }
            chapter = new CoreChapter(chapterTitle);
            chapter.setType(6);
            chapter.setTmpPath(tempFilePath);
            chapter.setStartIndex((int) chapterItemArray[i].getmChapterStartOffset());
            chapter.setEndIndex((int) chapterItemArray[i].getmChapterEndOffset());
            
            chapterTmp.add(chapter);
        }
        
        // An empty catalog is treated as a failure and sends the same 101 message.
        if(chapterTmp.size() <= 0) 
        {
            callback.onMessage(101);
            return;
        }
        book.setChapters(chapterTmp);
        onReady();
    }
    
    /**
     * Resets the book, then sends chapter-ready before message 103, which through the base class
     * also sets the book's full-chapter flag.
     */
    private void onReady()
    {
        book.reset();
        callback.onChapterReady();
        
        callback.onMessage(103);
    }
    
    private void getBookAuthor(String value) 
    {
        book.setAuthor(value);
    }
    
    private void getBookName(String value) 
    {
        book.setBookName(value);
    }
    
    private void getBookDate(String value) 
    {
        book.setCreateTime(value);
    }
    
    /**
     * A null or empty value keeps the previous path and signals chapter-ready instead.
     */
    private void getTempFilePath(String value)
    {
        if(value != null && !value.equals("")) 
        {
            tempFilePath = value == null ? "" : value;
        } 
        else 
        {
            callback.onChapterReady();
        }
    }
    
    private void getBookChapters(String value, int length) 
    {
    }
    
    /**
     * Null or the literal Unknown falls back to UTF-8, the same encoding the constructor sets.
     */
    private void getBookEncode(String value)
    {
        encoding = value;
        if (encoding == null || "Unknown".equals(encoding))
        {
            encoding = "UTF-8";
        }
        book.setEncoding(encoding);
    }
    
    public String getMiddlewarePath()
    {
        return "";
    }
    
    public FormatReadCallback getFormatReadCallBack()
    {
        return callback;
    }
    
    public void setFormatReadCallBack(FormatReadCallback callback)
    {
        this.callback = callback;
    }
    
    public static String handlerChapterContent(String cacheFilePath, String chapterName, long startOffset, long endOffset) { return ReadEngine.mobiChapter(cacheFilePath, chapterName, startOffset, endOffset, ZYCacheUtils.cachePath); }
    
    protected int mobiParser(String filePath) { return ReadEngine.parseMobi(this, filePath, ZYCacheUtils.cachePath); }
    protected int mobiGetCatalog(String cacheFilePath, int[] catalogParam) { return ReadEngine.mobiCatalog(this, cacheFilePath, catalogParam); }
    protected int mobiGetChapterList(int firstLevelChapterStartOffset, MobiChapterItem[] chapterItem) { return ReadEngine.mobiChapterList(this, chapterItem); }
    
    public void cancel() 
    {
    }
    
    public void releaseResources() 
    {
    }
}
