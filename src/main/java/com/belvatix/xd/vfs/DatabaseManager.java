/*
 * Stores file records in a SQLite table named collection, which is opened for writing on
 * construction and reopened through open() after close(). Rows are keyed by _id, which holds the
 * record's uuid, and point to their folder through parent_id, where '0' marks top-level rows.
 * listRoot and listChildren turn rows back into FileBaseInfo objects. save walks a folder tree
 * inside one transaction and rewrites every descendant's path from its parent. Lookups by path or
 * real path return the first column of the first match.
 */
package com.belvatix.xd.vfs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseManager {
	SQLiteDatabase database;

	Context context;

	CollectionDbHelper dbHelper;

	final String tag = "XDDatabaseManager";

	public DatabaseManager(Context context) {
		this.context = context;
		dbHelper = new CollectionDbHelper(this.context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Breadth-first walk: each node in the level is updated, then its children are read back from
	 * the table and given the path of the parent joined with their own name. Files are written at
	 * once; folders are gathered and written on the next call, which also fetches their children.
	 * An empty level ends the recursion. Example: saving "/docs" with child folder "x" and file
	 * "y.txt" writes "/docs/y.txt" on this level and "/docs/x" on the next.
	 */
	private void saveTree(List<FileBaseInfo> nodes) {
		if (null == nodes || nodes.size() == 0) {
			return;
		}
		List<FileBaseInfo> list = new ArrayList<FileBaseInfo>();
		for (FileBaseInfo item : nodes) {

			this.update(item);
			List<FileBaseInfo> subList = this.listChildren(item.getUuid());
			for (FileBaseInfo node : subList) {
				node.setPath(PathUtils.joinPath(item.getPath(),
						node.getName()));
				if (node.isDir()) {
					list.add(node);
				} else {
					this.update(node);
				}
			}

		}
		saveTree(list);
	}

	/**
	 * Must be paired with endTransaction, which commits.
	 */
	public void beginTransaction() {
		database.beginTransaction();
	}

	/**
	 * 添加文件记录,路径已存在时不再插入
	 */

	public boolean insert(FileBaseInfo file) {
		// A path that is already stored also counts as success, so true does not mean a row was
		// added.
		boolean rt = true;
		if (!this.isPathPresent(file.getPath())) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("_id", file.getUuid());
			initialValues.put("path", file.getPath());
			initialValues.put("real_path",
					file.getRealPath());
			initialValues.put("name", file.getName());
			initialValues.put("size", file.getSize());
			initialValues.put("pin_yin_key",
					file.getNamePinyinKey());

			initialValues.put("join_time",
					file.getJoinTime());
			initialValues.put("last_modified",
					file.getModifyTime());
			initialValues.put("is_dir",
					file.isDir() ? 1 : 0);
			initialValues.put("is_hidden", file
					.isHidden() ? 1 : 0);
			initialValues.put("source", file.getSource());
			initialValues.put("parent_id",
					file.getParentId());
			initialValues.put("is_revisable",
					file.getWritable());

			// SQLiteDatabase.insert returns the new row id, or -1 on error, so only a positive id
			// reports success.
			if (database.insert("collection", null,
					initialValues) > 0) {
				rt = true;
			} else {
				rt = false;
			}
		}
		return rt;

	}

	public boolean isPathPresent(String mPath) {
		boolean rt = false;
		Cursor cursor = database.query("collection", null,
				"path = ?", new String[] { mPath },
				null, null, null);

		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			rt = true;
			cursor.close();

		} else {
			cursor.close();
		}
		return rt;

	}

	public String findIdByPath(String mPath) {
		String rt = "";
		Cursor cursor = database.query("collection", null,
				"path = ?", new String[] { mPath },
				null, null, null);

		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			// Column 0 is the same column that listRoot and listChildren read as the uuid; an
			// empty string means no row matched.
			rt = cursor.getString(0);
			cursor.close();
		} else {
			cursor.close();
		}
		return rt;

	}

	public void endTransaction() {
		// Every transaction ended here is marked successful first, so all writes since
		// beginTransaction are committed.
		database.setTransactionSuccessful();
		database.endTransaction();

	}

	public boolean update(FileBaseInfo file) {
		boolean rt = false;
		ContentValues args = new ContentValues();
		args.put("_id", file.getUuid());
		args.put("path", file.getPath());
		args.put("real_path", file.getRealPath());
		args.put("name", file.getName());
		args.put("pin_yin_key", file.getNamePinyinKey());
		args.put("size", file.getSize());
		args.put("join_time", file.getJoinTime());
		args.put("last_modified", file.getModifyTime());
		args.put("is_dir", file.isDir() ? 1 : 0);
		args.put("is_hidden", file.isHidden() ? 1 : 0);
		args.put("source", file.getSource());
		args.put("parent_id", file.getParentId());
		args.put("is_revisable", file.getWritable());
		// Matches by uuid, not by path, and returns true when at least one row changed; a record
		// that was never inserted updates nothing and returns false.
		if (database.update("collection", args,
				"_id = ?",
				new String[] { file.getUuid() }) > 0) {
			rt = true;
		}
		return rt;
	}

	public String findIdByRealPath(String realPath) {
		String rt = "";
		Cursor cursor = database.query("collection", null,
				"real_path = ?",
				new String[] { realPath }, null, null, null);

		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			rt = cursor.getString(0);
			cursor.close();
		} else {
			cursor.close();
		}
		return rt;

	}

	/**
	 * 获取根目录下的文件
	 */

	public List listRoot() {
		List list = null;
		// Top-level rows are those whose parent_id is the string '0'. Group id is fixed to 1, the
		// suffix is derived from the name rather than stored, and is_dir and is_hidden become true
		// only for the value 1. With no rows the result is an immutable empty list.
		Cursor cursor = database.query("collection", null,
				"parent_id = '0'", null, null,
				null, null);
		if (cursor.moveToFirst()) {
			list = new ArrayList();
			do {
				FileBaseInfo file = new FileBaseInfo();
				file.setUuid(cursor.getString(0));
				file.setGroupId(1);
				file.setPath(cursor.getString(cursor
						.getColumnIndex("path")));
				file.setRealPath(cursor.getString(cursor
						.getColumnIndex("real_path")));
				file.setSize(cursor.getLong(cursor
						.getColumnIndex("size")));
				file.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				file.setNamePinyinKey(cursor.getString(cursor
						.getColumnIndex("pin_yin_key")));
				file.setSuffix(PathUtils.getFileExtension(file
						.getName()));
				file.setJoinTime(cursor.getLong(cursor
						.getColumnIndex("join_time")));
				file.setModifyTime(cursor.getLong(cursor
						.getColumnIndex("last_modified")));
				file.setIsDir(cursor.getInt(cursor
						.getColumnIndex("is_dir")) == 1 ? true
						: false);
				file.setIsHidden(cursor.getInt(cursor
						.getColumnIndex("is_hidden")) == 1 ? true
						: false);
				file.setSource(cursor.getInt(cursor
						.getColumnIndex("source")));
				file.setParentId(cursor.getString(cursor
						.getColumnIndex("parent_id")));
				file.setWritable(cursor.getInt(cursor
						.getColumnIndex("is_revisable")));
				list.add(file);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			list = Collections.emptyList();
		}
		return list;
	}

	public boolean save(FileBaseInfo collection) {
		// 将数据保存到数据库中
		this.beginTransaction();
		List<FileBaseInfo> lists = new ArrayList<FileBaseInfo>();
		lists.add(collection);
		this.saveTree(lists);
		this.endTransaction();
		// The result is always true, whatever the individual updates returned.
		return true;

	}

	public void close() {
		database.close();
	}

	/**
	 * Opens the database again after close(); the constructor already opens it.
	 */
	public void open() {
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
	}

	public boolean delete(FileBaseInfo item) {
		// Deletes by uuid; true when a row was removed.
		return database.delete("collection",
				"_id = ?",
				new String[] { item.getUuid() }) > 0;
	}

	/**
	 * Same query and result as isPathPresent.
	 */
	public boolean hasPath(String mPath) {

		boolean rt = false;
		Cursor cursor = database.query("collection", null,
				"path = ?", new String[] { mPath },
				null, null, null);

		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			rt = true;
			cursor.close();

		} else {
			cursor.close();
		}
		return rt;
	}

	/**
	 * 列出文件夹下的直接子项
	 * 
	 * @param parent_id
	 *            父文件夹的id
	 */

	public List listChildren(String parent_id) {
		List list = null;
		// Builds records the same way as listRoot, for rows whose parent_id equals the given id;
		// no match gives an immutable empty list that callers cannot add to.
		Cursor cursor = database.query("collection", null,
				"parent_id=?",
				new String[] { parent_id }, null, null, null);
		if (cursor.moveToFirst()) {
			list = new ArrayList();
			do {
				FileBaseInfo file = new FileBaseInfo();
				file.setUuid(cursor.getString(0));
				file.setGroupId(1);
				file.setPath(cursor.getString(cursor
						.getColumnIndex("path")));
				file.setRealPath(cursor.getString(cursor
						.getColumnIndex("real_path")));
				file.setSize(cursor.getLong(cursor
						.getColumnIndex("size")));
				file.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				file.setSuffix(PathUtils.getFileExtension(file
						.getName()));
				file.setNamePinyinKey(cursor.getString(cursor
						.getColumnIndex("pin_yin_key")));
				file.setJoinTime(cursor.getLong(cursor
						.getColumnIndex("join_time")));
				file.setModifyTime(cursor.getLong(cursor
						.getColumnIndex("last_modified")));
				file.setIsDir(cursor.getInt(cursor
						.getColumnIndex("is_dir")) == 1 ? true
						: false);
				file.setIsHidden(cursor.getInt(cursor
						.getColumnIndex("is_hidden")) == 1 ? true
						: false);
				file.setSource(cursor.getInt(cursor
						.getColumnIndex("source")));
				file.setParentId(cursor.getString(cursor
						.getColumnIndex("parent_id")));
				file.setWritable(cursor.getInt(cursor
						.getColumnIndex("is_revisable")));
				list.add(file);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			list = Collections.emptyList();
		}
		return list;
	}

}
