/*
 * Adapts MobiReader to the broadcast base class, so chapter-ready, chapter-receive and progress
 * messages from the reader go out as app broadcasts.
 */
package com.zy.read.core.formats.mobi;

import android.content.Context;

import com.l.reader.content.BookState;
import com.zy.read.core.cache.ZYCacheUtils;
import com.zy.read.core.formats.BookFormatReader;

public final class MobiBookFormat extends BookFormatReader
{
    protected MobiReader reader = null;
    
    public MobiBookFormat(Context context, BookState book)
    {
        init(context, book);
    }

    /**
     * Parsing runs in MobiReader.init with the cache folder on the caller's thread, so start
     * returns only after the chapters are set or a failure message has been sent.
     */
    @Override
    public final void start() 
    {
        reader.init(ZYCacheUtils.cachePath);
    }
    
    @Override
    public final void cancel() 
    {
    	reader.cancel();
    }
    
    @Override
    protected final void init(Context context, BookState book)
    {
        super.init(context, book);
        
        reader = new MobiReader(book);
        reader.setFormatReadCallBack(this);
    }

    @Override
    public final void onMessage(int messageId) 
    {
    	sendChapterMessage(messageId);
    }

	@Override
	public final void releaseResources() 
	{
		reader.releaseResources();
	}

	@Override
	public final void onChapterReady() 
	{
		sendReadyMessage();
	}

	@Override
	public final void onChapterReceive()
	{
		sendReceiverMessage();
	}

}
