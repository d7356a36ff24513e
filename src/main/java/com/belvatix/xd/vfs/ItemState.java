/*
 * Mutable state for one shown row: its position, whether it is selected, and its GroupMode item;
 * these start as 0, false and null.
 */
package com.belvatix.xd.vfs;

public class ItemState {
	private int position;

	private boolean selected;

	private GroupMode item;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setItem(GroupMode item) {
		this.item = item;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public GroupMode getItem() {
		return item;
	}

}
