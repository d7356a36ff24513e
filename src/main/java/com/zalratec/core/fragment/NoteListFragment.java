/*
 * Shows the current book's notes as a list and moves the reader to a note when it is tapped.
 * onCreate loads note entries from CoreBookDB, keyed by the MD5 hex of BookState's book path.
 * onViewCreated turns each entry into a CoreAnnotation for NoteListAdapter, or shows an empty
 * state when there are none. A click moves the inherited settings object to the note's chapter and
 * position, sets ReaderConfig's go-to-note flag and closes the activity.
 */
package com.zalratec.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.l.core.adapter.NoteListAdapter;
import com.l.core.bean.CoreAnnotation;
import com.l.core.bean.CoreNoteEntry;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.Md5Util;
import com.zalratec.core.engine.db.ReaderConfig;
import com.l.reader.content.BookState;

import java.util.ArrayList;

public class NoteListFragment extends BaseListFragment implements
		AdapterView.OnItemClickListener {

	private NoteListAdapter noteAdapter;
	private ArrayList noteList, noteItems;
	private ReaderConfig readerSettings;
	private CoreBookDB bookDb;
	
	@Override
	public final void setListAdapter(BaseAdapter adapter) {
		super.setListAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readerSettings = ReaderConfig.current;
		bookDb = new CoreBookDB(getActivity());
		// Notes are read once, when the fragment is created, so later additions appear only after
		// it is recreated.
		noteList = this.bookDb.selectAllNote(Md5Util.md5Hex(BookState.instance.getBookPath()));
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (noteItems == null || noteItems.isEmpty())
			return;
		// position indexes noteItems directly, which is correct because the adapter was given this
		// same list.
		CoreAnnotation item = (CoreAnnotation) noteItems.get(position);
		// startPos holds the chapter id, endPos the paragraph start and lineIndex the character
		// start, as filled in onViewCreated. They are used in order: chapter first, then
		// gotoPosition within it.
		this.settings.setChapterIndex(item.getStartPos());
		this.settings.setPageIndex(0);
		this.settings.gotoChapter(item.getStartPos());
		this.settings.pageLoader.gotoPosition(item.getEndPos(), item.getLineIndex());
		readerSettings.setGoToNote(true);
		getActivity().finish();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (noteList == null || noteList.isEmpty()) {
			this.showState(4);
		} else {
			this.showState(5);
			this.noteItems = new ArrayList();
			
			for(CoreNoteEntry noteEntry: (ArrayList<CoreNoteEntry>) noteList) {
				CoreAnnotation anno = new CoreAnnotation();
				anno.setColor(noteEntry.getColor());
				anno.setTitle(noteEntry.getChapterTitle());
				// Null or empty note text gives an empty note, and any other text gets a label
				// prefix.
				if (noteEntry.getNoteText() == null || noteEntry.getNoteText().equals("")) {
					anno.setNote("");
				} else {
					anno.setNote("笔记:" + noteEntry.getNoteText());
				}
				anno.setDescription(noteEntry.getSrcText());
				// The entry's time is stored in the author field so the list can display it.
				anno.setAuthor(noteEntry.getTime());
				anno.setStartPos(noteEntry.getChapterId());
				anno.setEndPos(noteEntry.getParamStartIndex());
				anno.setLineIndex(noteEntry.getCharStartIndex());
				
				
				noteItems.add(anno);
			}
			
			if (noteItems != null) {
				noteAdapter = new NoteListAdapter(getActivity());
				noteAdapter.setItems(noteItems);
				listView.setAdapter(noteAdapter);
			}

			listView.setOnItemClickListener(this);

		}
	}

}
