/*
 * Adapts EpubReader to the broadcast base class. start runs the native EPUB read, chapter-ready
 * and message callbacks become broadcasts, and cancel, release and chapter-receive do nothing.
 */
package com.zy.read.core.formats.epub;

import android.content.Context;

import com.l.reader.content.BookState;
import com.zy.read.core.formats.BookFormatReader;

public final class EpubBookFormat extends BookFormatReader
{
    protected EpubReader reader = null;
    
    public EpubBookFormat(Context context, BookState book)
    {
        init(context, book);
    }
    
    @Override
    public final void start()
    {
        reader.doHandler();
    }
    
    @Override
    public final void cancel()
    {}
    
    /**
     * Runs from the constructor, so the EpubReader exists and has this as its callback before
     * start can be called.
     */
    @Override
    protected final void init(Context context, BookState book)
    {
        super.init(context, book);
        
        reader = new EpubReader(book);
        reader.setFormatReadCallBack(this);
    }
    
    @Override
    public final void onMessage(int messageId)
    {
        sendChapterMessage(messageId);
    }
    
    @Override
    public final void releaseResources()
    {}
    
    @Override
    public final void onChapterReady()
    {
        sendReadyMessage();
    }
    
    @Override
    public final void onChapterReceive()
    {}

}
