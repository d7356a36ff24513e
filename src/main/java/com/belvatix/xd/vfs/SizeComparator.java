/*
 * Orders same-kind entries by uncompressed size.
 */
package com.belvatix.xd.vfs;

import com.hu.p7zip.XDArchiveEntityInfo;

class SizeComparator extends EntityComparator {

	final SortHelper sorter;

	SizeComparator(SortHelper sorter) {
		super(sorter);
		this.sorter = sorter;
	}

	@Override
	public int compareEntries(XDArchiveEntityInfo a, XDArchiveEntityInfo b) {
		// sign stops the long difference from being cut to int: sizes 10 against 4 give 1, or -1
		// when descending.
		int result = sorter.sign(a.getUncompressedSize()
				- b.getUncompressedSize());
		if (!SortHelper.ascending)
			result = -result;
		return result;
	}

}
