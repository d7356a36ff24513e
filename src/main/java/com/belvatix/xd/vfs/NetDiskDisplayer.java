/*
 * Shows folders of a remote disk as FileBaseInfo lists. The constructor builds the client and api
 * from an app key and secret, a handler bound to the main looper, and a loading dialog. Each move
 * ends in loadInBackground, which shows the dialog and starts a NetDiskLoader. The loader converts
 * entries with convertEntry, reports them to the listener and messages the handler, which
 * dismisses the dialog on the main thread.
 */
package com.belvatix.xd.vfs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvatix.util.PinyinUtils;
import com.belvatix.xd.comm.widget.LoadingDialog;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.exception.FileSystemException;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.List;

/**
 * 文件显示器,网盘文件显示
 * 
 * 
 */
public class NetDiskDisplayer extends BaseDisplayer {
	private final String tag = "XDNetDiskDisplayerHelper";
	Context context;
	private com.vdisk.android.d client;

	com.vdisk.a.i api;

	/**
	 * Holds the last loaded list as one list, not one per path; NetDiskLoader reads it back only
	 * while cacheEnabled is true.
	 */
	List<FileBaseInfo> cache;

	boolean cacheEnabled = false;

	Handler handler;

	protected LoadingDialog progressDialog;

	public NetDiskDisplayer(Context context) {
		super(context);
		cache = null;
		handler = new NetDiskHandler(this, Looper.getMainLooper());
		this.context = context;
		com.vdisk.a.c.n info = new com.vdisk.a.c.n(
				"YOUR_VDISK_APP_KEY",
				"YOUR_VDISK_APP_SECRET");
		client = com.vdisk.android.d.a(this.context,
				info, com.vdisk.a.c.q.VDISK);
		api = new com.vdisk.a.i(client);
		progressDialog = new LoadingDialog(context);
	}

	@Override
	public void goHome() {
		
		try {
			// Already at the root: return without starting a reload.
			if(currentPath.equals(rootPath)){
				return;
			}
			navigateTo(rootPath);
		} catch (FileSystemException e) {
		}
		this.loadInBackground();
	}

	@Override
	public void loadInBackground() {
		progressDialog.show();
		new NetDiskLoader(this).start();
	}

	@Override
	public boolean canOpen(String path) {
		return false;
	}

	boolean isCacheEnabled() {
		return cacheEnabled;
	}

	
	
	FileBaseInfo convertEntry(com.vdisk.a.l entry){
		FileBaseInfo file = new FileBaseInfo();
		// Fields with no counterpart in the entry get fixed values: ids and parent id -1, not
		// writable, not hidden, source 1, and empty url, duration and extra. The join and
		// last-open times copy the modify time.
		file.setFileId(-1);
		file.setDbId(-1);
		file.setUuid("-1");
		file.setName(entry.a());
		file.setNamePinyinKey(PinyinUtils.toPinyinInitials(entry.a()));
		file.setPath(entry.g);
		file.setRealPath(entry.g);
		file.setParentPath(entry.b());
		file.setParentId("-1");
		file.setSize(entry.a);
		file.setModifyTime(com.vdisk.a.f
				.a(entry.e).getTime());
		file.setJoinTime(file.getModifyTime());
		file.setLastOpenTime(file.getModifyTime());
		file.setWritable(0);
		file.setIsDir(entry.d);
		file.setIsHidden(false);
		file.setIsSelected(false);
		file.setUrl("");
		file.setMimeType(entry.j);
		file.setSuffix(PathUtils.getFileExtension(file.getName()));
		file.setStatus(0);
		file.setSource(1);
		file.setDuration("");
		file.setExtra("");
		return file;
	}
	
	@Override
	String getParentPath(String path) {
		return getParentDirectory(path);
	}

	public String getParentDirectory(String currentDir) {
		String part = "";
		// "/" and any path whose only slash is at index 0, such as "/a", map to rootPath; "/a/b"
		// gives "/a".
		if (currentDir.equals("/")) {
			part = rootPath;
		} else {
			int s = currentDir.lastIndexOf('/');
			if (s > 0) {
				part = currentDir.substring(0, s);
			} else {
				part = rootPath;
			}
		}

		return part;
	}
	
	@Override
	public void goParent() {
		try {
			String path = getParentPath(currentPath);
			// A parent equal to the current path means there is nowhere to go, so no reload is
			// started.
			if(path.equals(currentPath)){
				return;
			}
			navigateTo(path);
		} catch (FileSystemException e) {
		}
		this.loadInBackground();
	}
}
