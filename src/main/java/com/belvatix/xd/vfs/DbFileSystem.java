/*
 * Presents the database-backed collection as a browsable tree. Navigation methods update the path
 * state inherited from BaseDisplayer, then start a DbLoadTask that reads the current path and
 * reports the children to the listener.
 */
package com.belvatix.xd.vfs;

import android.content.Context;
import android.text.TextUtils;

import com.belvatix.xd.vfs.exception.FileSystemException;

import java.io.File;

public class DbFileSystem extends BaseDisplayer {
	
	DatabaseManager dbHelper = null;
	
	public DbFileSystem(Context context) {
		super(context);
		dbHelper = new DatabaseManager(context);
		setRootPath("/");  //工具栏顶部路径Id
		setCurrentPath("/"); // opens at the top: the collection pickers never navigate before loading
	}

	@Override
	String getParentPath(String path) {
		String parent;
		if (TextUtils.isEmpty(path))
			parent = this.currentPath;
		else {
			parent = path.substring(0, path.lastIndexOf(File.separatorChar));
			if ((parent == null) || (parent.equals("")))
				parent = rootPath;
		}
		return parent;
	}

	@Override
	public synchronized void goHome() {
		try {
			// A failed navigateTo is ignored, and the reload still runs for whatever path is
			// current.
			navigateTo("/");
		} catch (FileSystemException e) 
		{
		}
		loadInBackground();
	}

	@Override
	public synchronized void loadInBackground() {
		// Each call starts a new thread; nothing cancels or waits for an earlier load.
		DbLoadTask task = new DbLoadTask(DbFileSystem.this);
		task.start();
	}


	@Override
	public boolean canOpen(String path) {
		// Always false, so this file system never claims a path.
		return false;
	}

	@Override
	public synchronized void goParent() {
		try {
			// The parent is derived from the display path, not from currentPath.
			String parent = getParentPath(getDisplayPath());
			navigateTo(parent);
		} catch (FileSystemException e) {
		}
		loadInBackground();
	}

	public DatabaseManager getDbHelper()
	{
		return dbHelper;
	}
}
