package com.belvatix.xd.vfs.vdisk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * The cloud API of the signed-in session.
 */
public class VDiskClient {

	/**
	 * Each VDiskClient wraps the session of the shared app key.
	 */
	final com.vdisk.a.i api;

	public VDiskClient(Context context) {
		api = new com.vdisk.a.i(OAuthDelegate.session(context));
	}

	public com.vdisk.a.i getApi() {
		return api;
	}

	/**
	 * Creates the folder off the UI thread; a handler, when given, gets what 0 with arg1 1 on
	 * success and 0 on failure.
	 */
	public void createFolder(final Handler handler, final String path) {
		// A new thread per call. With a null handler the result is dropped.
		new Thread() {
			@Override
			public void run() {
				int ok = 1;
				try {
					api.createFolder(path);
				} catch (com.vdisk.a.a.b_2 e) {
					ok = 0;
				}
				if (handler != null) {
					// obj carries the folder path, so one handler can tell several requests apart.
					Message msg = handler.obtainMessage(0, ok, 0, path);
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
}
