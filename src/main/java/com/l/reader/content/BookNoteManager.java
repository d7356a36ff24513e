/*
 * Keeps the current book's notes in memory in two forms: the flat list of note entries, and a map
 * from an integer index to lists of CoreRange spans. loadNotes fills both from the database.
 * addNote, deleteNote and updateNote write to the database first and change memory only when that
 * write reports success. buildPageNoteMap builds one entry's spans from the line list in
 * BookState.instance.pageLoader, so spans exist only once that loader has lines.
 */
package com.l.reader.content;

import com.l.core.bean.CoreNoteEntry;
import com.l.core.bean.CoreRange;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.Md5Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 书籍笔记管理
 * 
 */
public final class BookNoteManager {
	/**
	 * Shared object handed out by getInstance; it is built on the first request and never reset in
	 * this class.
	 */
	private static BookNoteManager instance = null;
	/**
	 * loadNotes replaces this list with the database result, which can be null, so addNote
	 * recreates it when needed.
	 */
	private ArrayList notes;
	/**
	 * 分页笔记强表
	 */
	private final HashMap notesByPage;
	private CoreBookDB db;

	/**
	 * BookState.instance.context must already be set, because the database helper is opened with
	 * it here.
	 */
	public BookNoteManager() {
		this.notesByPage = new HashMap();
		this.notes = new ArrayList();
		db = new CoreBookDB(BookState.instance.context);
	}

	public static BookNoteManager getInstance() {
		if (instance == null) {
			instance = new BookNoteManager();
		}
		BookNoteManager localBookNoteManager = instance;
		return localBookNoteManager;
	}

	/**
	 * Clears the map, reloads the entries keyed by the MD5 hex of the current book path plus the
	 * given value, and rebuilds the map from every entry. Returns null when nothing comes back.
	 * Otherwise it returns the map field itself, so later add, delete and update calls change what
	 * the caller holds.
	 */
	public final HashMap loadNotes(int paramInt) {
		this.notesByPage.clear();
		notes = db.selectBookNote(Md5Util.md5Hex(BookState.instance.getBookPath()),
								  paramInt);

		HashMap localHashMap;
		if ((this.notes == null) || (this.notes.isEmpty())) {
			localHashMap = null;
		}
		else {
			Iterator noteIterator = this.notes.iterator();
			while (noteIterator.hasNext()) {
				CoreNoteEntry localCoreNoteEntry = (CoreNoteEntry) noteIterator.next();
				HashMap pageMap = buildPageNoteMap(localCoreNoteEntry);
				if (pageMap != null) {
					Iterator keyIterator = pageMap.keySet().iterator();
					while (keyIterator.hasNext()) {
						Integer localInteger = (Integer) keyIterator.next();
						// Two entries can yield spans under the same index, so an existing list is
						// extended and a new index takes this entry's list as it is.
						if (this.notesByPage.containsKey(localInteger)) {
							((ArrayList) this.notesByPage.get(localInteger)).addAll((Collection) pageMap.get(localInteger));
						} else {
							this.notesByPage.put(localInteger, (ArrayList) pageMap.get(localInteger));
						}
					}

				}
			}
			localHashMap = this.notesByPage;
		}
		return localHashMap;
	}

	public final ArrayList getNotes() {
		return this.notes;
	}

	/**
	 * Returns null, not an empty list, when no span is stored under that index.
	 */
	public final ArrayList getNotesForPage(int paramInt) {
		Object localObject;
		if (this.notesByPage.containsKey(Integer.valueOf(paramInt)))
			localObject = (ArrayList) this.notesByPage.get(Integer.valueOf(paramInt));
		else {
			localObject = null;
		}
		return ((ArrayList) localObject);
	}

	public final boolean addNote(CoreNoteEntry paramAnonymousCoreNoteEntry) {
		// The time is stamped on the caller's entry before the insert, so it stays set even if the
		// insert fails.
		paramAnonymousCoreNoteEntry.setTime(System.currentTimeMillis() + "");

		boolean bool = db.addBookNote(paramAnonymousCoreNoteEntry);
		if (bool) {
			if (this.notes == null)
				this.notes = new ArrayList();
			this.notes.add(paramAnonymousCoreNoteEntry);

			HashMap map = buildPageNoteMap(paramAnonymousCoreNoteEntry);
			if (map != null) {
				Set additemKeys = map.keySet();
				for (Iterator keyIterator = additemKeys.iterator(); keyIterator.hasNext(); ) {
					Integer value = (Integer) keyIterator.next();
					if (this.notesByPage.containsKey(value))
						((ArrayList) this.notesByPage.get(value)).addAll((Collection) map.get(value));
					else
						this.notesByPage.put(value, (ArrayList) map.get(value));
				}
			}
		}

		return bool;
	}

