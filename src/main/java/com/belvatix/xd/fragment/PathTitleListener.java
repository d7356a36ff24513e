/*
 * Path callback that sets LocalFrag.currentPath to a label string resource when the chosen path is
 * the filesystem root or the sdcard location. Any other path leaves currentPath as it was.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.R;
import android.annotation.SuppressLint;

import com.belvatix.xd.vfs.PathCallback;
import com.belvatix.xd.vfs.path.PathUtils;

class PathTitleListener implements PathCallback {
    final LocalFrag localFrag;

	PathTitleListener(LocalFrag frag) {
		this.localFrag = frag;
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onPathChosen(final String path) {
		if ("/".equals(path)) {
			localFrag.currentPath = localFrag.getString(R.string.path_root);
		} else if ("/sdcard".equals(path) || PathUtils.getExternalStoragePath().equals(path)) {
			localFrag.currentPath = localFrag.getString(R.string.path_sdcard);
		} else if (PathUtils.getExternalStoragePath().equals(path)) {
			localFrag.currentPath = localFrag.getString(R.string.path_external);
		}
	}
}
