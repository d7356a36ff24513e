/*
 * Drives native EPUB parsing and fills the shared book state. doHandler passes the book path and
 * cache folder to ReadEngine.readEpub together with this object. The protected setters store
 * metadata and chapters in the book, replacing null with an empty string. onFinish completes
 * missing fields and forwards the event to the callback, which must be set before parsing starts.
 */
package com.zy.read.core.formats.epub;

import com.app.core.natives.ReadEngine;
import com.l.core.bean.CoreChapter;
import com.l.reader.content.BookState;
import com.zy.read.core.cache.ZYCacheUtils;
import com.zy.read.core.formats.FormatReadCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class EpubReader 
{
    protected BookState book = null;
    
    protected FormatReadCallback callback = null;
    
    CoreChapter chapter;
    
    public EpubReader(BookState book)
    {
        this.book = book;
        this.book.setBookType("epub");
        this.book.setEncoding("UTF-8");
    }
    
    public void doHandler()
    {
        String bp = book.getBookPath();
        epubReadHandler(bp);
    }
    
    protected void epubReadHandler(String bookPath) { ReadEngine.readEpub(this, bookPath, ZYCacheUtils.cachePath); }
    
    /**
     * Asks the engine for a temporary file holding the chapter and appends its non-empty lines,
     * each followed by a newline. The file is deleted only after a full read; on a read error the
     * error is printed and whatever was appended so far is returned.
     */
    public StringBuffer getChapterContent(String handlePath, StringBuffer stringBuffer) 
    {
        String f = handlerChapterContent(handlePath);
        try
        {
            File tmp = new File(f);
            
            BufferedReader br = new BufferedReader(new FileReader(tmp));
            String str = null;
            do 
            {
                str = br.readLine();
                // continue in a do-while jumps to the condition test, so a null line ends the loop
                // and a blank one is skipped.
                if (str == null || str.equals(""))
                {
                    continue;
                }
                stringBuffer.append(str);
                stringBuffer.append('\n');
            } while (str != null);

            br.close();

            tmp.delete();
        } 
        catch (FileNotFoundException e) 
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        return stringBuffer;
    }
    
    protected String handlerChapterContent(String handlePath) { return ReadEngine.epubChapter(handlePath, ZYCacheUtils.cachePath); }
    
    protected void setBookAuthor(String author) 
    {
        book.setAuthor(author == null ? "" : author);
    }
    
    protected void setBookName(String name) 
    {
        book.setBookName(name == null ? "" : name);
    }
    
    /**
     * Each call adds one chapter of type 2, named by its source path, with an empty temp path when
     * the given one is null.
     */
    protected void setChapter(String tmpPath, String sourcePath)
    {
        chapter = new CoreChapter(sourcePath);
        chapter.setType(2);
        chapter.setTmpPath(tmpPath == null ? "" : tmpPath);
        
        book.addChapter(chapter);
        chapter = null;
    }
    
    protected void setCreateTime(String createTime)
    {
        book.setCreateTime(createTime == null ? "" : createTime);
    }
    
    protected void setCoverImagePath(String coverImagePath)
    {
        if(coverImagePath != null && !coverImagePath.equals(""))
        {
            String[] coverImages = {coverImagePath};
            book.setCoverPaths(coverImages);
        }
    }
    
    protected void setLanguage(String language)
    {
        book.setDefaultLanguage(language == null ? "" : language);
    }
    
    public FormatReadCallback getFormatReadCallBack()
    {
        return callback;
    }
    
    public void setFormatReadCallBack(FormatReadCallback callback)
    {
        this.callback = callback;
    }
    
    /**
     * Only event 103 finishes the book. A blank author becomes a fixed placeholder, and when the
     * book file path is blank the name is taken from the book path's file name without its
     * extension, e.g. /sd/a/Story.epub gives Story. The book is reset and onChapterReady fires
     * before onMessage, so listeners see ready ahead of the 103 message.
     */
    protected void onFinish(int event)
    {
        if(event == 103)
        {
            if(book.getAuthor().trim().equals(""))
            {
                book.setAuthor("未知");
            }
            if(book.getBookFilePath().trim().equals(""))
            {
                String filePath = book.getBookPath();
                int start = filePath.lastIndexOf(File.separatorChar) + 1;
                String docName = filePath.substring(start);
                int end = docName.lastIndexOf('.');
                if (end > 0)
                {
                    docName = docName.substring(0, end);
                }
                book.setBookName(docName);
            }            
            book.reset();
            
            callback.onChapterReady();
        }
        callback.onMessage(event);
    }
}
