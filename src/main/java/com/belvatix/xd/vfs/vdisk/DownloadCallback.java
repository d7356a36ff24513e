/*
 * Receives transfer events for a download task and mirrors them into the task object and its
 * database row. It holds the manager's database as the lock, so concurrent tasks update rows one
 * at a time. On completion it also removes the task from the manager's static map of running
 * tasks.
 */
package com.belvatix.xd.vfs.vdisk;

import android.os.Bundle;
import android.util.Log;

import com.belvatix.xd.vfs.VdiskTransferListener;

class DownloadCallback implements VdiskTransferListener {

	final DownloadManager manager;

	DownloadCallback(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onProgress(VdiskFileTask vdiskTask, long totalSize,
			long currentSize) {
		synchronized (manager.database) {
			vdiskTask.setTotalSize(totalSize);
			vdiskTask.setCurrentSize(currentSize);
			// A current size at or past the total counts as done, so total 100 with current 120 is
			// stored as 100 with SUCCESS.
			if(currentSize >= totalSize){
				vdiskTask.setStatus(TaskState.SUCCESS);
				vdiskTask.setCurrentSize(totalSize);
			}else{
				vdiskTask.setStatus(TaskState.LOADING);
			}
			manager.database.update(vdiskTask);
		}
	}

	@Override
	public void onComplete(VdiskFileTask vdiskTask, Bundle bundle) {
		synchronized (manager.database) {
			// Missing keys read as false, so a bundle from fail holding only an error ends as
			// FAILURE with code 1.
			boolean isOK = bundle.getBoolean("isOK");
			boolean isCancel = bundle.getBoolean("cancel");
			if (isOK) {
				vdiskTask.setStatus(TaskState.SUCCESS);
				vdiskTask.setCurrentSize(vdiskTask.getTotalSize());
				manager.database.update(vdiskTask);
				manager.prepareFile(vdiskTask.getTargetPath());
			} else {
				if(isCancel){
					vdiskTask.setStatus(TaskState.CANCELLED);
					vdiskTask.setErrorCode(2);
				}else{
					vdiskTask.setStatus(TaskState.FAILURE);
					vdiskTask.setErrorCode(1);
				}
				manager.database.update(vdiskTask);
				Exception e = (Exception) bundle.getSerializable("error");
				if (e != null) {
					Log.e(manager.tag, "" + e.toString());
				}
			}
			// Removal runs for every outcome, so a later cancelTask for this id finds nothing.
			DownloadManager.tasks.remove(vdiskTask.getTaskId());
		}
	}

}
