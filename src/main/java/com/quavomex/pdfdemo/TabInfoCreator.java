/*
 * Recreates PDFChapterBaseFragment.TabInfo from a parcel through its Parcel constructor, and
 * supplies typed arrays when Parcelable arrays are read.
 */
package com.quavomex.pdfdemo;

import android.os.Parcel;
import android.os.Parcelable;

final class TabInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel( final Parcel source)
    {
        return new PDFChapterBaseFragment.TabInfo(source);
    }

    @Override
    public final Object[] newArray( final int size)
    {
        return new PDFChapterBaseFragment.TabInfo[size];
    }
}
