/*
 * Stores upload tasks as rows in the app's collection database, one column per task field. It
 * offers insert, update by id, a cleanup of rows not in progress and a listing sorted by status.
 */
package com.belvatix.xd.vfs.vdisk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvatix.xd.vfs.CollectionDbHelper;

/**
 * Upload rows keyed by task id, beside the download table; status holds TaskState.getValue().
 */
public class UploadTableManager {

	SQLiteDatabase db;

	public UploadTableManager(Context context) {
		db = new CollectionDbHelper(context).getWritableDatabase();
		// This runs on every construction; IF NOT EXISTS makes the repeats harmless and keeps the
		// existing rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS upload(_id VARCHAR PRIMARY KEY NOT NULL, url VARCHAR NOT NULL, target_path VARCHAR, name VARCHAR NOT NULL, time INTEGER, total_size INTEGER, current_size INTEGER, status INTEGER, error INTEGER)");
	}

	ContentValues values(VdiskFileTask task) {
		ContentValues values = new ContentValues();
		values.put("_id", task.getTaskId());
		values.put("url", task.getUrl());
		values.put("target_path", task.getTargetPath());
		values.put("name", task.getFileName());
		values.put("time", task.getCreateTime());
		values.put("total_size", task.getTotalSize());
		values.put("current_size", task.getCurrentSize());
		values.put("status", task.getStatus().getValue());
		values.put("error", task.getErrorCode());
		return values;
	}

	public boolean insert(VdiskFileTask task) {
		// SQLiteDatabase.insert returns -1 on error, for instance a repeated _id, and that case
		// gives false.
		return db.insert("upload", null, values(task)) > 0;
	}

	public boolean update(VdiskFileTask task) {
		return db.update("upload", values(task), "_id = ?", new String[] { task.getTaskId() }) > 0;
	}

	/**
	 * Deletes every row whose task is not uploading.
	 */
	public boolean deleteNonLoadingTasks() {
		// The LOADING value goes in as text, e.g. "2", so rows of every other status are deleted;
		// the result is true when at least one row went.
		return db.delete("upload", "status != ?",
				new String[] { TaskState.LOADING.getValue() + "" }) > 0;
	}

	public Cursor queryAllTasks() {
		// Ascending status puts WAITING (0) first and SUCCESS (5) last.
		return db.query("upload", null, null, null, null, null, "status");
	}
}
