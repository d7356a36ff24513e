/*
 * Browses the folders inside one archive file, with paths taken relative to rootPath. Each move
 * (home or parent) normalizes the target, navigates there and then starts an ArchiveLoader thread.
 * That thread reads archiveEntries, uncompressor, archivePath and sorter from this object and
 * delivers the sorted entries of currentPath to the listener. canOpen answers false for every
 * path.
 */
package com.belvatix.xd.vfs;

import android.content.Context;
import android.text.TextUtils;

import com.hu.p7zip.XDUncompressMode;
import com.belvatix.xd.vfs.exception.FileSystemException;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ArchiveDisplayer extends BaseDisplayer {

	/**
	 * Map from folder path to that folder's entry list; the first ArchiveLoader fills it, and
	 * later loads reuse it.
	 */
	HashMap archiveEntries;

	XDUncompressMode uncompressor;

	String archivePath;

	SortHelper sorter;

	public ArchiveDisplayer(Context context, String archivePath) {
		super(context);
		this.archivePath = archivePath;
		uncompressor = XDUncompressMode.getInstance(this.archivePath);
		sorter = new SortHelper(context);
	}

	@Override
	protected List splitPath(String path) {
		List<String> parts = null;
		if (rootPath.equals(path)) {
			parts = Collections.emptyList();
		} else {
			// Strips rootPath and drops empty pieces, so with rootPath "/" the path "/a//b" gives
			// ["a", "b"].
			String pathx = path.substring(rootPath.length());
			String[] pas = pathx.split(File.separator);
			parts = new ArrayList<String>();
			for (String part : pas) {
				if (!TextUtils.isEmpty(part)) {
					parts.add(part);
				}
			}
		}
		return parts;
	}

	@Override
	String getParentPath(String currentDir) {
		currentDir = PathUtils.normalizePath(currentDir);
		String part = "";
		// For "/a/b" the cut gives "/a"; a top-level name such as "/a" has its slash at index 0
		// and falls back to rootPath.
		int s = currentDir.lastIndexOf('/');
		if (s > 0) {
			part = currentDir.substring(0, s);

		} else {
			part = rootPath;
		}

		return part;
	}

	@Override
	public synchronized void goHome() {
		try {
			navigateTo(rootPath);
		} catch (FileSystemException e) {
		}
		this.loadInBackground();

	}

	@Override
	public void navigateTo(String path) throws FileSystemException {
		path = PathUtils.normalizePath(path);
		super.navigateTo(path);
	}

	@Override
	public synchronized void loadInBackground() {
		new ArchiveLoader(this).start();
	}

	@Override
	public boolean canOpen(String path) {
		return false;
	}

	@Override
	public synchronized void goParent() {
		try {
			String cur = getParentPath(currentPath);
			navigateTo(cur);
		} catch (FileSystemException e) {
		}
		this.loadInBackground();

	}

}
