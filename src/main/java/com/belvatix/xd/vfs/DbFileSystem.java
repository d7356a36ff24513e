package com.belvatix.xd.vfs;

import android.content.Context;
import android.text.TextUtils;

import com.belvatix.xd.vfs.exception.FileSystemException;

import java.io.File;

public class DbFileSystem extends BaseDisplayer {
	
	DatabaseManager dbHelper = null;
	
	/**
	 * The database path scheme starts at "/", which is also the toolbar's top path.
	 */
	public DbFileSystem(Context context) {
		super(context);
		dbHelper = new DatabaseManager(context);
		setTopPath("/");  //工具栏顶部路径Id
	}

	@Override
	String parentPath(String path) {
		String parent;
		if (TextUtils.isEmpty(path))
			parent = this.currentPath;
		else {
			// A path with no separator makes lastIndexOf return -1 and substring throw; "/a"
			// yields "", which falls back to rootPath.
			parent = path.substring(0, path.lastIndexOf(File.separatorChar));
			if ((parent == null) || (parent.equals("")))
				parent = rootPath;
		}
		return parent;
	}

	@Override
	public synchronized void refresh() {
		try {
			// A failed openPath is ignored, and the reload still runs for whatever path is
			// current.
			openPath("/");
		} catch (FileSystemException e) 
		{
		}
		reloadAsync();
	}

	@Override
	public synchronized void reloadAsync() {
		DbLoadTask task = new DbLoadTask(DbFileSystem.this);
		task.start();
	}


	@Override
	public boolean canEnter(String path) {
		// Always refuses, so this file system never takes over a path offered to it.
		return false;
	}

	@Override
	public synchronized void refreshCurrent() {
		try {
			String parent = parentPath(getDisplayPath());
			openPath(parent);
		} catch (FileSystemException e) {
		}
		reloadAsync();
	}

	public DatabaseManager getDbHelper()
	{
		return dbHelper;
	}
}
