/*
 * File task callbacks: progress passes total before completed, then completion with a Bundle.
 */
package com.belvatix.xd.vfs;

import android.os.Bundle;

import com.belvatix.xd.vfs.vdisk.VdiskFileTask;

public interface VdiskTransferListener {

	void onProgress(VdiskFileTask task, long total, long completed);

	void onComplete(VdiskFileTask task, Bundle args);
}
