package com.zalratec.core.fragment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public class ChapterBaseFragment$TabInfo implements Parcelable {

	public ChapterBaseFragment$TabInfo(int tabId, String title, Class fragmentClass) {
		// Tabs built through this constructor carry icon 0.
		this(tabId, title, fragmentClass, (byte) 0);
	}

	private ChapterBaseFragment$TabInfo(int tabId, String title, Class fragmentClass,
			byte iconResId) {
		this.title = title;
		this.tabId = tabId;
		// The byte argument is not stored, so the icon is always 0 here.
		this.iconResId = 0;
		this.fragmentClass = fragmentClass;
	}

	/**
	 * Fields are read in the order writeToParcel writes them: tabId, title, iconResId, checked.
	 * fragmentClass is not parcelled.
	 */
	public ChapterBaseFragment$TabInfo(Parcel source) {
		this.tabId = source.readInt();
		this.title = source.readString();
		this.iconResId = source.readInt();
		this.checked = source.readInt() == 1;
	}

	public final String getTitle() {
		return title;
	}

	public final int getIconResId() {
		return iconResId;
	}

	private String title = null;
	private int tabId;

	public boolean showTips = false;

	public Fragment fragment = null;
	
	public boolean checked = false;

	private int iconResId;
	
	public Class fragmentClass = null;

	public final Fragment getFragment() {

		// The fragment is created once through the public no-arg constructor. If that fails, the
		// trace is printed and null is returned.
		if (fragment == null) {
			try {
				fragment = (Fragment) fragmentClass.getConstructor().newInstance();

			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		return fragment;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.tabId);
		dest.writeString(this.title);
		dest.writeInt(this.iconResId);
		dest.writeInt(this.checked?1:0);
	}

	public static final Parcelable.Creator CREATOR = new TabInfoCreator();
}
