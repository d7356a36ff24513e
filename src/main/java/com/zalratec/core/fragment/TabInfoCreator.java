/*
 * Parcelable creator that rebuilds ChapterBaseFragment.TabInfo from a Parcel and makes typed
 * TabInfo arrays.
 */
package com.zalratec.core.fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class TabInfoCreator implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new ChapterBaseFragment.TabInfo(paramParcel);
  }
  
  public final Object[] newArray(int paramInt)
  {
    return new ChapterBaseFragment.TabInfo[paramInt];
  }
}
