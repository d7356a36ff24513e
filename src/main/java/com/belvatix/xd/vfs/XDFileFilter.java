package com.belvatix.xd.vfs;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Hides names starting with a dot unless hidden files are shown (FileSorter.setShowHidden).
 */
public class XDFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		// showHidden is read on every call, so a change applies to the next listing.
		return FileSorter.showHidden || !filename.startsWith(".");
	}
}
