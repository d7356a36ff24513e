/*
 * Picks a format reader for a book by its path extension and turns reader callbacks into app
 * broadcasts. createReader chooses a subclass, and the caller then calls start, and later cancel
 * and releaseResources. Subclasses must call init before any send method, since all three
 * broadcast through the stored context and sendChapterMessage also updates the stored book.
 */
package com.zy.read.core.formats;

import android.content.Context;
import android.content.Intent;

import com.l.reader.content.BookState;
import com.zy.read.core.formats.epub.EpubBookFormat;
import com.zy.read.core.formats.mobi.MobiBookFormat;
import com.zy.read.core.formats.txt.TxtFormatReader;
import com.zy.read.core.formats.umd.UmdFormatReader;

public abstract class BookFormatReader implements FormatReadCallback
{
    private Context context = null;
    
    protected BookState book = null;
    
    /**
     * Matches the lowercased path suffix, so Book.EPUB gets an EpubBookFormat; returns null for a
     * null or empty path or for any other extension.
     */
    public static BookFormatReader createReader(Context context, BookState book)
    {
        BookFormatReader reader = null;
        String path = book.getBookPath();
        if(path != null && !path.equals(""))
        {
            String bookPath = path.toLowerCase();
            if(bookPath.endsWith(".txt")) 
            {
                reader = new TxtFormatReader(context, book);
            }
            else if(bookPath.endsWith(".epub"))
            {
                reader = new EpubBookFormat(context, book);
            }
            else if(bookPath.endsWith(".mobi"))
            {
                reader = new MobiBookFormat(context, book);
            }
            else if(bookPath.endsWith(".umd"))
            {
                reader = new UmdFormatReader(context, book);
            }
        }
        return reader;
    }
    
    public abstract void start();
    
    public abstract void cancel();
    
    public abstract void releaseResources();
    
    protected final void sendChapterMessage(int messageId)
    {
        // Messages 100-102 clear the full-chapter flag, and 103 (all chapters found) sets it to 1
        // before the broadcast goes out.
        if(messageId == 100 || messageId == 101 || messageId == 102) 
        {
            book.setFullChapter(0);
        } 
        else if(messageId == 103) 
        {
            book.setFullChapter(1);
        }
        // The broadcast is sent for every id, including ids that leave the flag untouched, under
        // the same action the ready message uses.
        Intent intent = new Intent("com.l.engine.chapter.ready");
        intent.putExtra("HandleMessage", messageId);
        context.sendBroadcast(intent);
    }
    
    protected void init(Context context, BookState book)
    {
        this.context = context;
        this.book = book;
    }
    
    /**
     * Uses id 99 on the chapter-ready action; ReaderController sends the same id when it restores
     * a stored book.
     */
    protected final void sendReadyMessage()
    {
        Intent intent = new Intent("com.l.engine.chapter.ready");
        intent.putExtra("HandleMessage", 99);
        context.sendBroadcast(intent);
    }
    
    protected final void sendReceiverMessage()
    {
        Intent intent = new Intent("com.l.engine.chapter.receiver");
        context.sendBroadcast(intent);
    }

}
