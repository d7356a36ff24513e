/*
 * Base for one file transfer run on an executor thread, carrying the id, url, name, target path,
 * sizes, status and error code that the managers copy into the database. Subclasses implement
 * doWork and either move bytes with transfer or report an early error with fail. Both paths end in
 * the listener's onComplete with a bundle keyed isOK, cancel and error.
 */
package com.belvatix.xd.vfs.vdisk;

import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.belvatix.xd.vfs.VdiskTransferListener;

public abstract class VdiskFileTask extends Thread {

	private String taskId = "";
	private String url = "";
	private String name = "";
	private String targetPath = "";
	private VdiskTransferListener listener = null;
	private TaskState status = TaskState.WAITING;
	private long createTime = System.currentTimeMillis();
	private boolean finished = false;
	private boolean started = false;
	private int errorCode = 0;
	private long totalSize = 0;
	private long currentSize = 0;

	public VdiskFileTask() {

	}

	public VdiskFileTask(String url) {
		this.url = url;
	}

	/**
	 * Set by doWork in the subclasses; transfer stops at its next block.
	 */
	protected volatile boolean cancelled = false;

	/**
	 * Copies in to out, reporting (total, done) to the listener after each block, then completes
	 * with a bundle holding isOK, cancel and error. Both streams are closed.
	 */
	protected void transfer(InputStream in, OutputStream out, long total) {
		Bundle result = new Bundle();
		long done = 0;
		try {
			byte[] buf = new byte[8192];
			int n;
			// cancelled is read before each block, so a cancel stops the copy after at most one
			// more 8192-byte write. The end of the stream ends the loop.
			while (!cancelled && (n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				// Progress is reported only while done is below total. With total 20000 and full
				// 8192-byte reads, 8192 and 16384 are reported but 20000 is not, and a total of
				// zero or less reports nothing.
				if (listener != null && done < total) {
					listener.onProgress(this, total, done);
				}
			}
		} catch (IOException e) {
			result.putSerializable("error", e);
		} finally {
			try {
				in.close();
				out.close();
			} catch (IOException e) {
				// A close error replaces any read or write error already stored under the same
				// key.
				result.putSerializable("error", e);
			}
		}
		result.putBoolean("cancel", cancelled);
		// A cancelled copy with no error gives cancel true and isOK false.
		result.putBoolean("isOK", !cancelled && !result.containsKey("error"));
		if (listener != null) {
			listener.onComplete(this, result);
		}
	}

	/**
	 * Completes with a bundle holding only the error, for a transfer that could not start.
	 */
	protected void fail(Exception e) {
		Bundle result = new Bundle();
		result.putSerializable("error", e);
		if (listener != null) {
			listener.onComplete(this, result);
		}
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

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return name;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public String getTaskId() {
		return taskId;
	}

	/**
	 * Identity rests on taskId alone, so two tasks left with the default empty id compare equal.
	 */
	public int hashCode() {
		return taskId.hashCode();
	}

	public boolean equals(Object o) {
		boolean rs = false;
		if (this == o) {
			rs = true;
		} else if (o instanceof VdiskFileTask) {
			VdiskFileTask fd = (VdiskFileTask) o;
			if (this.taskId.equals(fd.taskId)) {
				rs = true;
			}
		}

		return rs;
	}

	public void setListener(VdiskTransferListener listener) {
		this.listener = listener;
	}

	public VdiskTransferListener getListener() {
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
