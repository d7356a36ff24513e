/*
 * Holds one MOBI table-of-contents entry: a title plus start and end offsets, which MobiReader
 * narrows to int for each chapter.
 */
package com.zy.read.core.formats.mobi;

public class MobiChapterItem
{
    /**
     * May stay null, in which case MobiReader makes a numbered title from the entry's position.
     */
    public String mChapterTitle;
    
    public long   mChapterStartOffset;
    
    public long   mChapterEndOffset;

    public String getmChapterTitle()
    {
        return mChapterTitle;
    }
    
    public void setmChapterTitle(String pChapterTitle)
    {
        mChapterTitle = pChapterTitle;
    }

    public long getmChapterStartOffset()
    {
        return mChapterStartOffset;
    }
    
    public void setmChapterStartOffset(long pChapterStartOffset)
    {
        mChapterStartOffset = pChapterStartOffset;
    }
    
    public long getmChapterEndOffset()
    {
        return mChapterEndOffset;
    }
    
    public void setmChapterEndOffset(long pChapterEndOffset)
    {
        mChapterEndOffset = pChapterEndOffset;
    }
}
