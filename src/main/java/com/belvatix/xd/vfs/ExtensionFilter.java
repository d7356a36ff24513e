/*
 * Accepts every directory, and any file whose extension after the last dot, lowercased, is in the
 * constructor's set.
 */
package com.belvatix.xd.vfs;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * 后缀过滤器
 * 
 */
public class ExtensionFilter implements FilenameFilter {

	/**
	 * Entries are stored as given while lookups are lowercased, so only lowercase entries can
	 * match; a null array leaves the set empty, which lets only directories through.
	 */
	private HashSet extensionSet = new HashSet();

	public ExtensionFilter(String[] extensions) {
		if (extensions != null) {
			extensionSet.addAll(Arrays.asList(extensions));
		}

	}

	public boolean isAllowedExtension(String extension) {
		return extensionSet.contains(extension
				.toLowerCase(Locale.getDefault()));
	}

	@Override
	public boolean accept(File dir, String filename) {
		boolean rt = false;
		File filepath = new File(dir + File.separator + filename);
		if (filepath.isDirectory()) {
			rt = true;
		} else {
			// For "a.tar.gz" the extension is "gz"; a name with no dot is rejected.
			int ps = filename.lastIndexOf('.');
			if (ps != -1) {
				String fex = filename.subSequence(ps + 1, filename.length())
						.toString();
				if (isAllowedExtension(fex.toLowerCase(Locale.getDefault()))) {
					rt = true;
				}
			}
		}

		return rt;
	}

}
