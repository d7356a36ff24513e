package com.belvatix.xd.vfs.vdisk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Deletes and renames cloud entries off the UI thread. Results go to the handler as what 0 with
 * obj 51 (deleted; arg1 0 per path with data "path", then arg1 1 when all are done), 50 (renamed;
 * data "path" the new path) or 17 (failed).
 */
public class FileOperationManager {

	/**
	 * These codes travel as the message's obj, boxed as an Integer; what is always 0.
	 */
	static final int STATUS_FAILED = 17;
	static final int STATUS_RENAMED = 50;
	static final int STATUS_DELETED = 51;

	final com.vdisk.a.i api;

	public FileOperationManager(Context context) {
		api = new VDiskClient(context).getApi();
	}

	/**
	 * arg1 is 0 for a per-path result and 1 only for the final delete message. path may be null.
	 */
	static void send(Handler handler, int status, int arg1, String path) {
		Message msg = handler.obtainMessage(0, arg1, 0, Integer.valueOf(status));
		Bundle data = new Bundle();
		data.putString("path", path);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * Runs on its own thread, so results reach the handler on that handler's looper. A failed path
	 * does not stop the loop.
	 */
	public void selectPaths(final Handler handler, final List<String> paths) {
		new Thread() {
			@Override
			public void run() {
				for (String path : paths) {
					try {
						api.delete(path);
						send(handler, STATUS_DELETED, 0, path);
					} catch (com.vdisk.a.a.b_2 e) {
						send(handler, STATUS_FAILED, 0, path);
					}
				}
				// Sent even when every path failed, and also for an empty list, which then gets
				// only this message. Its path is null.
				send(handler, STATUS_DELETED, 1, null);
			}
		}.start();
	}

	/**
	 * On success the reported path is the new one. On failure it is the old one, which still
	 * exists.
	 */
	public void rename(final Handler handler, final String from, final String to) {
		new Thread() {
			@Override
			public void run() {
				try {
					api.move(from, to);
					send(handler, STATUS_RENAMED, 0, to);
				} catch (com.vdisk.a.a.b_2 e) {
					// Sends the source path, because the rename did not happen.
					send(handler, STATUS_FAILED, 0, from);
				}
			}
		}.start();
	}
}
