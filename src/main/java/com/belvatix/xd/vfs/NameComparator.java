/*
 * Orders same-kind archive entries by pinyin key, ignoring case, and flips the result when
 * SortHelper.ascending is false.
 */
package com.belvatix.xd.vfs;

import com.hu.p7zip.XDArchiveEntityInfo;

class NameComparator extends EntityComparator {

	final SortHelper sorter;

	NameComparator(SortHelper sorter) {
		super(sorter);
		this.sorter = sorter;
	}

	@Override
	public int compareEntries(XDArchiveEntityInfo a, XDArchiveEntityInfo b) {
		// 以拼音key排名
		int result = a.getNamePinYinKey().compareToIgnoreCase(
				b.getNamePinYinKey());
		if (!SortHelper.ascending)
			result = -result;
		return result;
	}

}
