/*
 * Grouping choices for SectionGrouper, each paired with an int code that getCode returns and
 * fromCode maps back.
 */
package com.belvatix.xd.vfs;

public enum GroupMode {
	
	GroupByName(0),
	GroupByFormat(1),
	GroupByJoinTime(2),
	GroupByLastOpenTime(3),
	GroupBySize(4),
	GroupByWhereForm(5);
	
	private int code = 0;
	
	private GroupMode(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Inverse of getCode; any code outside 0 to 5, such as 7 or -1, falls back to GroupByName
	 * rather than returning null.
	 */
	public static GroupMode fromCode(int code) {
		GroupMode group = null;
		switch (code) {
		case 0:
			group = GroupByName;
			break;
		case 1:
			group = GroupByFormat;
			break;
		case 2:
			group = GroupByJoinTime;
			break;
		case 3:
			group = GroupByLastOpenTime;
			break;
		case 4:
			group = GroupBySize;
			break;
		case 5:
			group = GroupByWhereForm;
			break;
		default:
			group = GroupByName;
			break;
		}
		return group;
	}

}
