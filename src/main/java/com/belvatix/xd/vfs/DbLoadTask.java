/*
 * Background loader for DbFileSystem: it reads the owner's current path, fetches matching rows
 * from the owner's DatabaseManager, sorts them and hands them to the listener.
 */
package com.belvatix.xd.vfs;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

class DbLoadTask extends Thread {
	final DbFileSystem owner;
	
	DbLoadTask(DbFileSystem fs) {
		super();
		owner = fs;
	}

	@Override
    public void run() 
	{	
		List children = null;

		if(owner.isRoot())
		{
			children = owner.dbHelper.listRoot();
		}
		else 
		{
			String id = owner.dbHelper.findIdByPath(owner.currentPath);
			// When no id matches the path, children stays null and the listener receives null,
			// called on this worker thread.
			if(!TextUtils.isEmpty(id))
			{
				children = owner.dbHelper.listChildren(id);
			}
		}
		
		
		if (children != null)
		{
			Collections.sort(children, owner.sortSettings.getComparator());
		}

		// 将内容设置回父processor
		if (owner.listener != null) {
			owner.listener.onFinishedRequest(children);
		}
	}
}
