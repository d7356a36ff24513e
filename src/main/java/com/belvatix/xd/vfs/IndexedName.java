/*
 * Immutable pair of an integer index and a name.
 */
package com.belvatix.xd.vfs;

public class IndexedName {
	public final int index;
	public final String name;

	IndexedName(int index, String name) {
		this.index = index;
		this.name = name;
	}
}
