package com.belvatix.xd.vfs.vdisk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads the local file at the target path to the cloud path url.
 */
public class UploadTask extends VdiskFileTask {

	/**
	 * Like DownloadTask, here the target path is the local source and url is the cloud
	 * destination.
	 */
	final com.vdisk.a.i api;

	public UploadTask(Context context, String remotePath) {
		super(remotePath);
		api = new VDiskClient(context).getApi();
	}

	@Override
	public void run() {
		setStatus(TaskState.STARTED);
		try {
			File source = new File(getTargetPath());
			// The total is the local file's length, taken before the stream starts. A missing file
			// throws IOException, which goes to fail().
			transfer(new FileInputStream(source), api.putFileStream(getUrl()), source.length());
		} catch (com.vdisk.a.a.b_2 | IOException e) {
			fail(e);
		}
	}

	/**
	 * Cancels the upload.
	 */
	@Override
	public void doWork() {
		// Only raises the flag. The streams are not closed here.
		cancelled = true;
	}
}
