/*
 * Starts downloads from a "paths" list in the start intent. For each path it builds a DownloadTask
 * with a fresh id, a target under the download folder and the path's last segment as its name,
 * then enqueues it on the shared DownloadManager.
 */
package com.belvatix.xd.vfs.vdisk;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.belvatix.xd.vfs.path.IdGenerator;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.ArrayList;

public class XDVDiskDownloadService extends Service {

	/**
	 * Computed once when the class loads, from the external storage directory at that moment.
	 */
	private static final String downloadDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/X Documents/download";

	private DownloadManager downloadManager = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadManager = DownloadManager.getInstance(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			ArrayList<String> paths = intent.getStringArrayListExtra("paths");
			if(paths!=null){
				for(String path : paths){
					// joinPath adds a separator, so "docs/a.txt" becomes the download folder
					// followed by "/docs/a.txt".
					String newPath=PathUtils.joinPath(downloadDir, path);
					DownloadTask task = new DownloadTask(getApplicationContext(),path);
					task.setTaskId(IdGenerator.generateId());
					task.setTargetPath(newPath);
					task.setFileName(PathUtils.getFileName(path));
					downloadManager.enqueue(task);
				}
				Toast.makeText(this, "添加下载队列成功！！", Toast.LENGTH_SHORT).show();
			}
		}
		
		// The system does not recreate the service after killing it unless start intents are
		// pending.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		if (downloadManager != null) {
			// Removing the app's task cancels all downloads and marks unfinished rows as
			// cancelled.
			downloadManager.cancelAll();
		}
		super.onTaskRemoved(rootIntent);
	}

}
