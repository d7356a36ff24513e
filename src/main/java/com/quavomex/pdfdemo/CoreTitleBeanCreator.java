/*
 * Rebuilds a CoreTitleBean from a parcel by reading one Bundle into its bundle field, and newArray
 * supplies typed arrays when Parcelable arrays are read.
 */
package com.quavomex.pdfdemo;

import android.os.Parcel;
import android.os.Parcelable;

final class CoreTitleBeanCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel( final Parcel source)
    {
        final CoreTitleBean info = new CoreTitleBean();
        info.bundle = source.readBundle();
        return info;
    }

    @Override
    public final Object[] newArray( final int size)
    {
        return new CoreTitleBean[size];
    }
}
