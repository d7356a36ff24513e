package com.quavomex.pdfdemo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * Describes one tab. Only tabId, title, iconRes and marked pass through a Parcel, so
 * fragmentClass, fragment and showTips are lost on restore.
 */
public class PDFChapterBaseFragment$TabInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new TabInfoCreator();

	private String title = null;

	public boolean showTips = false;

	public Fragment fragment = null;

	public boolean marked = false;

	public Class fragmentClass = null;

	private int tabId;

	private int iconRes;

	public PDFChapterBaseFragment$TabInfo(int tabId, String title, Class fragClass) {
		// The byte argument only selects the private constructor.
		this(tabId, title, fragClass, (byte) 0);
	}

	private PDFChapterBaseFragment$TabInfo(int tabId, String title, Class fragClass, byte nouse) {
		this.title = title;
		this.tabId = tabId;
		this.iconRes = 0;
		this.fragmentClass = fragClass;

	}

	public PDFChapterBaseFragment$TabInfo(Parcel parcel) {
		tabId = parcel.readInt();
		title = parcel.readString();
		iconRes = parcel.readInt();
		marked = parcel.readInt() == 1;
	}

	public final String getTitle() {
		return title;
	}

	public final int getIconRes() {
		return iconRes;
	}

	/**
	 * Builds the fragment lazily through its public no-argument constructor. On failure it logs,
	 * returns null, and tries again on the next call.
	 */
	public final Fragment getFragment() {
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
	public void writeToParcel(Parcel parcel, int flag) {
		// The write order must match the read order in the Parcel constructor.
		parcel.writeInt(tabId);
		parcel.writeString(title);
		parcel.writeInt(iconRes);
		parcel.writeInt(marked ? 1 : 0);

	}
}
