/*
 * Runs download tasks on a fixed pool of two worker threads with room for 100 waiting tasks. Each
 * task is recorded in the download table and in the static tasks map keyed by id. enqueue stores
 * the row, registers a DownloadCallback and submits the task. The callback then updates the row,
 * removes the map entry when the task finishes and, on success, passes the file to prepareFile.
 */
package com.belvatix.xd.vfs.vdisk;

import android.content.Context;
import android.database.Cursor;

import com.belvatix.xd.vfs.FileLoadController;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager {

	protected final String tag = getClass().getName();

	DownloadDatabase database;
	private Context context;
	private FileLoadController appManager;

	private ThreadPoolExecutor executor = null;

	int poolSize = 2;

	private static DownloadManager instance;

	/**
	 * The first caller's application context builds the single shared instance, and later contexts
	 * are ignored.
	 */
	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	static HashMap tasks = new HashMap();

	protected DownloadManager(Context context) {
		this.context = context.getApplicationContext();
		database = new DownloadDatabase(this.context);
		appManager = FileLoadController.getInstance(this.context);
		// Core and maximum sizes are both poolSize, so extra tasks wait in a queue of poolSize *
		// 50. With two tasks running and 100 waiting, the next execute is rejected.
		executor = new ThreadPoolExecutor(poolSize, poolSize,
				10, TimeUnit.SECONDS,
				new LinkedBlockingQueue(poolSize * 50));

	}

	/**
	 * shutdownNow interrupts running tasks; a fresh executor takes the downloads enqueued later.
	 */
	public void cancelAll() {
		try {
			executor.shutdownNow();
		} catch (Exception e) {
			e.printStackTrace();
		}
		executor = new ThreadPoolExecutor(poolSize, poolSize,
				10, TimeUnit.SECONDS,
				new LinkedBlockingQueue(poolSize * 50));
		if (database != null) {

			// Every row with a status other than 5 is rewritten as CANCELLED with code 2. Its time
			// column gets the new DownloadTask's creation time, because that value is not read
			// from the row.
			Cursor cursor = database.queryUnfinished();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String id = cursor.getString(0);
					String url = cursor.getString(cursor.getColumnIndex("url"));
					String targetPath = cursor.getString(cursor
							.getColumnIndex("target_path"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					long total_size = cursor.getLong(cursor.getColumnIndex("total_size"));
					long current_size = cursor.getLong(cursor.getColumnIndex("current_size"));
					DownloadTask task = new DownloadTask(context,url);
					task.setUrl(url);
					task.setTaskId(id);
					task.setFileName(name);
					task.setTargetPath(targetPath);
					task.setCurrentSize(current_size);
					task.setTotalSize(total_size);
					task.setErrorCode(2);
					task.setStatus(TaskState.CANCELLED);
					database.update(task);

					cursor.moveToNext();
				}
			}
		}

	}

	public synchronized void enqueue(VdiskFileTask task) {
		database.insert(task);
		tasks.put(task.getTaskId(), task);
		// The map entry and listener are set before execute, so progress and completion from the
		// worker thread reach the callback.
		task.setListener(new DownloadCallback(this));
		database.update(task);
		try {
			// A rejected submission is dropped from the task map and its row marked failed.
			executor.execute(task);
		} catch (RejectedExecutionException e) {
			tasks.remove(task.getTaskId());
			task.setStatus(TaskState.FAILURE);
			database.update(task);
		}

	}

	public synchronized void cancelTask(String taskId) {
		VdiskFileTask task = (VdiskFileTask) tasks.get(taskId);
		if (task != null) {
			try {
				// Does nothing for an id no longer in the map, as after completion; any exception
				// from doWork is printed.
				task.doWork();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void prepareFile(String filePath) {
		try {
			appManager.insertFilePath(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
