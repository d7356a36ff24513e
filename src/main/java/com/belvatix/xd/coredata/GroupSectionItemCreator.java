/*
 * Rebuilds XDGroupSectionItem objects from a Parcel for Android's Parcelable mechanism and
 * supplies typed arrays through newArray.
 */
package com.belvatix.xd.coredata;

import android.os.Parcel;
import android.os.Parcelable;

class GroupSectionItemCreator implements Parcelable.Creator {

	/**
	 * Fields must be read in the order they were written into the parcel, the int group id first
	 * and then the name string.
	 */
	public XDGroupSectionItem reArray(Parcel parcel) {
		XDGroupSectionItem item = new XDGroupSectionItem();
		item.groupId = parcel.readInt();
		item.groupName = parcel.readString();
		return item;
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return reArray(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public XDGroupSectionItem[] createArray(int size) {
		return new XDGroupSectionItem[size];
	}

}
