/*
 * Keeps navigation state for a browsable tree: a root path, a current path, and that path split
 * into segments below the root. navigateTo checks and then stores a path, and setCurrentPath
 * recomputes the segments. Subclasses supply canOpen and getParentPath, and may override
 * resolvePath to change what getDisplayPath reports.
 */
package com.belvatix.xd.vfs;

import android.content.Context;
import android.text.TextUtils;

import com.belvatix.xd.vfs.exception.FileSystemException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseDisplayer implements Navigable {

	protected FinishedListener listener = null;
	/**
	 * Holds the segment strings from splitPath, not file entries; it is null until setCurrentPath
	 * first runs.
	 */
	protected List files = null;
	protected String currentPath = "";
	protected String rootPath = "/";
	protected String displayPath = null;
	protected FileSorter sortSettings = null;
	protected XDFileFilter fileFilter = null;
	protected PathCallback pathListener = null;
	
	public BaseDisplayer(Context context) {
		this.sortSettings = new FileSorter(context);
		this.fileFilter = new XDFileFilter();
	}
		
	public void setPathListener(PathCallback listener) {
	    pathListener = listener;
	}
	
	public void setFinishedListener(FinishedListener listener) {
		this.listener = listener;
	}
	
	public void setCurrentPath(final String path) {
		this.currentPath = path;
		files = splitPath(this.currentPath);
	}
	
	public boolean isRoot() {
		return rootPath.equals(currentPath);
	}
	
	public List getPathSegments() {
		return files;
	}
	
	/**
	 * Example with root /sd: /sd/Music/Rock drops the 3-character prefix and splits /Music/Rock
	 * into "", Music and Rock, keeping Music and Rock. The root itself gives an immutable empty
	 * list, and a path outside the root is split whole.
	 */
	protected List splitPath(String path) {
		List tokens = null;
		if (!rootPath.equals(path)) {
			tokens = new ArrayList();
			int start = 0;
			if (path.startsWith(rootPath))
				start = rootPath.length();
			String fileBasicInfo = path.substring(start);
			String[] paths = fileBasicInfo.split(File.separator);
			for (String token : paths) {
				if (!TextUtils.isEmpty(token))
					tokens.add(token);
			}
		} else {
			tokens = Collections.emptyList();
		}

		return tokens;
	}
	
	public String getDisplayPath() {
		return resolvePath(currentPath);
	}

	public void setDisplayPath(String path) {
		this.displayPath = path;
	}

	String resolvePath(String path) {
		return path;
	}

	abstract String getParentPath(String path);
	
	public String getCurrentPath() {
		return currentPath;
	}
		
	public void setRootPath(String path) {
		this.rootPath = path;
		
		if (pathListener != null)
		    pathListener.onPathChosen(path);
	}
	

	/**
	 * An empty or null path returns silently. canOpen runs first, so an exception from it leaves
	 * the current path unchanged; the path is stored whatever canOpen returns.
	 */
	public void navigateTo(String path) throws FileSystemException {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		else
		{
			canOpen(path);
			setCurrentPath(path);
		}
	}
}
