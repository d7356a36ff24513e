/*
 * Holds the same per-task fields as the file task, with a local path in place of the target path
 * and an ArchiveTransferListener as its listener. It offers no transfer or fail helpers, and
 * subclasses implement doWork.
 */
package com.belvatix.xd.vfs.vdisk;

import com.belvatix.xd.vfs.ArchiveTransferListener;

public abstract class VdiskFolderTask extends Thread {

	private String taskId = "";
	private String url = "";
	private String name = "";
	private String localPath = "";
	private ArchiveTransferListener listener = null;
	/**
	 * Every new task starts as WAITING with zero sizes and error code 0.
	 */
	private TaskState status = TaskState.WAITING;
	/**
	 * Fixed when the object is built, since no setter exists.
	 */
	private long createTime = System.currentTimeMillis();
	private int errorCode = 0;
	private long totalSize = 0;
	private long currentSize = 0;

	public VdiskFolderTask() {

	}

	/**
	 * Only the url is set here; the other fields keep their defaults until the setters run.
	 */
	public VdiskFolderTask(String url) {
		this.url = url;
	}

	public abstract void doWork();

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFileName(String name) {
		this.name = name;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return name;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getTaskId() {
		return taskId;
	}

	/**
	 * Equality and hash use only taskId, so tasks sharing an id, including the default empty id,
	 * are equal and collide as map keys.
	 */
	public int hashCode() {
		return taskId.hashCode();
	}

	public boolean equals(Object o) {
		boolean rs = false;
		if (this == o) {
			rs = true;
		} else if (o instanceof VdiskFolderTask) {
			VdiskFolderTask fd = (VdiskFolderTask) o;
			if (this.taskId.equals(fd.taskId)) {
				rs = true;
			}
		}

		return rs;
	}

	public void setListener(ArchiveTransferListener listener) {
		this.listener = listener;
	}

	public ArchiveTransferListener getListener() {
		return listener;
	}

	public void setStatus(TaskState status) {
		this.status = status;
	}

	public TaskState getStatus() {
		return status;
	}

	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}

	public long getCurrentSize() {
		return currentSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public long getCreateTime() {
		return createTime;
	}

}
