package com.belvatix.xd.home.main;

/**
 * Callbacks for shelf editing: select all, delete, clear the selection, end.
 */
public abstract interface ShelfActionCallback
{
	public abstract void onSelectAll();

	public abstract void onDeleteSelected();

	public abstract void onEditEnd();

	public abstract void onClearSelection();
}
