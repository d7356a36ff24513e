package com.belvatix.xd.vfs;

import android.content.Context;
import android.text.TextUtils;

import com.belvatix.xd.vfs.exception.FileSystemException;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseDisplayer implements Navigable {

	protected FinishedListener requestListener = null;
	protected List files = null;
	protected String path = "";
	protected String rootPath = "/";
	protected FileSorter sortSettings = null;
	protected FilenameFilter filter = null;
	protected PathCallback pathListener = null;
	
	public BaseDisplayer(Context context) {
		this.sortSettings = new FileSorter(context);
	}
		
	public void setPathListener(PathCallback listener) {
	    pathListener = listener;
	}
	
	public void setRequestListener(FinishedListener listener) {
		requestListener = listener;
	}
	
	public void setPath(final String path) {
		this.path = path;
	}
	
	public boolean isRoot() {
		return rootPath.equals(path);
	}
	
	public List getFileList() {
		return files;
	}
	
	/**
	 * Returns an immutable empty list when path equals rootPath. Otherwise it strips the root
	 * prefix, splits on the separator and drops empty tokens. With root "/", "/a//b/" becomes
	 * ["a", "b"].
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
	
	public String getResolvedPath() {
		return resolvePath(path);
	}

	abstract String resolvePath(String path);
	
	public String getPath() {
		return path;
	}
		
	public void setRootPath(String path) {
		this.rootPath = path;
		
		if (pathListener != null)
		    pathListener.onPathChosen(path);
	}
	

	/**
	 * A null or empty path is ignored. If canOpen throws, path and files keep their old values,
	 * because both are assigned only after the check.
	 */
	public void navigateTo(String path) throws FileSystemException {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		else
		{
			canOpen(path);
			this.path = path;
			files = splitPath(this.path);
		}
	}
}