	public final boolean deleteNote(CoreNoteEntry paramCoreNoteEntry) {
		boolean bool = false;
		if (this.db.deleteBookNote(paramCoreNoteEntry)) {
			bool = true;
			Iterator noteIterator = this.notes.iterator();
			while (noteIterator.hasNext()) {
				CoreNoteEntry entry = (CoreNoteEntry) noteIterator.next();
				// Entries are matched on their four index fields rather than equals, and only the
				// first match is removed.
				if ((entry.getParamStartIndex() != paramCoreNoteEntry.getParamStartIndex()) ||
					(entry.getParamEndIndex() != paramCoreNoteEntry.getParamEndIndex()) ||
					(entry.getCharStartIndex() != paramCoreNoteEntry.getCharStartIndex()) ||
					(paramCoreNoteEntry.getCharEndIndex() != entry.getCharEndIndex()))
					continue;
				this.notes.remove(entry);
				// Leaving the loop right after ArrayList.remove is required, because calling next
				// on this iterator after that removal would throw ConcurrentModificationException.
				break;
			}
			// One entry can own spans under several indices, so the map is rebuilt from all
			// remaining entries instead of being edited in place.
			this.notesByPage.clear();
			//重新设置笔记强表
			Iterator rebuildIterator = this.notes.iterator();
			while (rebuildIterator.hasNext()) {
				CoreNoteEntry entry = (CoreNoteEntry) rebuildIterator.next();
				HashMap pageMap = buildPageNoteMap(entry);
				if (pageMap != null) {
					Iterator keyIterator = pageMap.keySet().iterator();
					while (keyIterator.hasNext()) {
						Integer localInteger = (Integer) keyIterator.next();
						if (this.notesByPage.containsKey(localInteger)) {
							((ArrayList) this.notesByPage.get(localInteger)).addAll((Collection) pageMap.get(localInteger));
						} else {
							this.notesByPage.put(localInteger, (ArrayList) pageMap.get(localInteger));
						}
					}

				}
			}
		}
		return bool;
	}

	public final boolean updateNote(CoreNoteEntry paramCoreNoteEntry) {
		boolean bool = false;
		if (this.db.updateBookNote(paramCoreNoteEntry)) {
			bool = true;
			// 更新内存中的笔记信息
			HashMap localHashMap = buildPageNoteMap(paramCoreNoteEntry);
			// If the entry yields no spans (the loader has no lines, or its start index exceeds
			// its end), the database is still updated and true is returned. In that case the
			// in-memory copies keep their old values.
			if ((localHashMap != null) && (!localHashMap.isEmpty())) {
				Iterator noteIterator = this.notes.iterator();
				while (noteIterator.hasNext()) {
					CoreNoteEntry entry = (CoreNoteEntry) noteIterator.next();
					// Every entry equal to the argument gets its color, type and note text copied
					// over; position fields are left untouched.
					if (entry.equals(paramCoreNoteEntry)) {
						entry.setColor(paramCoreNoteEntry.getColor());
						entry.setType(paramCoreNoteEntry.getType());
						entry.setNoteText(paramCoreNoteEntry.getNoteText());
					}
				}
				// Spans carry color and type, so the map is rebuilt to pick up the copied values.
				this.notesByPage.clear();
				//重新设置笔记强表
				Iterator rebuildIterator = this.notes.iterator();
				while (rebuildIterator.hasNext()) {
					CoreNoteEntry entry = (CoreNoteEntry) rebuildIterator.next();
					HashMap pageMap = buildPageNoteMap(entry);
					if (pageMap != null) {
						Iterator keyIterator = pageMap.keySet().iterator();
						while (keyIterator.hasNext()) {
							Integer localInteger = (Integer) keyIterator.next();
							if (this.notesByPage.containsKey(localInteger)) {
								((ArrayList) this.notesByPage.get(localInteger)).addAll((Collection) pageMap.get(localInteger));
							} else {
								this.notesByPage.put(localInteger, (ArrayList) pageMap.get(localInteger));
							}
						}

					}
				}
			}
		}
		return bool;
	}

