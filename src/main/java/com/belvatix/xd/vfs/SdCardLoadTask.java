/*
 * Background loader for SdCardFileSystem. It resolves the owner's current path against rootPath
 * and lists that directory through the owner's fileFilter. Each entry is wrapped in a
 * FileBaseInfo, the result is sorted with the owner's sorter and passed to the listener on this
 * worker thread.
 */
package com.belvatix.xd.vfs;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * 后台线程
 */
class SdCardLoadTask extends Thread {
	final SdCardFileSystem owner;

	SdCardLoadTask(SdCardFileSystem fs) {
		super();
		owner = fs;
	}

	@Override
    public void run() 
	{
		File parent = null;

		// A current path outside rootPath is treated as relative and joined under it, matching
		// what SdCardFileSystem.setCurrentPath stores.
		if (owner.currentPath.startsWith(owner.rootPath)) {
			parent = new File(owner.currentPath);
		} else {
			String p = PathUtils.joinPath(owner.rootPath, owner.currentPath);
			parent = new File(p);
		}

		List children = null;

		XDFileFilter filter = owner.fileFilter;
		// A missing path or a plain file leaves children null; an empty directory gives an empty
		// list.
		if (parent.exists() && parent.isDirectory()) {
			// listFiles returns null when the directory cannot be read, which also leaves children
			// null.
			File[] files = parent.listFiles(filter);
			if (files != null) {
				children = new ArrayList();
				for (File file : files) {
					// An entry whose FileBaseInfo constructor throws FileNotFoundException is
					// printed and left out; the other entries are still listed.
					try {
						FileBaseInfo fileItem = new FileBaseInfo(file);
						children.add(fileItem);
					} catch (FileNotFoundException e) {
						System.out.println(""+e.toString());
						System.out.println("Async : "+file.getAbsolutePath());
					}
				}
				
				Collections.sort(children, owner.sorter.getComparator());
			}

		}

		// 将内容设置回父processor
		if (owner.listener != null) {
			owner.listener.onFinishedRequest(children);
		}

	}
}
