/*
 * Stores a reader's books, reading positions, chapter lists, bookmarks and notes in a local SQLite
 * database and maps rows to and from the app's bean objects. Every constructor opens one writable
 * handle and keeps it in a field that all later queries and writes share, so closeDB must come
 * last. Book rows live in BOOK_INFO and are split by the bookshelf column: 1 for shelf books and 0
 * for reading history. Chapters, bookmarks and notes sit in their own tables keyed by bookid, and
 * bookmark queries keep only rows whose type is 0.
 */
package com.zalratec.core.engine.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.l.core.bean.CoreChapter;
import com.l.core.bean.CoreNoteEntry;
import com.l.reader.content.BookState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 数据库操作
 *
 */
public class CoreBookDB extends SQLiteOpenHelper {
	/**
	 * Table names used by the ContentValues-based calls; the raw SQL strings below spell the same
	 * names out literally, so a rename must change both.
	 */
	private final String bookInfoTable = "BOOK_INFO";
	private final String bookMarkNoteTable = "BOOK_MARK_NOTE";
	private final String bookNoteTable = "BOOK_NOTE";
	private final String bookChapterTable = "BOOK_CHAPTER";
	/**
	 * Shared handle opened in each constructor and used by every method; opening it runs onCreate
	 * or onUpgrade first when the file is new or at an older version.
	 */
	private SQLiteDatabase database;

	/**
	 * Uses the fixed file corebook.db at schema version 2, so an older file goes through onUpgrade
	 * when the handle is opened here.
	 */
	public CoreBookDB(Context context) {
		super(context, "corebook.db", null, 2);
		database = getWritableDatabase();
	}

