/*
 * Orders same-kind entries by date and time, joined with a space and parsed by SortHelper. Because
 * b's time is taken minus a's, the later entry comes first while ascending is set.
 */
package com.belvatix.xd.vfs;

import com.hu.p7zip.XDArchiveEntityInfo;

class TimeComparator extends EntityComparator {
	final SortHelper sorter;

	TimeComparator(SortHelper sorter) {
		super(sorter);
		this.sorter = sorter;
	}

	@Override
	public int compareEntries(XDArchiveEntityInfo a, XDArchiveEntityInfo b) {
		int result = sorter.sign(sorter.parseDateTime(new StringBuilder().append(b.getDate())
				.append(" ").append(b.getTime()).toString())
				- sorter.parseDateTime(new StringBuilder().append(a.getDate())
						.append(" ").append(a.getTime()).toString()));
		if (!SortHelper.ascending)
			result = -result;
		return result;
	}

}
