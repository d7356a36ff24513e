/*
 * Callbacks for a folder task: progress as completed then total, and completion with a Bundle.
 */
package com.belvatix.xd.vfs;

import android.os.Bundle;

import com.belvatix.xd.vfs.vdisk.VdiskFolderTask;

public interface ArchiveTransferListener {

	void onProgress(VdiskFolderTask task, long completed, long total);

	void onComplete(VdiskFolderTask task, Bundle args);
}
