package com.belvatix.xd.coredata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One group of a grouped file list: its title and the list position of its first entry. The
 * chooser hands it back to the list, which scrolls to that position.
 */
public class XDGroupSectionItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new GroupSectionItemCreator();

	int groupId;
	String groupName;

	public int getId() {
		return groupId;
	}

	/**
	 * The list position of the group's first entry; getId returns this same field.
	 */
	public void setFromIndex(int fromIndex) {
		this.groupId = fromIndex;
	}

	public String getTitle() {
		return groupName;
	}

	public void setTitle(String title) {
		this.groupName = title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The int goes first, then the string; whatever reads the parcel back must read them in
		// this order.
		dest.writeInt(groupId);
		dest.writeString(groupName);
	}
}
