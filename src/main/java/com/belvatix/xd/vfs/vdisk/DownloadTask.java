package com.belvatix.xd.vfs.vdisk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads the cloud file at url (the remote path) to the target path.
 */
public class DownloadTask extends VdiskFileTask {

	/**
	 * Each task builds its own VDiskClient, so tasks share no client object.
	 */
	final com.vdisk.a.i api;

	public DownloadTask(Context context, String remotePath) {
		super(remotePath);
		api = new VDiskClient(context).getApi();
	}

	@Override
	public void run() {
		setStatus(TaskState.STARTED);
		try {
			// The size is read before the stream opens, so transfer() gets it as the total.
			long total = api.a(getUrl(), null, false, false).a;
			File target = new File(getTargetPath());
			// Creates any missing local folders so the FileOutputStream below can open the file.
			target.getParentFile().mkdirs();
			transfer(api.getFileStream(getUrl()), new FileOutputStream(target), total);
		} catch (com.vdisk.a.a.b_2 | IOException e) {
			fail(e);
		}
	}

	/**
	 * Cancels the download.
	 */
	@Override
	public void doWork() {
		// Only raises the flag. The streams are not closed here.
		cancelled = true;
	}
}