	/**
	 * Lets the caller choose file name, cursor factory and version; the handle is opened at once,
	 * as in the default constructor.
	 */
	public CoreBookDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		database = getWritableDatabase();
	}

	/**
	 * Same as the previous constructor but also passes an error handler to SQLiteOpenHelper.
	 */
	public CoreBookDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, DatabaseErrorHandler handler) {
		super(context, name, factory, version, handler);
		database = getWritableDatabase();
	}

	/**
	 * Returns the BOOK_INFO rows for one bookshelf value (1 shelf, 0 history) with the most
	 * recently read first, or null rather than an empty list when there are none.
	 */
	private ArrayList loadBookShelf(int type) {
		ArrayList localArrayList = null;
		// The int is turned into a string because rawQuery binds arguments only as strings.
		Cursor localCursor = database.rawQuery("SELECT * FROM BOOK_INFO WHERE bookshelf=? ORDER BY last_read_time DESC", new String[] { ""+type });
		if ((localCursor != null) && (localCursor.getCount() > 0))
		   localArrayList = readHistories(localCursor);
		else if (localCursor != null)
			localCursor.close();
		return localArrayList;
	}

	/**
	 * Turns every row of the cursor into a CoreDBHistory, reading columns by name, so column order
	 * in the table does not matter; the "name" column fills bookname and "current_char_index"
	 * fills startIndex.
	 */
	private static ArrayList readHistories(Cursor result) {
	  ArrayList localArrayList = new ArrayList();
	  boolean hasResult = result.moveToFirst();
	  while (hasResult) {
	    CoreDBHistory history = new CoreDBHistory();
	    history.setAuthor(result.getString(result.getColumnIndex("author")));
	    history.setBookcover(result.getString(result.getColumnIndex("bookcover")));
	    history.setBookid(result.getString(result.getColumnIndex("bookid")));
	    history.setBookname(result.getString(result.getColumnIndex("name")));
	    history.setBookpath(result.getString(result.getColumnIndex("path")));
	    history.setBooksize(result.getString(result.getColumnIndex("booksize")));
	    history.setLastCreateTime(result.getString(result.getColumnIndex("last_create_time")));
	    history.setChapterFilePath(result.getString(result.getColumnIndex("chapter_file_path")));
	    history.setChapterid(result.getInt(result.getColumnIndex("current_chapter_index")));
	    history.setEncode(result.getString(result.getColumnIndex("encode")));
	    history.setLastReadTime(result.getLong(result.getColumnIndex("last_read_time")));
	    history.setParamid(result.getInt(result.getColumnIndex("current_param_index")));
	    history.setReadTime(result.getInt(result.getColumnIndex("readtimes")));
	    history.setStartIndex(result.getInt(result.getColumnIndex("current_char_index")));
	    history.setType(result.getInt(result.getColumnIndex("type")));
	    history.setFullChapter(result.getInt(result.getColumnIndex("is_full_chapter")));
	    localArrayList.add(history);
	    hasResult = result.moveToNext();
	  }
	    // The cursor is closed here, so callers must not read from it after this returns.
	    result.close();
	  return localArrayList;
	}

    /**
     * Runs a note query and builds one CoreNoteEntry per row; returns null, not an empty list,
     * when nothing matches.
     */
    private ArrayList queryBookNotes(String sql, String[] args) {
    	 ArrayList localArrayList = null;
    	  Cursor localCursor = database.rawQuery(sql, args);
    	  if ((localCursor != null) && (localCursor.getCount() > 0)) {
    	    localArrayList = new ArrayList();
    	    boolean flag = localCursor.moveToFirst();
    	    while (flag) {
    	      CoreNoteEntry note = new CoreNoteEntry();
    	      note.setEntryKey(localCursor.getString(localCursor.getColumnIndex("bookid")));
    	      note.setBookName(localCursor.getString(localCursor.getColumnIndex("book_name")));
    	      note.setChapterId(localCursor.getInt(localCursor.getColumnIndex("chapter_index")));
    	      note.setCharEndIndex(localCursor.getInt(localCursor.getColumnIndex("char_end_index")));
    	      note.setCharStartIndex(localCursor.getInt(localCursor.getColumnIndex("char_start_index")));
    	      // The chapter title is not stored in BOOK_NOTE; it is looked up by chapter index in
    	      // the book currently held by BookState.instance, so notes read this way take their
    	      // titles from that open book.
    	      CoreChapter chapter = BookState.instance.getChapter(note.getChapterId());
    	      note.setChapterTitle(chapter.getTitle());
    	      note.setColor(localCursor.getInt(localCursor.getColumnIndex("color")));
    	      note.setNoteText(localCursor.getString(localCursor.getColumnIndex("note_text")));
    	      note.setParamEndIndex(localCursor.getInt(localCursor.getColumnIndex("param_end_index")));
    	      note.setParamStartIndex(localCursor.getInt(localCursor.getColumnIndex("param_start_index")));
    	      note.setSrcText(localCursor.getString(localCursor.getColumnIndex("src_text")));
    	      note.setTime(localCursor.getString(localCursor.getColumnIndex("date")));
    	      note.setType(localCursor.getInt(localCursor.getColumnIndex("type")));
    	      localArrayList.add(note);
    	      flag = localCursor.moveToNext();
    	    }
    	    localCursor.close();
    	  } else if (localCursor != null)
    	    localCursor.close();
    	  return localArrayList;
   }

   /**
    * Builds the bookmark list for a query whose placeholders are bookid and, when chaptId is 0 or
    * more, chapter_index. For example, selectBookMark("b1", 3) binds {"b1", "3", "0"}, while
    * selectAllMark("b1") passes -1 and binds {"b1", "0"}. A negative chaptId must therefore go
    * with SQL that has no chapter placeholder.
    */
   private List queryBookMarks(String sql,String bookid,int chaptId) {
		    // Appending the type filter restricts results to bookmarks, which addBookMark stores
		    // with type 0.
		    String argsql = sql + " and type = ?";
		    String[] sqlArgs;
		    if (chaptId >= 0) {
		      sqlArgs = new String[] { bookid, String.valueOf(chaptId), "0" };
		    } else {
		      sqlArgs = new String[] { bookid, "0" };
		    }
		    Cursor localCursor = database.rawQuery(argsql, sqlArgs);
		    int result = 0;
		    if (localCursor != null)
		      result = localCursor.getCount();

		    if ((localCursor != null) && (result > 0)) {
		      List localArrayList = new ArrayList();
		      boolean flag = localCursor.moveToFirst();
		      while (flag) {
		    	CoreDBMark mark = new CoreDBMark();
		        mark.setChapterTitle(localCursor.getString(localCursor.getColumnIndex("chapter_title")));
		        mark.setMarkTime(localCursor.getString(localCursor.getColumnIndex("date")));
		        mark.setMarkContent(localCursor.getString(localCursor.getColumnIndex("content")));
		        mark.setChapterid(localCursor.getInt(localCursor.getColumnIndex("chapter_index")));
		        mark.setParamid(localCursor.getInt(localCursor.getColumnIndex("param_index")));
		        mark.setStartIndex(localCursor.getInt(localCursor.getColumnIndex("start_index")));
		        mark.setBookid(localCursor.getString(localCursor.getColumnIndex("bookid")));
		        // The fontsize column carries the mark position string, matching how addBookMark
		        // writes it.
		        mark.setMarkPosition(localCursor.getString(localCursor.getColumnIndex("fontsize")));
		        localArrayList.add(mark);
		        flag = localCursor.moveToNext();
		      }
		      localCursor.close();
		      return localArrayList;
		    }
		    if (localCursor != null)
		      localCursor.close();
		    // Null is returned when no bookmarks match, so callers must check for null instead of
		    // an empty list.
		    return null;
   }

	private static String[] getTableColumns(SQLiteDatabase db,
			String tableName) {
		Cursor cursor = null;
		String[] attributes = null;
		try {
			String mSql = "PRAGMA table_info(" + tableName + ")";
			cursor = db.rawQuery(mSql, null);
			if (cursor != null) {
				int nColumn = cursor.getColumnIndex("name");
				if (-1 != nColumn) {
					attributes = new String[cursor.getCount()];
					cursor.moveToFirst();
					int i = 0;
					while (!cursor.isAfterLast()) {
						attributes[i] = cursor.getString(nColumn);
						i++;
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return attributes;
	}

	// 添加一本书的章节信息
	public void addBookChapter(BookState bookState) {
		// 首先删除之前的章节信息 再进行下一步
		deleteChapter(bookState.getBookId());
		// The old chapter rows for this bookid have already been deleted at this point, so a null
		// or empty chapter list leaves the book with no stored chapters.
		List<CoreChapter> chapters = bookState.getChapters();
		if (chapters != null && !chapters.isEmpty()) {
			// Batching all inserts in one transaction commits them together instead of once per
			// chapter row.
			database.beginTransaction();
			int size = chapters.size();
			ContentValues cv = null;
			for (int i = 0; i < size; i++) {
				cv = new ContentValues();
				CoreChapter chapter = chapters.get(i);
				cv.put("bookid", bookState.getBookId());
					cv.put("type", chapter.getType());
					cv.put("chapter_title", chapter.getTitle());
					cv.put("char_start_index", chapter.getStartIndex());
					cv.put("char_end_index", chapter.getEndIndex());
					cv.put("file_name", chapter.getTmpName());
					cv.put("file_path", chapter.getTmpPath());
					cv.put("chapter_index", chapter.getIndex());
				database.insert(bookChapterTable, null, cv);
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	// 添加一本书到历史记录或者书架
	public boolean addBookHistory(CoreDBHistory book, int type) {
		// Inserts a new BOOK_INFO row with the given bookshelf value (1 shelf, 0 history) without
		// checking for an existing row, so calling it twice for the same bookid stores two rows;
		// addNearlyReadfBookInfo checks before calling it.
		ContentValues cv;
		cv = new ContentValues();
		cv.put("bookcover", book.getBookcover());
		cv.put("last_create_time", book.getBookLastCreateTime());
		cv.put("booksize", book.getBooksize());
		cv.put("encode", book.getEncode());
		cv.put("current_chapter_index", book.getChapterid());
		cv.put("current_param_index", book.getParamid());
		cv.put("current_char_index", book.getStartIndex());
		cv.put("chapter_file_path", book.getChapterFilePath());
		cv.put("type", book.getType());
		cv.put("name", book.getBookname());
		cv.put("path", book.getBookpath());
		cv.put("author", book.getAuthor());
		// The read counter always starts at 1 on insert.
		cv.put("readtimes", 1);
		cv.put("bookshelf", type);
		cv.put("is_full_chapter",book.isFullChapter());
		cv.put("last_read_time", book.getLastReadTime());
		cv.put("bookid", book.getBookid());
		// 插入到数据库中
		long id = database.insert(bookInfoTable, null, cv);
		cv.clear();
		// SQLiteDatabase.insert returns -1 on failure and a positive row id on success, which is
		// what this test turns into a boolean.
		if (id > 0) {
			return true;
		}
		return false;
	}

	// 添加书签
	public boolean addBookMark(CoreDBMark bookMark) {
		// Writes a bookmark row; fields not set here, such as mark_note_id and end_index, stay
		// null.
		ContentValues cv;
		cv = new ContentValues();
		cv.put("chapter_title", bookMark.getChapterTitle());
		cv.put("content", bookMark.getMarkContent());
		cv.put("date", bookMark.getMarkTime());
		cv.put("bookid", bookMark.getBookid());
		cv.put("chapter_index", bookMark.getChapterid());
		cv.put("param_index", bookMark.getParamid());
		cv.put("start_index", bookMark.getStartIndex());
		cv.put("fontsize", bookMark.getMarkPosition());
		// Type 0 is the value queryBookMarks and deleteBookMark filter on, so bookmarks stored
		// with another type would not be found by them.
		cv.put("type", 0);
		long id = database.insert(bookMarkNoteTable, null, cv);
		cv.clear();
		if (id > 0) {
			return true;
		} else {
			return false;
		}
	}

    public boolean addBookNote(CoreNoteEntry note){
    	  ContentValues localContentValues = new ContentValues();
		  localContentValues.put("bookid", note.getEntryKey());
		  // note_id is derived from the selected source text with Md5Util.md5Hex; updateBookNote
		  // locates notes by the same value, so notes with identical source text share one note_id
		  // and are updated together.
		  localContentValues.put("note_id", Md5Util.md5Hex(note.getSrcText()));
		  localContentValues.put("book_name", note.getBookName());
		  localContentValues.put("chapter_index", Integer.valueOf(note.getChapterId()));
		  localContentValues.put("param_start_index", Integer.valueOf(note.getParamStartIndex()));
		  localContentValues.put("param_end_index", Integer.valueOf(note.getParamEndIndex()));
		  localContentValues.put("char_start_index", Integer.valueOf(note.getCharStartIndex()));
		  localContentValues.put("char_end_index", Integer.valueOf(note.getCharEndIndex()));
		  localContentValues.put("date", note.getTime());
		  localContentValues.put("src_text", note.getSrcText());
		  localContentValues.put("note_text", note.getNoteText());
		  localContentValues.put("type", Integer.valueOf(note.getType()));
		  localContentValues.put("color", Integer.valueOf(note.getColor()));
		  long id = database.insert(bookNoteTable, null, localContentValues);
		  localContentValues.clear();
		if (id > 0) {
			return true;
		} else {
			return false;
		}
    }


	// 将一本书添加到书架
	public boolean addBookShelf(ArrayList books) {
		// Inserts every entry as a shelf book inside one transaction; each element must be a
		// CoreDBHistory or the cast fails. One ContentValues is reused and cleared after each
		// insert so no value from one book leaks into the next row.
		ContentValues cv = new ContentValues();
		database.beginTransaction();
		int i = 0;
		int size = books.size();
		CoreDBHistory localCoreDBHistory;
		while (i < size) {
			localCoreDBHistory = (CoreDBHistory) books.get(i);
			cv.put("bookcover", localCoreDBHistory.getBookcover());
			cv.put("last_create_time", localCoreDBHistory.getBookLastCreateTime());
			cv.put("booksize", localCoreDBHistory.getBooksize());
			cv.put("encode", localCoreDBHistory.getEncode());
			cv.put("bookid", localCoreDBHistory.getBookid());
			cv.put("current_chapter_index", localCoreDBHistory.getChapterid());
			cv.put("current_param_index", localCoreDBHistory.getParamid());
			cv.put("current_char_index", localCoreDBHistory.getStartIndex());
			cv.put("chapter_file_path", localCoreDBHistory.getChapterFilePath());
			cv.put("type", localCoreDBHistory.getType());
			cv.put("name", localCoreDBHistory.getBookname());
			cv.put("path", localCoreDBHistory.getBookpath());
			cv.put("author", localCoreDBHistory.getAuthor());
			cv.put("readtimes", 1);
			// Unlike addBookHistory, this bulk insert always files books under the shelf value 1.
			cv.put("bookshelf", 1);
			cv.put("is_full_chapter", localCoreDBHistory.isFullChapter());
			cv.put("last_read_time", localCoreDBHistory.getLastReadTime());
			database.insert(bookInfoTable, null, cv);
			cv.clear();
			i++;
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		// The result of each insert is not checked, so true is returned even if some rows were not
		// written.
		return true;
	}

	// 添加书架中的一本书
	public boolean addBookShelfBook(CoreDBHistory book) {
		// Shelf books use bookshelf value 1, the value selectBookShelfBook and isBookShelf read.
		return addBookHistory(book, 1);
	}

	// 添加历史记录
	public boolean addHistoryRecord(CoreDBHistory book) {
		// History records use bookshelf value 0, the value selectNearlyBook and isExistInHistory
		// read.
		return addBookHistory(book, 0);
	}

	// 添加最近阅读的书到数据库
	public boolean addNearlyReadfBookInfo(CoreDBHistory book) {
		// Records that a book was just read. With no history it inserts a row; if a history row
		// has the same path it updates that row; otherwise it inserts a new row, first removing
		// one entry when the history already holds 4 or more.
		List historyList = selectNearlyBook();
		// 如果前面没有阅读记录 直接添加
		if ((historyList == null) || (historyList.isEmpty())) {
			return addBookHistory(book, 0);
		}
		// 如果已经在数据库中则进行更新操作
		Iterator iterator = historyList.iterator();
		CoreDBHistory history ;
		while (iterator.hasNext()) {
			history = (CoreDBHistory) iterator.next();		
		// Existing history is matched by file path, while the update below matches by bookid and
		// bookshelf 0, so both must refer to the same row for the update to take effect.
		if (history.getBookpath().equals(book.getBookpath())) {
			// This only changes the in-memory list copy; the stored row changes through
			// updateNearlyReadfBook.
			history.setLastReadTime(book.getLastReadTime());
			return updateNearlyReadfBook(book);
		}
          
		}
		// 如果之前没有阅读过该书则判断是否超过了阅读记录的上限 如果超过了则删除最早阅读的一本书
		if (historyList.size() >= 4) {
			// The list is ordered by HistoryTimeComparator and the entry it places first is
			// deleted by bookid. For example, with 4 history rows a fifth book deletes one and
			// inserts one, leaving 4.
			Collections.sort(historyList, new HistoryTimeComparator(this));
			deleteNearlyReadBook(((CoreDBHistory) historyList.get(0))
					.getBookid());//如果超过阅读记录 就删除最旧的一本 
		}
		// Reached either when the history was under the cap or after one entry was removed.
		return addBookHistory(book, 0);
	}

	public void closeDB() {
		// Closes the shared handle; no other method of this object should be called afterwards.
		database.close();
	}

	// 删除指定书籍中的所有书签
	public boolean deleteAllBookMark(String bookId) {
		String whereClause = "bookid = ?";
		String[] whereArgs = { bookId };
		// Removes bookmark rows of every type for the book; returns false when none existed.
		int id = database.delete(bookMarkNoteTable, whereClause, whereArgs);
		if (id > 0) {
			return true;
		}
		return false;
	}
	
	//根据书id 删除对应的所有笔记
	public boolean deleteAllBookNote(String bookid){
		// Returns true only when at least one note row was removed.
		int row = database.delete(bookNoteTable, " bookid = ? ", new String[] { bookid });
		if(row > 0)
			return true;
		else 
			return false;
	}

	// 删除书签
	public boolean deleteBookMark(CoreDBMark bookMark) {
		// A bookmark is identified by book, chapter, paragraph and start index together, plus type
		// 0; all values are passed as strings because delete binds string arguments.
		String whereClause = "bookid = ? and chapter_index = ? and param_index = ? and start_index = ? and type = ?";
		String[] whereArgs = { new StringBuilder()
				.append(bookMark.getBookid()).toString(),
				new StringBuilder().append(bookMark.getChapterid()).toString(),
				new StringBuilder().append(bookMark.getParamid()).toString(),
				new StringBuilder().append(bookMark.getStartIndex())
						.toString(), "0" };
		int id = database
				.delete(bookMarkNoteTable, whereClause, whereArgs);
		if (id > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 删除笔记
	 */
	public boolean deleteBookNote(CoreNoteEntry note){
			// Notes are matched by book, chapter, paragraph range and type; character offsets and
			// note_id are not part of the match.
			int row = database.delete(bookNoteTable, " bookid = ? and chapter_index = ? and param_start_index = ? and param_end_index = ? and type = ? ", new String[] {
			 String.valueOf(note.getEntryKey()),
			 String.valueOf(note.getChapterId()), 
			 String.valueOf(note.getParamStartIndex()), 
			 String.valueOf(note.getParamEndIndex()),
			 String.valueOf(note.getType())
			});
			if(row > 0)
				return true;
			else 
				return false;
    }

	// 删除书架中的一本书
	public boolean deleteBookShelfBook(String paramString) {
		// Deletes every BOOK_INFO row with this bookid, history rows (bookshelf 0) included, since
		// bookshelf is not in the condition.
		int id = database.delete(bookInfoTable, " bookid = ?",
				new String[] { paramString });
		// Chapter rows are also removed, but the result reports only whether a BOOK_INFO row was
		// deleted.
		database.delete(bookChapterTable, " bookid = ?",
				new String[] { paramString });
		if (id > 0) {
			return true;
		}
		return false;
	}

	public void deleteChapter(String bookid) {
		database.delete(bookChapterTable, " bookid = ? ",
				new String[] { bookid });
	}

	public boolean deleteNearlyReadBook(final String bookid) {
		// Removes only the history row (bookshelf 0); the book's chapter rows and any shelf row
		// are kept, which is how addNearlyReadfBookInfo trims history.
		int id = database.delete(bookInfoTable, "bookid"
				+ " = ? and bookshelf = ?", new String[] { bookid,
				new StringBuilder().append(0).toString() });
		if (id > 0) {
			return true;
		}
		return false;
	}

	// 删除最近阅读的某本书
	public boolean deleteNearlyReadfBook(final CoreDBHistory book) {
		int id = database.delete(bookInfoTable, "bookid"
				+ " = ? and bookshelf = ?", new String[] {
				new StringBuilder().append(book.getBookid()).toString(),
				new StringBuilder().append(0).toString() });
		// Unlike deleteNearlyReadBook, this also drops the chapter rows for the bookid, even when
		// a shelf row for the same book remains.
		database.delete(bookChapterTable, "bookid" + " = ?",
				new String[] { book.getBookid() });
		if (id > 0) {
			return true;
		}
		return false;
	}

	// 读取书本的历史记录
	public ArrayList getReadHistory(int limit) {
		ArrayList list = null;
		// Reads from shelf and history rows alike, newest last_read_time first; limit becomes the
		// SQL LIMIT, so 5 yields at most the 5 most recently read rows, or null when the table is
		// empty.
		Cursor cursor = database.query(bookInfoTable, null, null, null,
				null, null, "last_read_time DESC", String.valueOf(limit));
		int length = cursor.getCount();
		if (cursor != null && length > 0) {
			list = readHistories(cursor);
		} else if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	public boolean isBookHistory(String bookid) {
		// Delegates with a time of 0.
		return isBookHistory(bookid, 0L);
	}

	public boolean isBookHistory(String bookid, long time) {
		boolean flag = false;
		// True when any BOOK_INFO row has this bookid, whatever its bookshelf value.
		Cursor cursor = database.rawQuery(
				"select * from BOOK_INFO WHERE bookid = ?", new String[] { bookid });
		if (cursor != null && cursor.getCount() > 0) {
			flag = true;
		} else {
			flag = false;
		}
		cursor.close();
		return flag;
	}

	public boolean isBookShelf(String bookid) {
		boolean flag = true;
		// True only when a row with this bookid has bookshelf value 1.
		Cursor cursor = database.rawQuery(
				"SELECT * FROM BOOK_INFO WHERE bookid = ? and bookshelf=? ",
				new String[] { bookid,
						new StringBuilder().append(1).toString() });
		int length = cursor.getCount();
		if (cursor != null && length > 0) {
			if (cursor != null) {
				cursor.close();
			}
			flag = true;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			flag = false;
		}
		return flag;
	}

	public boolean isExistInBookShelf(String bookid) {
		boolean flag = false;
		// Same check as isBookShelf: a row with this bookid and bookshelf value 1.
		Cursor cursor = database.rawQuery(
				"select * from BOOK_INFO WHERE bookid = ? and bookshelf = ?",
				new String[] { new StringBuilder().append(bookid).toString(),
						new StringBuilder().append(1).toString() });
		if (cursor != null && cursor.getCount() > 0) {
			flag = true;
		}else{
			flag =false;
		}
		cursor.close();
		return flag;
	}

	public boolean isExistInHistory(String bookid) {
		boolean flag = false;
		// True only when a history row (bookshelf 0) exists for this bookid.
		Cursor cursor = database.rawQuery(
				"select * from BOOK_INFO WHERE bookid = ? and bookshelf = ?",
				new String[] { new StringBuilder().append(bookid).toString(),
						new StringBuilder().append(0).toString() });
		if (cursor != null && cursor.getCount() > 0) {
			flag = true;
		}else{
			flag =false;
		}
		cursor.close();
		return flag;
	}

	public boolean isFullChapter(String bookid) {
		boolean flag = true;
		// Reads the first matching row; if several rows share the bookid, only that one decides
		// the answer.
		Cursor localCursor = database.rawQuery("select * from BOOK_INFO  where bookid = ? ", new String[] { bookid });
		if (localCursor != null) {
			if (localCursor.moveToFirst()) {
				// Only the stored value 1 counts as full; any other value gives false, and so does
				// a missing row.
				int i = localCursor.getInt(localCursor.getColumnIndex("is_full_chapter"));
				if (i == 1) {
					flag = true;
				} else {
					flag = false;
				}
				localCursor.close();
				return flag;
			}
			localCursor.close();
		}
		return false;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Creates all four tables; it works on the parameter because it runs inside
		// getWritableDatabase during construction, before the field is assigned. Column names here
		// must match the names the queries and ContentValues use.
		database.execSQL("CREATE TABLE "
				+ bookInfoTable
				+ " (_ID integer,bookid text,name text, path text,type integer,encode text,chapter_file_path text,current_chapter_index integer,current_param_index integer,current_char_index integer,readtimes integer,bookcover text,booksize text,last_create_time text,author text,bookshelf char,last_read_time long,is_full_chapter integer)");
		// Bookmarks are stored in BOOK_MARK_NOTE with type 0; notes have their own table,
		// BOOK_NOTE.
		database.execSQL("CREATE TABLE "
				+ bookMarkNoteTable
				+ "(bookid text,mark_note_id integer,chapter_index integer,param_index integer,char_index integer,start_index integer,end_index integer,date text,content text,chapter_title text,type integer,line_color integer,fontsize text)");
		database.execSQL("CREATE TABLE "
				+ bookChapterTable
				+ "(bookid text,type integer,chapter_title text,chapter_index integer,char_start_index integer,char_end_index integer,file_name text,file_path text)");

		database.execSQL("CREATE TABLE "
				+ bookNoteTable
				+ "(bookid text,book_name text,note_id integer,chapter_index integer,param_start_index integer,param_end_index integer,char_start_index integer,char_end_index integer,date text,src_text text,note_text text,type integer,color integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// The bookmark table is rebuilt only when both checks on the version pass; the whole
		// rebuild runs in one transaction so a failure rolls back to the old table.
		if (database.needUpgrade(oldVersion)
				&& (database.getVersion() == oldVersion)) {
			try {
				database.beginTransaction();
				// The existing table is renamed aside, an empty table with the current schema is
				// created, rows are copied back, then the renamed table is dropped.
				String tempTableName = bookMarkNoteTable + "_temp";
				database.execSQL("ALTER TABLE " + bookMarkNoteTable
						+ " RENAME TO " + tempTableName);
				database.execSQL("CREATE TABLE "
						+ bookMarkNoteTable
						+ "(bookid text,mark_note_id integer,chapter_index integer,param_index integer,char_index integer,start_index integer,end_index integer,date text,content text,chapter_title text,type integer,line_color integer,fontsize text)");
				// The column list is read from the newly created table, so the copy selects the
				// current schema's columns by name from the old data.
				String[] arrayOfString = getTableColumns(database,
						bookMarkNoteTable);
				// Falls back to SELECT * when no column list was found. Otherwise the names are
				// joined with commas, with only a trailing space after the last, giving for
				// example " bookid, mark_note_id, ..., fontsize ".
				String str = "*";
				if (arrayOfString != null) {
					str = " ";
					for (int i = 0; i < arrayOfString.length; i++)
						if (i == -1 + arrayOfString.length)
							str = str + arrayOfString[i] + " ";
						else
							str = str + arrayOfString[i] + ", ";
				}
				// INSERT without a column list fills columns by position, which matches because
				// the SELECT lists the new table's columns in table order.
				database.execSQL("INSERT INTO " + bookMarkNoteTable
						+ " SELECT " + str + " FROM " + tempTableName);
				database.execSQL("DROP TABLE IF EXISTS " + tempTableName);
				database.setTransactionSuccessful();
			} catch (SQLException exception) {
				exception.printStackTrace();
			} catch (Exception exception) {
				exception.printStackTrace();
			} finally {
				database.endTransaction();
			}
		}
		// Moving to version 2 adds the notes table, which onCreate already builds for new files.
		if (newVersion == 2) {
			database.execSQL("CREATE TABLE "
					+ bookNoteTable
					+ "(bookid text,book_name text,note_id integer,chapter_index integer,param_start_index integer,param_end_index integer,char_start_index integer,char_end_index integer,date text,src_text text,note_text text,type integer,color integer)");
		}
	}

	// 查询指定bookid 的所有书签记录
	public List selectAllMark(String bookid) {
		// Passing -1 drops the chapter filter, so every bookmark of the book is returned, or null
		// when there is none.
		return queryBookMarks("select * from BOOK_MARK_NOTE  where  bookid = ?", bookid, -1);
	}

	// 查询指定bookid 的所有笔记记录
	public ArrayList selectAllNote(String bookid){
    	   String sql = "select * from BOOK_NOTE where  bookid = ? ";
    	   // Returns null rather than an empty list when the book has no notes.
    	   return queryBookNotes(sql, new String[] { bookid });
    }


	// 根据bookid 查询用户阅读书的信息
	public CoreDBHistory selectBookHistory(String bookid) {
		// Returns the first BOOK_INFO row for the bookid mapped to a CoreDBHistory, or null; when
		// a row exists, readHistories closes the cursor.
		Cursor localCursor = database.rawQuery(
				"SELECT * FROM BOOK_INFO WHERE bookid=?",
				new String[] { bookid });
		CoreDBHistory history = null;
		if (localCursor != null && localCursor.moveToFirst()) {
			int i = localCursor.getCount();
			if (i > 0) {
				ArrayList<CoreDBHistory> localListrHis = readHistories(localCursor);
				history = (CoreDBHistory) localListrHis.get(0);
			}
		} else if (localCursor != null) {
			localCursor.close();
		}
		return history;
	}

	// 查询指定bookid and chapter 的书签记录
	public List selectBookMark(String bookid, int chapterid) {
		// The chapter placeholder here pairs with the chapter id that queryBookMarks binds when it
		// is 0 or more.
		return queryBookMarks("select * from BOOK_MARK_NOTE where  bookid = ? and chapter_index = ? ", bookid, chapterid);
	}

	//根据书id and章节id 查询查询笔记 信息
	public ArrayList selectBookNote(String bookid, int chapterid){
		String sql = "select * from BOOK_NOTE where  bookid = ? and chapter_index = ?";
		// The chapter id is turned into a string because rawQuery binds arguments as strings.
		return queryBookNotes(sql, new String[] { bookid, String.valueOf(chapterid) });
}

	// 查询书架中的书籍
	public ArrayList selectBookShelfBook() {
		// Shelf books are rows with bookshelf value 1, newest read first.
		return loadBookShelf(1);
	}

	//查询指定书的章节信息
	public ArrayList selectChapter(String bookid) {
		// Rebuilds the stored chapter list for a book; with no ORDER BY, rows come back in
		// SQLite's scan order.
		Cursor cursor = database.rawQuery(
				"SELECT * FROM BOOK_CHAPTER WHERE bookid = ?",
				new String[] { new StringBuilder().append(bookid)
						.toString() });
		int count = cursor.getCount();
		if ((cursor != null) && (count > 0)) {
			ArrayList<CoreChapter> buffer = new ArrayList<CoreChapter>();
			boolean hasResult = cursor.moveToFirst();
			// 所有章节都使用第一行的类型
			int i = cursor.getInt(cursor.getColumnIndex("type"));
			while (hasResult) {
				CoreChapter chapter = new CoreChapter(cursor.getString(cursor.getColumnIndex("chapter_title")));
				chapter.setType(i);
				chapter.setIndex(cursor.getInt(cursor.getColumnIndex("chapter_index")));
				chapter.setStartIndex(cursor.getInt(cursor.getColumnIndex("char_start_index")));
				chapter.setEndIndex(cursor.getInt(cursor.getColumnIndex("char_end_index")));
				chapter.setTmpPath(cursor.getString(cursor.getColumnIndex("file_path")));
				chapter.setTmpName(cursor.getString(cursor.getColumnIndex("file_name")));
				buffer.add(chapter);
				hasResult = cursor.moveToNext();
			}
			cursor.close();
			return buffer;
		}
		if (cursor != null) {
			cursor.close();
		}
		// Null signals that no chapters are stored for the book.
		return null;
	}
 
	// 查询历史记录中的书籍
	public ArrayList selectNearlyBook() {
		// History entries are rows with bookshelf value 0, newest read first, or null when empty.
		return loadBookShelf(0);
	}

	//更新阅读章节信息时更新 是否完全章节的标志位
	public boolean updateBookChapter(String bookid) {
		ContentValues cv = new ContentValues();
		// Sets the full-chapter flag to 1 on every BOOK_INFO row of the bookid, so isFullChapter
		// then returns true.
		cv.put("is_full_chapter", 1);
		int id = database.update(bookInfoTable, cv, " bookid = ?",
				new String[] { bookid });
		if (id > 0) {
			return true;
		}
		return false;
	}

	// 更新阅读信息
	public boolean updateBookHistory(CoreDBHistory book) {
		ContentValues cv = new ContentValues();
		// Saves the reading position and full-chapter flag on every BOOK_INFO row with this
		// bookid, shelf and history rows alike.
		cv.put("current_chapter_index", book.getChapterid());
		cv.put("current_param_index", book.getParamid());
		cv.put("current_char_index", book.getStartIndex());
		cv.put("last_read_time", book.getLastReadTime());
		cv.put("is_full_chapter", book.isFullChapter());
		int id = database.update(bookInfoTable, cv, " bookid = ?",
				new String[] { new StringBuilder().append(book.getBookid())
						.toString() });
		if (id > 0) {
			return true;
		} else {
			return false;
		}
	}

	//更新笔记
	public boolean updateBookNote(CoreNoteEntry note){
	   ContentValues cv = new ContentValues();
	   cv.put("note_text", note.getNoteText());
	   cv.put("color", note.getColor());
	   cv.put("type", note.getType());
	   // Rows are found by the value derived from the source text, as in addBookNote, so the
	   // source text must be unchanged for the update to match.
	   int row = database.update(bookNoteTable, cv, " note_id = ?", new String[]{String.valueOf(Md5Util.md5Hex(note.getSrcText()))});
	   cv.clear();
	   if(row > 0){
		   return true;
	   }else 
		   return false;
   }



	public boolean updateBookShelfBook(CoreDBHistory book) {
		boolean flag = true;
		ContentValues cv = new ContentValues();
		cv.put("bookcover", book.getBookcover());
		cv.put("last_create_time", book.getBookLastCreateTime());
		cv.put("booksize", book.getBooksize());
		cv.put("encode", book.getEncode());
		cv.put("current_chapter_index", book.getChapterid());
		cv.put("current_param_index", book.getParamid());
		cv.put("current_char_index", book.getStartIndex());
		cv.put("chapter_file_path", book.getChapterFilePath());
		cv.put("type", book.getType());
		cv.put("name", book.getBookname());
		cv.put("path", book.getBookpath());
		cv.put("author", book.getAuthor());
		// Updating a shelf book resets the read counter to 1 and leaves bookshelf and
		// is_full_chapter unchanged.
		cv.put("readtimes", 1);
		cv.put("last_read_time", book.getLastReadTime());
		// All rows with this bookid are updated, whatever their bookshelf value.
		int id = database.update(bookInfoTable, cv, " bookid = ? ",
				new String[] { book.getBookid() });
		if (id > 0) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}


	public boolean updateHistory(CoreDBHistory book) {
		ContentValues cv = new ContentValues();
		cv.put("current_chapter_index", book.getChapterid());
		cv.put("current_param_index", book.getParamid());
		cv.put("current_char_index", book.getStartIndex());
		cv.put("last_read_time", book.getLastReadTime());
		cv.put("is_full_chapter", book.isFullChapter());
		// Same update as updateBookHistory, applied to every row with the bookid.
		int id = database.update(bookInfoTable, cv, " bookid = ?",
				new String[] { new StringBuilder().append(book.getBookid())
						.toString() });
		if (id > 0) {
			return true;
		}
		return false;
	}

	public boolean updateNearlyReadfBook(final CoreDBHistory book) {
		ContentValues cv = new ContentValues();
		cv.put("current_chapter_index", book.getChapterid());
		cv.put("current_param_index", book.getParamid());
		cv.put("current_char_index", book.getStartIndex());
		cv.put("last_read_time", book.getLastReadTime());
		cv.put("is_full_chapter", book.isFullChapter());
		// Restricts the position update to the history row (bookshelf 0), leaving any shelf row
		// for the same book unchanged.
		int id = database
				.update(bookInfoTable, cv, "bookid"
						+ " = ? and bookshelf = ?", new String[] {
						new StringBuilder().append(book.getBookid())
								.toString(), new StringBuilder().append(0)
								.toString() });
		if (id > 0) {
			return true;
		}
		return false;
	}

}
