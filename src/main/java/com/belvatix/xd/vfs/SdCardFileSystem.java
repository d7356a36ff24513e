package com.belvatix.xd.vfs;

import android.annotation.SuppressLint;
import android.content.Context;

import com.belvatix.xd.vfs.exception.FileSystemException;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;

public class SdCardFileSystem extends BaseDisplayer {
	final String tag = "XDDiskFileHelper";
	
	// 用于排序
    FileSorter sorter = null;

	/**
	 * Kept so the sorter can be built from the same context.
	 */
	Context context = null;
	
	public SdCardFileSystem(Context context) {
		super(context);
		this.context = context;
		sorter = new FileSorter(this.context);
	}
	
	@Override
	protected String getParentPath(String path) {
		File f = null;
		// Relative current paths are joined under rootPath before the parent is taken; reaching
		// root or above returns rootPath.
		if (currentPath.startsWith(rootPath)) {
			f = new File(currentPath);
		} else {
			String p = PathUtils.joinPath(rootPath, currentPath);
			f = new File(p);
		}
		String parent = f.getParent();
		if ((parent == null) || !parent.startsWith(rootPath)) {
			parent = rootPath;
		}

		return parent;
	}

	/**
	 * The path bars join their segments from the root down ("/a/b"); such a path is taken under the
	 * root, as the loader reads it, so whoever uses the current path gets the real folder.
	 */
	@Override
	public void setCurrentPath(String path) {
		super.setCurrentPath(path.startsWith(rootPath) ? path : PathUtils.joinPath(rootPath, path));
	}

	@Override
	public void goHome() {
		try {
			navigateTo(rootPath);
		} catch (FileSystemException e) {

		}
		loadInBackground();
	}

	@Override
	public synchronized void loadInBackground() {
		SdCardLoadTask task = new SdCardLoadTask(SdCardFileSystem.this);
		task.start();
	}

	@Override
	@SuppressLint("SdCardPath")
	public boolean canOpen(String path) {
		// Storage mount points are shown under their own path; "/" or any prefix of rootPath is
		// shown as "/".
		if (("/sdcard".equals(path))
				|| (path.equals(PathUtils.getPrimaryStoragePath()))
				|| (path.equals(PathUtils.getSecondaryStoragePath()))) {
			setDisplayPath(path);
			return true;
		}

		// startsWith on rootPath means ancestors of the root, such as "/storage", are accepted
		// too.
		if ("/".equals(path) || (rootPath.startsWith(path))) {
			setDisplayPath("/");
			return true;
		}

		return false;
	}

	@Override
	public synchronized void goParent() {
		try {
			String parent = getParentPath(currentPath);
			navigateTo(parent);
		} catch (FileSystemException e) {
		}
		loadInBackground();

	}

}
