/*
 * Base comparator for archive entries: it separates folders from files by the static
 * SortHelper.filesFirst flag and passes same-kind pairs to a subclass's compareEntries.
 */
package com.belvatix.xd.vfs;

import com.hu.p7zip.XDArchiveEntityInfo;

import java.util.Comparator;

abstract class EntityComparator implements Comparator {

	final SortHelper sorter;

	EntityComparator(SortHelper sorter) {
		this.sorter = sorter;
	}

	protected abstract int compareEntries(XDArchiveEntityInfo lhs,
			XDArchiveEntityInfo rhs);

	// 文件夹与文件之间按 filesFirst 决定先后,同类之间交给子类比较
	public int compareEntities(XDArchiveEntityInfo lhs, XDArchiveEntityInfo rhs) {
		// With filesFirst set, a file against a folder gives -1 and a folder against a file gives
		// 1; when it is unset the signs swap.
		return lhs.isDirectory() == rhs.isDirectory() ? this.compareEntries(
				lhs, rhs) : (SortHelper.filesFirst ? (!lhs.isDirectory() ? -1 : 1)
				: (!lhs.isDirectory() ? 1 : -1));
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareEntities((XDArchiveEntityInfo) lhs,
				(XDArchiveEntityInfo) rhs);
	}
}
