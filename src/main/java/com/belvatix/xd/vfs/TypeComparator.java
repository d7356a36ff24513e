/*
 * Orders same-kind entries by extension, then by base name, both ignoring case; for "b.txt" and
 * "a.TXT" the extensions tie, so "a" comes first.
 */
package com.belvatix.xd.vfs;

import com.hu.p7zip.XDArchiveEntityInfo;

class TypeComparator extends EntityComparator {
	final SortHelper sorter;

	TypeComparator(SortHelper sorter) {
		super(sorter);
		this.sorter = sorter;
	}

	@Override
	public int compareEntries(XDArchiveEntityInfo a, XDArchiveEntityInfo b) {
		// 以文件的后缀名代替文件类型,后缀相同时再比较文件名
		int result = SortHelper.getExtension(a.getName()).compareToIgnoreCase(
				SortHelper.getExtension(b.getName()));

		if (result == 0) {
			result = SortHelper.getBaseName(a.getName()).compareToIgnoreCase(
					SortHelper.getBaseName(b.getName()));
		}
		return result;
	}

}
