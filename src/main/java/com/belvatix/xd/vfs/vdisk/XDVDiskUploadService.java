/*
 * Starts uploads from a "paths" list of local files in the start intent. It builds one UploadTask
 * per file with a fresh id and the file's size, then hands each task to the shared UploadManager.
 */
package com.belvatix.xd.vfs.vdisk;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.widget.Toast;

import com.belvatix.xd.vfs.path.IdGenerator;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;
import java.util.ArrayList;

public class XDVDiskUploadService extends Service {

	private UploadManager uploadManager = null;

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
		uploadManager = UploadManager.getInstance(getApplicationContext());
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
		if (intent != null) {
			ArrayList<String> paths = intent.getStringArrayListExtra("paths");
			if (paths != null) {
				for (String path : paths) {
					// The remote path keeps only the file name under /XDocuments, so
					// "/sdcard/a/b.pdf" gives "/XDocuments/b.pdf".
					String newPath = PathUtils.joinPath("/XDocuments",
							PathUtils.getFileName(path));
					UploadTask task = new UploadTask(getApplicationContext(),
							newPath);
					task.setTaskId(IdGenerator.generateId());
					// Here the local path is the target path and the remote path goes to the
					// constructor, the reverse of the download service.
					task.setTargetPath(path);
					task.setFileName(PathUtils.getFileName(path));
					File file = new File(path);
					// File.length gives 0 for a missing file, so such a task starts with a total
					// of zero.
					task.setTotalSize(file.length());
					uploadManager.addTask(task);
				}
				// Shown once per start with a paths list, even when that list is empty.
				Toast.makeText(this, "添加上传队列成功！！", Toast.LENGTH_SHORT).show();
			}
		}

		return Service.START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		if (uploadManager != null) {
			uploadManager.stopAll();
		}
		super.onTaskRemoved(rootIntent);
	}

}
