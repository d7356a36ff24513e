/*
 * Runs one shared upload queue and acts as the listener of every task it queues. Each progress or
 * completion callback rewrites that task's row in the table. Completion also drops the task from
 * the in-memory map, so a later cancel for that id does nothing. Changes to the map lock on the
 * manager; row updates lock on the table.
 */
package com.belvatix.xd.vfs.vdisk;

import android.content.Context;
import android.os.Bundle;

import com.belvatix.xd.vfs.VdiskTransferListener;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide upload queue: two uploads at a time, each mirrored into the upload table.
 */
public class UploadManager implements VdiskTransferListener {

	private static UploadManager instance;

	final UploadTableManager table;
	final HashMap<String, UploadTask> tasks = new HashMap<String, UploadTask>();
	/**
	 * A fixed pool of two threads: a third task that is added waits in the pool's queue until one
	 * of the first two finishes.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public static synchronized UploadManager getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding on to whichever activity
			// asked first.
			instance = new UploadManager(context.getApplicationContext());
		}
		return instance;
	}

	UploadManager(Context context) {
		table = new UploadTableManager(context);
	}

	public synchronized void addTask(UploadTask task) {
		// The listener and the row are set up before execute, so the first onProgress finds a row
		// to update.
		task.setListener(this);
		table.insert(task);
		tasks.put(task.getTaskId(), task);
		executor.execute(task);
	}

	public synchronized void cancelTask(String taskId) {
		UploadTask task = tasks.get(taskId);
		if (task != null) {
			task.doWork();
		}
	}

	public synchronized void stopAll() {
		for (UploadTask task : tasks.values()) {
			task.doWork();
		}
	}

	@Override
	public void onProgress(VdiskFileTask task, long total, long current) {
		synchronized (table) {
			task.setTotalSize(total);
			task.setCurrentSize(current);
			task.setStatus(TaskState.LOADING);
			table.update(task);
		}
	}

	@Override
	public void onComplete(VdiskFileTask task, Bundle result) {
		synchronized (table) {
			if (result.getBoolean("isOK")) {
				task.setStatus(TaskState.SUCCESS);
				task.setCurrentSize(task.getTotalSize());
			} else if (result.getBoolean("cancel")) {
				task.setStatus(TaskState.CANCELLED);
				task.setErrorCode(2);
			} else {
				task.setStatus(TaskState.FAILURE);
				task.setErrorCode(1);
			}
			table.update(task);
		}
		synchronized (this) {
			tasks.remove(task.getTaskId());
		}
	}
}
