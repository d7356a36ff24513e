package com.belvatix.xd.home.main;

/**
 * Callbacks for the stages of shelf editing: start, select all, delete, end.
 */
public abstract interface ShelfActionCallback
{
	public abstract void onEditEnd();

	public abstract void onDeleteSelected();

	public abstract void onEditStart();

	public abstract void onSelectAll();
}
