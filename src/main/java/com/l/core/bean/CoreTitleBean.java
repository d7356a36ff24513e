/*
 * Carries a tab title, a selected index, a level and a start page number inside one Bundle.
 * writeToParcel writes just that Bundle, and CoreTitleBeanCreator rebuilds a bean by reading it
 * back. Each setter writes one key, and each getter reads one.
 */
package com.l.core.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** 标签的标题 bean */
public class CoreTitleBean implements Parcelable
{
	/**
	 * Package-private so the creator can swap in the bundle read from a parcel.
	 */
	Bundle bundle = new Bundle();

	public static final Parcelable.Creator CREATOR = new CoreTitleBeanCreator();

	/** 获取当前选中标签页的下标 */
	public final int getSelected()
	{
		// Bundle.getInt gives 0 when selected was never set.
		return bundle.getInt("selected");
	}

	/** 设置当前标签为选中标签 */
	public final void setSelected(int selected)
	{
		bundle.putInt("selected", selected);
	}

	/** 设置标签页的标题 */
	public final void setTitle(String title)
	{
		bundle.putString("title", title);
	}

	public final String getTitle()
	{
		return bundle.getString("title");
	}
	
	public final void setLevel(String level)
	{
		bundle.putString("level", level);
	}

	/** 设置起始页码 */
	public final void setStartPageNum(String startPageNum)
	{
		bundle.putString("startPageNum", startPageNum);
	}
	
	/** "0" (shown blank) until a start page is set. */
	public final String getStartPageNum()
	{
		return bundle.getString("startPageNum", "0");
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeBundle(bundle);
	}
}
