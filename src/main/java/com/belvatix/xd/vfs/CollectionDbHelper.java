/*
 * Creates and seeds the local SQLite database behind the collection view. On first open the helper
 * builds the collection table inside one transaction. It then inserts a root row and five
 * top-level folder rows taken from defaultItems. createCollectionTable turns each FileBaseInfo
 * into a ContentValues row. onUpgrade empties the table before running the same creation path
 * again, so every version change restarts from those defaults.
 */
package com.belvatix.xd.vfs;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.IdGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Owns the "collection" table in belvatix_xd.db at schema version 1; onUpgrade drops it and
 * rebuilds it, so raising the version discards every stored row.
 */
public class CollectionDbHelper extends SQLiteOpenHelper {

	public CollectionDbHelper(Context context) {
		// Database file name, default cursor factory (null) and version 1; changing the version
		// number is what makes SQLiteOpenHelper call onUpgrade.
		super(context, "belvatix_xd.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		android.util.Log.i("TAG","create table start...");
		// Table creation and the seed inserts share this transaction, so they are committed
		// together when endTransaction runs after setTransactionSuccessful.
		db.beginTransaction();
		createCollectionTable(db);
		db.setTransactionSuccessful();
		db.endTransaction();
		android.util.Log.i("TAG","create table over...");
	}

	private void createCollectionTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS collection"
				+ "(_id VARCHAR PRIMARY KEY NOT NULL, "
				+ "path VARCHAR NOT NULL, "
				+ "real_path VARCHAR, "
				+ "name VARCHAR NOT NULL, "
				+ "size INTEGER, " + "pin_yin_key VARCHAR NOT NULL, "
				+ "join_time INTEGER, " + "last_modified INTEGER, "
				+ "last_open_time INTEGER, " + "is_dir INTEGER NOT NULL, "
				+ "is_hidden INTEGER NOT NULL, " + "source INTEGER NOT NULL, "
				+ "url VARCHAR, " + "parent_id VARCHAR NOT NULL, "
				+ "is_revisable INTEGER NOT NULL, " + "ext1 VARCHAE, "
				+ "ext2 VARCHAR)");

		// The list is raw, so each element is cast back to FileBaseInfo inside the loop.
		List defaults = defaultItems();
		Iterator iter = defaults.iterator();
        while(iter.hasNext()) {
           FileBaseInfo i = (FileBaseInfo) iter.next();
           ContentValues cv = new ContentValues();
           // The row key comes from a new generateId call, not from the uuid already set on the
           // item in defaultItems.
           cv.put("_id", IdGenerator.generateId());
           cv.put("path", i.getPath());
           cv.put("name",i.getName());
           cv.put("size", i.getSize());
           cv.put("pin_yin_key", i.getNamePinyinKey());
           cv.put("join_time", i.getJoinTime());
           cv.put("last_modified", i.getModifyTime());
           // Booleans are stored as 1 or 0 in INTEGER NOT NULL columns; real_path, last_open_time,
           // url, ext1 and ext2 are not put and stay null.
           cv.put("is_dir", i.isDir() ? 1:0);
           cv.put("is_hidden", i.isHidden() ? 1:0);
           cv.put("source", i.getSource());
           cv.put("parent_id", i.getParentId());
           // getWritable feeds is_revisable, and every seed item sets it to 0.
           cv.put("is_revisable",i.getWritable());
           db.insert("collection", null, cv);
         }
	}

	/**
	 * Builds six directory records in insertion order. The first is the root at "/" with an empty
	 * name and parent id "-1". Then come five folders whose path is "/" plus the name, each with
	 * parent id "0", size 0 and an uppercase letter key. Each record reads the clock separately,
	 * so their times can differ by a few milliseconds. Duration and last-open time are set here,
	 * but createCollectionTable writes neither.
	 */
	List defaultItems()
	{
		List l = new ArrayList();
		FileBaseInfo root = new FileBaseInfo();
	    root.setUuid(IdGenerator.generateId());
	    root.setPath("/");
	    root.setName("");
	    root.setNamePinyinKey("");
	    root.setIsDir(true);
	    root.setIsHidden(false);
   	    long time = System.currentTimeMillis();
	    root.setJoinTime(time);
	    root.setLastOpenTime(time);
	    root.setModifyTime(time);
	    root.setSize(0L);
	    root.setParentId("-1");
	    root.setDuration("-1");
	    root.setWritable(0);
	    l.add(root);

		FileBaseInfo document = new FileBaseInfo();
	    document.setUuid(IdGenerator.generateId());
	    document.setPath("/电子书");
	    document.setName("电子书");
	    document.setNamePinyinKey("DZS");
	    document.setIsDir(true);
	    document.setIsHidden(false);
	    time = System.currentTimeMillis();
	    document.setJoinTime(time);
	    document.setLastOpenTime(time);
	    document.setModifyTime(time);
	    document.setSize(0L);
	    document.setParentId("0");
	    document.setDuration("0");
	    document.setWritable(0);
	    l.add(document);

	    FileBaseInfo word = new FileBaseInfo();
	    word.setUuid(IdGenerator.generateId());
	    word.setPath("/文档");
	    word.setName("文档");
	    word.setNamePinyinKey("WD");
	    word.setIsDir(true);
	    word.setIsHidden(false);
	    time = System.currentTimeMillis();
	    word.setJoinTime(time);
	    word.setLastOpenTime(time);
	    word.setModifyTime(time);
	    word.setSize(0L);
	    word.setParentId("0");
	    word.setWritable(0);
	    l.add(word);

	    FileBaseInfo photo = new FileBaseInfo();
	    photo.setUuid(IdGenerator.generateId());
	    photo.setPath("/图片");
	    photo.setName("图片");
	    photo.setNamePinyinKey("TP");
	    photo.setIsDir(true);
	    photo.setIsHidden(false);
	    time = System.currentTimeMillis();
	    photo.setJoinTime(time);
	    photo.setLastOpenTime(time);
	    photo.setModifyTime(time);
	    photo.setSize(0L);
	    photo.setParentId("0");
	    photo.setWritable(0);
	    l.add(photo);

	    FileBaseInfo music = new FileBaseInfo();
	    music.setUuid(IdGenerator.generateId());
	    music.setPath("/音乐");
	    music.setName("音乐");
	    music.setNamePinyinKey("YY");
	    music.setIsDir(true);
	    music.setIsHidden(false);
	    time = System.currentTimeMillis();
	    music.setJoinTime(time);
	    music.setLastOpenTime(time);
	    music.setModifyTime(time);
	    music.setSize(0L);
	    music.setParentId("0");
	    music.setWritable(0);
	    l.add(music);
	    
	    FileBaseInfo video = new FileBaseInfo();
	    video.setUuid(IdGenerator.generateId());
	    video.setPath("/视频");
	    video.setName("视频");
	    video.setNamePinyinKey("SP");
	    video.setIsDir(true);
	    video.setIsHidden(false);
	    time = System.currentTimeMillis();
	    video.setJoinTime(time);
	    video.setLastOpenTime(time);
	    video.setModifyTime(time);
	    video.setSize(0L);
	    video.setParentId("0");
	    video.setWritable(0);
	    l.add(video);
	    
	    return l;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        android.util.Log.i( "TAG", "contactsmanager.db Upgrade..." );
		// Dropping first matters: the CREATE TABLE IF NOT EXISTS in onCreate would otherwise keep
		// the old table and insert the default rows again under new ids.
		db.execSQL("DROP TABLE IF EXISTS collection");
		onCreate( db );

	}

}
