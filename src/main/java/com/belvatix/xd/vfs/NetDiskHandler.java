/*
 * Runs on the looper it is given. Every message dismisses the owner's loading dialog, and message
 * what 0 with data, which the loader sends on error, also shows a short error toast.
 */
package com.belvatix.xd.vfs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class NetDiskHandler extends Handler {

	final NetDiskDisplayer owner;

	NetDiskHandler(NetDiskDisplayer owner, Looper loopr) {
		super(loopr);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			if (msg.getData() != null) {
				Toast.makeText(owner.context, "获取数据出错..",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
