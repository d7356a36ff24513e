/*
 * Grid-only bookshelf that is always in selection mode. Each resume reloads the shelf books from
 * CoreBookDB and switches the adapter to edit mode. Taps toggle selection, and select-all and
 * clear report their counts to XDHome the same way as _BookFrag. Delete requests are accepted but
 * do nothing here.
 */
package com.belvatix.xd.home.main;

import com.belvatix.xd.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBHistory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Iterator;

public class _BookFragEdit extends Fragment implements AdapterView.OnItemClickListener, ShelfActionCallback {

	@ViewInject(R.id.edit_shelf_grid)
	private GridView bookGrid;
	private CoreBookDB bookDb;
	private ArrayList shelfList = new ArrayList();	
	private BookShelfGridAdapter shelfAdapter;
	
	/**
	 * An empty shelf returns early with an empty list; the grid's visibility and any earlier
	 * adapter are left as they were.
	 */
	private void loadShelf() {
		shelfList.clear();
		ArrayList bookHistList = bookDb.selectBookShelfBook();
		if (bookHistList == null || bookHistList.isEmpty()) {
			return;
		}
		bookGrid.setVisibility(View.VISIBLE);
		for (Iterator iterator = bookHistList.iterator(); iterator.hasNext();) {
			CoreDBHistory hist = (CoreDBHistory) iterator.next();
			BookItem item = new BookItem();
			item.setTitle(hist.getBookname());
			item.setCoverUrl(hist.getBookcover());
			item.setLastReadIndex(hist.getType());
			item.setBookId(hist.getBookid());
			item.setPath(hist.getBookpath());
			shelfList.add(item);
		}
		shelfAdapter = new BookShelfGridAdapter(getActivity(), shelfList);
		bookGrid.setAdapter(shelfAdapter);
	}

	@Override
	public void onEditEnd() {
		if (shelfAdapter != null) {
			shelfAdapter.exitEditMode();
		}
	}

	@Override
	public void onSelectAll() {
		if (shelfAdapter == null || shelfList == null) {
			return;
		}
		shelfAdapter.clearSelection();
		int total = shelfList.size();
		for (int i=0; i<total; i++) {
			shelfAdapter.toggleSelection(i);
		}
		((XDHome) (getActivity())).setSelectedCount(total);
	}

	@Override
	public void onClearSelection() {
		if (shelfAdapter == null) {
			return;
		}
		shelfAdapter.clearSelection();
		shelfAdapter.notifyDataSetChanged();
		((XDHome) (getActivity())).setSelectedCount(0);		
	}

	@Override
	public void onDeleteSelected() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_book,container,false);
		ViewUtils.inject(this, view);
		bookGrid.setOnItemClickListener(this);
		bookDb = new CoreBookDB(getActivity());
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps only act while the adapter is in edit mode; outside it nothing happens.
		if (shelfAdapter != null && shelfAdapter.getEditMode()) {
			shelfAdapter.toggleSelection(position);
			((XDHome) (getActivity())).setSelectedCount(shelfAdapter.selectedPositions
					.size());
		}
	}

	@Override
	public void onResume() {
		// The adapter exists only if loadShelf found books, so edit mode is switched on only then.
		loadShelf();
		if (shelfAdapter != null) {
			shelfAdapter.setEditMode(true);
			shelfAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}
}
