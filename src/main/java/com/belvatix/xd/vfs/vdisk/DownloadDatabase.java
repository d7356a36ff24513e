/*
 * Keeps one row per transfer task in a SQLite table named download, created if absent when the
 * object is built. Rows are keyed by task id. insert and update copy every tracked field of a
 * task, while the two queries return cursors sorted by status.
 */
package com.belvatix.xd.vfs.vdisk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvatix.xd.vfs.CollectionDbHelper;

public class DownloadDatabase {

	final String tag = "XDDatabaseManager";

	SQLiteDatabase db;
	CollectionDbHelper helper;
	Context context;

	public DownloadDatabase(Context context) {
		this.context = context;
		helper = new CollectionDbHelper(context);
		
		String createTableSQL = "CREATE TABLE IF NOT EXISTS download(_id VARCHAR PRIMARY KEY NOT NULL, url VARCHAR NOT NULL, target_path VARCHAR, name VARCHAR NOT NULL, time INTEGER, total_size INTEGER, current_size INTEGER, status INTEGER, error INTEGER, ext1 VARCHAE, ext2 VARCHAR)";
		
		// CREATE TABLE IF NOT EXISTS leaves an existing table and its rows untouched, so this can
		// run on every construction.
		db = helper.getWritableDatabase();
		db.execSQL(createTableSQL);
	}


	/**
	 * Deletes every row whose status differs from the LOADING value, and returns true when at
	 * least one row was removed.
	 */
	public boolean clearFinished() {
		return (db.delete("download",
						"status != ?",
						new String[] { TaskState.LOADING.getValue() +""}) > 0);
	}

	public boolean insert(VdiskFileTask vdiskTask) {
		ContentValues values = new ContentValues();
		values.put("_id", vdiskTask.getTaskId());
		values.put("url", vdiskTask.getUrl());
		values.put("target_path", vdiskTask.getTargetPath());
		values.put("name", vdiskTask.getFileName());
		values.put("time",vdiskTask.getCreateTime());
		values.put("total_size", vdiskTask.getTotalSize());
		values.put("current_size", vdiskTask.getCurrentSize());
		values.put("status", vdiskTask.getStatus().getValue());
		values.put("error",vdiskTask.getErrorCode());

		
		// insert gives -1 on failure, such as an _id already present, which yields false. The ext1
		// and ext2 columns are never written.
		return (db.insert("download", null, values) > 0);
	}

	public Cursor queryAll() {
		return db.query(
				"download",
				null,
				null,
				null,
				null,
				null,
				"status");
	}

	/**
	 * Selects rows whose status column is not 5, the same rows cancelAll walks. The caller owns
	 * the returned cursor.
	 */
	public Cursor queryUnfinished(){
		return db.query(
				"download",
				null,
				"status != 5",
				null,
				null,
				null,
				"status");
	}
	
	public boolean update(VdiskFileTask vdiskTask) {

		boolean flag = false;
		if (vdiskTask != null) {

			ContentValues values = new ContentValues();
			values.put("_id", vdiskTask.getTaskId());
			values.put("url",vdiskTask.getUrl());
			values.put("target_path",vdiskTask.getTargetPath());
			values.put("name", vdiskTask.getFileName());
			values.put("time", vdiskTask.getCreateTime());
			values.put("total_size",vdiskTask.getTotalSize());
			values.put("current_size",vdiskTask.getCurrentSize());
			values.put("status",vdiskTask.getStatus().getValue());
			values.put("error",vdiskTask.getErrorCode());

			// Matches on _id only, so a task whose row was never inserted updates nothing and
			// returns false. A null task also returns false.
			if (db.update("download", values,
					"_id = ?", new String[] { vdiskTask.getTaskId() })>0) {
				flag = true;
			}
		}
		return flag;
	}

}
