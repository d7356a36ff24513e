/*
 * Rebuilds a CoreTitleBean from a parcel by reading back the single Bundle that writeToParcel
 * wrote, and sizes typed arrays for Parcelable.
 */
package com.l.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CoreTitleBeanCreator implements Parcelable.Creator
{    
  public final Object createFromParcel(Parcel in)
  {  
      CoreTitleBean bean = new CoreTitleBean();  
      bean.bundle = in.readBundle();  
      return bean;  
  }  

  public final Object[] newArray(int size)
  {  
      return new CoreTitleBean[size];  
  }
}
