/*
 * Filters directory listings by file extension, and can let subdirectories through so that a
 * browser can still descend into them.
 */
package com.belvatix.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public class ExtensionFilter implements FilenameFilter {

	// Instance members
	private HashSet extensions = new HashSet();
	private boolean filesOnly = false;

	// Constructor
	public ExtensionFilter(String[] nExtensions, boolean nFilesOnly) {
		if (nExtensions != null) {
			extensions.addAll(Arrays.asList(nExtensions));
		}

		filesOnly = nFilesOnly;
	}

	// Instance methods
	public boolean isExtensionAllowed(String extension) {
		// The query is lowercased before lookup, so entries given to the constructor must already
		// be lowercase and have no dot, e.g. "mp3".
		return extensions
				.contains(extension.toLowerCase(Locale.getDefault()));
	}

	@Override
	public boolean accept(File directory, String filename) {
		boolean result = false;

		File tester = new File(directory + File.separator + filename);

		if (!filesOnly && tester.isDirectory()) {
			result = true;
		} else {
			// Takes the text after the last dot, so "a.tar.gz" yields "gz". Names without a dot
			// are rejected, and so are directories when filesOnly is set.
			int i = filename.lastIndexOf('.');
			if (i != -1) {
				String extension = filename.subSequence(i + 1, filename.length()).toString().toLowerCase(Locale.getDefault());
				result = isExtensionAllowed(extension);
			}
		}

		return result;
	}
}