	/**
	 * Returns null when the loader has no lines. Otherwise it returns one span when the start and
	 * end param indices are equal, one span per index from start to end when start is smaller, and
	 * an empty map when start is larger.
	 */
	private static HashMap buildPageNoteMap(CoreNoteEntry paramCoreNoteEntry) {
		HashMap pageNoteMap;
		ArrayList pages = BookState.instance.pageLoader.getPages();
		if (pages == null) {
			pageNoteMap = null;
		} else {
			pageNoteMap = new HashMap();
			ArrayList rangeList;
			if (paramCoreNoteEntry.getParamStartIndex() == paramCoreNoteEntry.getParamEndIndex()) {
				CoreRange localCoreRange = new CoreRange(paramCoreNoteEntry.getChapterId(),
														 paramCoreNoteEntry.getParamStartIndex(),
														 paramCoreNoteEntry.getCharStartIndex(),
														 paramCoreNoteEntry.getCharEndIndex(),
														 paramCoreNoteEntry.getType(), ".");

				// The entry's color, type, char end and param end are copied onto the span through
				// these setters, as in the other two span builders.
				localCoreRange.setLineColor(paramCoreNoteEntry.getColor());
				localCoreRange.setEndOffset(paramCoreNoteEntry.getType());
				localCoreRange.setLineSpacing(paramCoreNoteEntry.getCharEndIndex());
				localCoreRange.setFontSize(paramCoreNoteEntry.getParamEndIndex());
				if (pageNoteMap.containsKey(Integer.valueOf(paramCoreNoteEntry.getParamStartIndex()))) {
					((ArrayList) pageNoteMap.get(Integer.valueOf(paramCoreNoteEntry.getParamStartIndex()))).add(localCoreRange);
				} else {
					rangeList = new ArrayList();
					rangeList.add(localCoreRange);
					pageNoteMap.put(Integer.valueOf(paramCoreNoteEntry.getParamStartIndex()), rangeList);
				}
			} else if (paramCoreNoteEntry.getParamStartIndex() < paramCoreNoteEntry.getParamEndIndex()) {
				// Example: param 3 to 5 with char start 7 and char end 12 gives index 3 a span
				// from 7 to the end of its last line, index 4 from 0 to the end of its last line,
				// and index 5 from 0 to 12.
				HashMap localHashMap = new HashMap();
				// The end index is excluded here because it gets its own span after the loop.
				for (int i = paramCoreNoteEntry.getParamStartIndex(); i < paramCoreNoteEntry.getParamEndIndex(); ++i) {
					int j = -1;
					Iterator localIterator = pages.iterator();
					while (localIterator.hasNext()) {
						NoteLine pageLine = (NoteLine) localIterator.next();
						++j;
						// These two checks skip every line whose lineIndex is at most i, so j
						// stops at the first line past i and j - 1 is the last line of index i. An
						// index with no later line gets no span.
						if (pageLine.lineIndex < i)
							continue;
						if (pageLine.lineIndex <= i)
							continue;
						localHashMap.put(Integer.valueOf(i), Integer.valueOf(j - 1 == 0 ? 0 : j - 1));

						break;
					}
				}

				Iterator localIterator = localHashMap.keySet().iterator();
				while (localIterator.hasNext()) {
					Integer localInteger = (Integer) localIterator.next();
					NoteLine pageLine = (NoteLine) pages.get(((Integer) localHashMap.get(localInteger)).intValue());
					// The first index starts at the entry's char start and every other index
					// starts at 0. Each span ends at that last line's start position plus its
					// length.
					CoreRange localCoreRange = new CoreRange(
							paramCoreNoteEntry.getChapterId(), localInteger
							.intValue(), localInteger.intValue() == paramCoreNoteEntry
							.getParamStartIndex() ? paramCoreNoteEntry
							.getCharStartIndex() : 0,
							pageLine.getStartPos()
							+ pageLine.length,
							paramCoreNoteEntry.getType(), ".");
					localCoreRange.setLineColor(paramCoreNoteEntry.getColor());
					localCoreRange.setEndOffset(paramCoreNoteEntry.getType());
					localCoreRange.setLineSpacing(paramCoreNoteEntry
												  .getCharEndIndex());
					localCoreRange.setFontSize(paramCoreNoteEntry
											   .getParamEndIndex());

					if (pageNoteMap.containsKey(localInteger))
						((ArrayList) pageNoteMap.get(localInteger)).add(localCoreRange);
					else {
						rangeList = new ArrayList();
						rangeList.add(localCoreRange);
						pageNoteMap.put(localInteger, rangeList);
					}
				}

				CoreRange endRange = new CoreRange(
						paramCoreNoteEntry.getChapterId(), paramCoreNoteEntry
						.getParamEndIndex(), 0, paramCoreNoteEntry
						.getCharEndIndex(), paramCoreNoteEntry.getType(), ".");
				endRange.setLineColor(paramCoreNoteEntry.getColor());
				endRange.setEndOffset(paramCoreNoteEntry.getType());
				endRange.setLineSpacing(paramCoreNoteEntry
											   .getCharEndIndex());
				endRange.setFontSize(paramCoreNoteEntry
											.getParamEndIndex());

				if (pageNoteMap.containsKey(Integer
											  .valueOf(paramCoreNoteEntry.getParamEndIndex()))) {
					((ArrayList) pageNoteMap.get(Integer.valueOf(paramCoreNoteEntry.getParamEndIndex()))).add(endRange);
				} else {
					ArrayList endRangeList = new ArrayList();
					endRangeList.add(endRange);
					pageNoteMap.put(Integer
									  .valueOf(paramCoreNoteEntry.getParamEndIndex()),
									  endRangeList);
				}
			}
		}

		return pageNoteMap;
	}
}
