/*
 * Pairs a position with a name; only the name has a getter.
 */
package com.belvatix.xd.fragment;

public class NamedValue {
	private String name = null;

	private int position;

	public NamedValue(int position, String name) {
		this.name = name;
		this.position = position;
	}

	public String getName() {
		return name;
	}
}
