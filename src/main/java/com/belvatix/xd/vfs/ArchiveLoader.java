/*
 * Runs one archive listing on its own thread. It builds the displayer's entry map on first use,
 * then takes a snapshot of currentPath and looks up that folder's list. The list is sorted in
 * place with the current comparator and handed to the listener, or null is handed over when the
 * folder has no entry.
 */
package com.belvatix.xd.vfs;

import com.hu.p7zip.XDArchiveEntityInfo;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

class ArchiveLoader extends Thread {

	final ArchiveDisplayer owner;

	ArchiveLoader(ArchiveDisplayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.archiveEntries == null) {
			owner.archiveEntries = owner.uncompressor
					.getArchiveEntityMap(owner.archivePath);
		}
		final String path = owner.currentPath;
		List<XDArchiveEntityInfo> data = (List<XDArchiveEntityInfo>) owner.archiveEntries
				.get(path);
		if (null != data) {
			Collections.sort(data, owner.sorter.getComparator());
		}
		// A folder left meanwhile gets no result; the load for the new one reports instead.
		if (!Objects.equals(path, owner.currentPath)) {
			return;
		}
		if (owner.listener != null) {
			owner.listener.onFinishedRequest(data);
		}
	}

}
