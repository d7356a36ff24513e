/*
 * Opens a book for reading through one shared controller. open prepares the cache and passes a
 * path of the form type:path to MinizipWrapper.compress with the cache folder. It then checks the
 * file and extension, and either restores chapters and history from the book database or starts a
 * fresh parse with a format reader. The started reader is kept so that cancel and release can
 * reach it; release also drops the shared instance, so the next getInstance builds a new one.
 */
package com.zy.read.core.formats;

import android.content.Context;
import android.content.Intent;

import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBHistory;
import com.l.core.util.zip.MinizipWrapper;
import com.l.reader.content.BookState;
import com.zy.read.core.cache.ZYCacheUtils;

import java.io.File;
import java.util.Locale;

public class ReaderController 
{
    private static ReaderController instance = null;
    
    private CoreBookDB bookDb;
    
    private Context context = null;
    
    private BookState book = null;
    
    private FormatConstants placeholder = null;
    
    /**
     * Volatile, so a reader assigned by open is visible to other threads that call cancel or
     * release.
     */
    private volatile BookFormatReader reader = null;
    
    /**
     * Double-checked lazy creation; the class lock is taken only while the instance is still null.
     */
    public static ReaderController getInstance() 
    {
        if (instance == null) 
        {
            synchronized (ReaderController.class) 
            {
                if(instance == null) 
                {
                    instance = new ReaderController();
                }
            }
        }
        return instance;
    }
    
    /**
     * Returns 0 when the book path is null or empty, and 1 once parsing or restoring has begun;
     * parse results arrive later as broadcasts.
     */
    public final int open(Context context, BookState book) throws FormatException 
    {
        ZYCacheUtils.initCache();

        this.book = BookState.instance;

        int step = 0;
        String bookPath = book.getBookPath();
        if(bookPath == null || "".equals(bookPath)) 
        {
            return step;
        }
        
        if(bookPath != null) 
        {
            // Only a colon after the first character marks this form: for zip:/sd/a.zip the type
            // is zip and /sd/a.zip goes to compress with the cache folder, while a null or empty
            // result leaves the book path as it was.
            int sign = bookPath.indexOf(':');
            if(sign > 0)
            {
                String type = bookPath.substring(0, sign);
                String path = bookPath.substring(sign + 1);
                String outPath = MinizipWrapper.compress(type, path, ZYCacheUtils.cachePath, "");
                if(outPath != null && !outPath.equals(""))
                {
                    this.book.setBookPath(outPath);
                }
            }
            if(!new File(this.book.getBookPath()).exists())
            {
                throw new FormatException("文件不存在.");
            }
        }
        // Any dot after the first character passes, e.g. a.txt; a name with no dot, or with a dot
        // only at index 0, is refused.
        int sign = bookPath.toLowerCase(Locale.getDefault()).lastIndexOf(".");
        if (sign > 0) 
        {
            step = 1;
        } 
        else 
        {
            throw new FormatException("格式不支持.");
        }
        
        if(step == 1) 
        {
            bookDb = new CoreBookDB(book.context);
            if(bookDb.isBookHistory(book.getBookId())) 
            {
                CoreDBHistory history = bookDb.selectBookHistory(book.getBookId());
                // A history with a zero last-read time, or whose chapters were not all stored, is
                // parsed again as if it were new.
                if(history.getLastReadTime() == 0 || history.isFullChapter() != 1) 
                {
                    placeholder = null;
                    reader = BookFormatReader.createReader(context, book);
                    reader.start();
                } 
                else 
                {
                    // A complete history skips parsing: chapters come from the database, the
                    // history is restored, and id 99 is broadcast just as a reader would send it.
                    book.setChapters(bookDb.selectChapter(book.getBookId()));
                    if(history != null)
                    {
                        BookState.restoreHistory(history);
                        
                        Intent intent = new Intent("com.l.engine.chapter.ready");
                        intent.putExtra("HandleMessage", 99);
                        book.context.sendBroadcast(intent);
                    }
                }
            } 
            else 
            {
                placeholder = null;
                reader = BookFormatReader.createReader(context, book);
                reader.start();
            }
            step = 1;
        }
        return step;
    }
    
    public final void cancel() 
    {
        if(reader != null) reader.cancel();
    }
    

    public final void release() 
    {
        cancel();
        
        if(instance != null) instance = null;
        
        if(reader != null) 
        {
            reader.releaseResources();
            reader = null;
        }
    }
    
}
