/*
 * Reading screen with two parts, both filled from CoreBookDB on every resume. The first is a
 * banner of up to four recently read books with dot indicators. The second is a grid of shelf
 * books. In edit mode, started from the options menu, an edit bar slides in, XDHome enters edit
 * mode, and the grid adapter switches so taps toggle selection. Counts are reported back to
 * XDHome. Ending the edit slides the bar back. Deletion asks for confirmation first.
 */
package com.belvatix.xd.home.main;

import com.belvatix.xd.R;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belvatix.prefs.ThumbConfigStore;
import com.belvatix.util.FileOpener;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.control.Selectable;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBHistory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class _BookFrag extends Fragment implements AdapterView.OnItemClickListener, Selectable, ShelfActionCallback{

	/**
	 * Placeholder covers for history books without a cover URL; the index chosen for each book is
	 * kept in coverColorCache so the same cover returns.
	 */
	private int[] coverIds = new int[]{
									R.drawable.ico_cover_01,
			  R.drawable.ico_cover_02, 
			  R.drawable.ico_cover_03,
			  R.drawable.ico_cover_04,
			  R.drawable.ico_cover_05,
			  R.drawable.ico_cover_06,
			  R.drawable.ico_cover_07, 
			  R.drawable.ico_cover_08, 
			  R.drawable.ico_cover_09};
	
	/**
	 * Created in onCreateView and closed in onDestroyView, so it is only usable while the view
	 * exists.
	 */
	CoreBookDB bookDb;
	private ArrayList historyList = new ArrayList();
	/**
	 * BookItem rows behind the shelf grid; grid positions and adapter selection positions index
	 * this list.
	 */
	ArrayList shelfList = new ArrayList();
	/**
	 * Item views built by refreshHistoryView, at most four.
	 */
	List historyViews = new ArrayList();
	/**
	 * One dot per history view; BookPageChangeListener lights the one whose index matches the
	 * selected page.
	 */
	List indicatorViews = new ArrayList();
    private LayoutInflater inflater;	
	@ViewInject(R.id.empty_view)
	private View emptyView;
	@ViewInject(R.id.pager_banner)
	private XDSubViewPager bannerPager;
	@ViewInject(R.id.indicator)
	private LinearLayout indicatorLayout;
	@ViewInject(R.id.book_shelf_grid)
	private GridView bookShelfGrid;
	@ViewInject(R.id.shelf_empty_view)
	private View shelfEmptyView;
	@ViewInject(R.id.edit_bar)
	private View editBar;
	/**
	 * Opens XDModleDetails with DETAIL_TYPE 0 for the book menu item; while editMode is on, the
	 * intent is built but not started.
	 */
	@OnClick(value = {R.id.menu_item_book})
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), XDModleDetails.class);
		switch (v.getId()) {
		case R.id.menu_item_book:
			intent.putExtra(Extras.DETAIL_TYPE, 0);
			break;
		}
		if (!editMode) {
			getActivity().startActivity(intent);
		}
	}
	@ViewInject(R.id.book_add_btn)
	View editButton;	
	@ViewInject(R.id.header_view)
	private View headerView;

	private ThumbConfigStore coverColorCache;
	
	protected AlertDialogBuilder dialog;
	/**
	 * Attached in onResume and removed in onPause, so repeated resumes do not stack duplicate
	 * listeners.
	 */
	ViewPager.OnPageChangeListener pageListener = new BookPageChangeListener(this);
	BookShelfGridAdapter shelfAdapter;
	private BookPagerAdapter historyAdapter;
	/**
	 * Flipped by the options menu and cleared by isSelected and onEditEnd. While true, onClick
	 * starts no activity.
	 */
	boolean editMode = false;;

	
	/**
	 * index is the number of dots to make; the first starts lit. With 0 the strip is just emptied.
	 */
	private void addIndicators(int index) {
		indicatorLayout.removeAllViews();
		indicatorViews.clear();
		if (index >= 1) {
			for (int i = 0; i < index; i++) {
				ImageView img = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// setMargins takes pixels, so this is a fixed 6 px gap and not density-scaled.
				params.setMargins(6, 6, 6, 6);
				if (i == 0) {
					img.setImageResource(R.drawable.ico_indicator_on);
				} else {
					img.setImageResource(R.drawable.ico_indicator);
				}
				indicatorViews.add(img);
				indicatorLayout.addView(img, params);
			}
		}
	}
	
	/**
	 * Replaces the recent list with a fresh database query and rebuilds the banner from it.
	 */
	final void reloadNearlyBooks() {
		if (historyList != null) {
			historyList.clear();
		}
		historyList = bookDb.selectNearlyBook();
		refreshHistoryView();
	}
	
	private void refreshHistoryView() {
		if (historyViews != null) {
			historyViews.clear();
		}
		// With no history, the empty view replaces the banner and no adapter or dots are rebuilt.
		if (historyList == null || historyList.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			bannerPager.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			bannerPager.setVisibility(View.VISIBLE);
			String readTimeFormat = getString(R.string.last_read_time);
			String authorFormat = getString(R.string.author);
			// The inflater is created lazily on first use and reused on later refreshes.
			if (inflater == null) {
				inflater = LayoutInflater.from(getActivity());
			}
			if(inflater != null) {
				historyViews.clear();
				int index = 0;
				for (Iterator iterator = historyList.iterator(); iterator.hasNext();) {
					// the banner shows at most four recent books
					if (index > 3)
						break;
					CoreDBHistory hist = (CoreDBHistory) iterator.next();
					View view = inflater.inflate(R.layout.item_book, null);
					ImageView bookCover = (ImageView) view.findViewById(R.id.book_cover);
					TextView bookName = (TextView)view.findViewById(R.id.book_name);
					TextView bookAuth = (TextView)view.findViewById(R.id.author);
					TextView readTime = (TextView)view.findViewById(R.id.read_time);
					ImageView close = (ImageView)view.findViewById(R.id.delete);
					close.setOnClickListener(new HistoryDeleteListener(this, hist));
					if(hist.getBookcover()!= null && !hist.getBookcover().equals("")){
						Glide.with(getActivity()).load(hist.getBookcover()).into(bookCover);
					} else {
						// Math.random()*10 gives 0 to 9, and %8 folds that into 0 to 7; for
						// example 0.95 gives 9, then 1.
						int r = ((int) (Math.random() * 10)) % 8;
						bookCover.setImageResource(coverIds[r]);
						// reuse the cover stored for this book, else store the random one
						int op = coverColorCache.readInt(hist.getBookid());
						// A negative stored value counts as no cover yet, so the random pick is
						// kept and saved for this book id.
						if (op >= 0) {
							bookCover.setImageResource(coverIds[op]);
						} else {
							bookCover.setImageResource(coverIds[r]);
							coverColorCache.writeInt(hist.getBookid(), r);
						}
					}
					// Removes the CJK book-title brackets so only the bare title is shown.
					String name = hist.getBookname()
							.replace("《", "").replace("》", "");
					bookName.setText(name);

					long timeLong = hist.getLastReadTime();
					// The last-read timestamp is shown as a year-month-day date in the device
					// locale.
					String timeStr = new SimpleDateFormat("yyyy-MM-dd",
							Locale.getDefault()).format(new Date(timeLong));
					readTime.setText(String.format(readTimeFormat, timeStr));
					bookAuth.setText(String.format(authorFormat, hist.getAuthor()));
					view.setOnClickListener(new HistoryOpenListener(this, hist));
					historyViews.add(view);
					index++;
				}
				// A new adapter is set on every refresh. index equals the number of views built,
				// so 6 history rows give 4 pages and 4 dots.
				historyAdapter = new BookPagerAdapter(this);
				bannerPager.setAdapter(historyAdapter);
				addIndicators(index);
			}
			
		}
	}
	
	/**
	 * Rebuilds shelfList from the database. An empty result hides the grid and shows the shelf
	 * empty view instead.
	 */
	final void loadShelfBooks() {
		shelfList.clear();
		ArrayList bookHistList = bookDb.selectBookShelfBook();
		if (bookHistList == null || bookHistList.isEmpty()) {
			bookShelfGrid.setVisibility(View.GONE);
			shelfEmptyView.setVisibility(View.VISIBLE);
		} else {
			bookShelfGrid.setVisibility(View.VISIBLE);
			shelfEmptyView.setVisibility(View.GONE);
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
			bookShelfGrid.setAdapter(shelfAdapter);
		}
	}
	
	@Override
	public boolean isSelected() {
		boolean handle = false;
		if (editMode) {
			XDHome home = (XDHome) getActivity();
			home.exitEditMode();
			editMode = false;
			handle = true;
		}
		return handle;
	}

	@Override
	public void onEditEnd() {
		editMode = false;
		ObjectAnimator anim = ObjectAnimator.ofFloat(editBar, "y",
				new float[] { headerView.getHeight()/3 });
		anim.setDuration(400);
		anim.addListener(new EditBarAnimatorListener(this));
		anim.start();
		ObjectAnimator.ofFloat(editButton, "alpha", new float[] { 1f })
		.setDuration(400).setStartDelay(100);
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
		((XDHome)(getActivity())).setSelectedCount(total);
	}

	@Override
	public void onClearSelection() {
		if (shelfAdapter == null) {
			return;
		}
		shelfAdapter.clearSelection();
		shelfAdapter.notifyDataSetChanged();
		((XDHome)(getActivity())).setSelectedCount(0);
	}

	@Override
	public void onDeleteSelected() {
		if (shelfList == null || shelfList.isEmpty()) {
			return;
		}
		int count = shelfAdapter.selectedPositions.size();
		if (count <= 0) {
			Toast.makeText(getActivity(), "请至少选择一项", Toast.LENGTH_SHORT)
			.show();
		} else {
			dialog = new AlertDialogBuilder(getActivity());
			dialog.setMessage(String.format(getString(R.string.have_total_select), count))
			.setPositiveButton(getString(R.string.ok), new BatchDeleteListener(this))
			.setNegativeButton(getString(R.string.cancel), new ActionModeCloseListener(this))
			.setCancelable(false).show();
		}
	}
	/**
	 * ViewUtils.inject must run before any injected view, such as bookShelfGrid, is touched.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_book,container,false);
		ViewUtils.inject(this, view);
		bookDb = new CoreBookDB(getActivity());
		coverColorCache = new ThumbConfigStore(getActivity());
		LayoutInflater.from(getActivity());
		// Needed so onPrepareOptionsMenu and onOptionsItemSelected are called for this fragment.
		setHasOptionsMenu(true);
		bookShelfGrid.setOnItemClickListener(this);
		return view;
	}
	@Override
	public void onDestroyView() {
		if (bookDb != null) {
			bookDb.close();
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode a tap toggles that position and reports the new selected count. Otherwise
		// an in-range tap opens the book's file path.
		if (shelfAdapter != null && shelfAdapter.getEditMode()) {
			shelfAdapter.toggleSelection(position);
			((XDHome) (getActivity())).setSelectedCount(shelfAdapter.selectedPositions
					.size());
		} else {
			if (shelfList == null || shelfList.isEmpty()
					|| position < 0 || position >= shelfList.size()) {
				return;
			}
			BookItem item = (BookItem) shelfList.get(position);
			String path = item.getPath();
			FileOpener.openPath(getActivity(), path);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Flips editMode, hides the add button, slides the edit bar to y 0, tells XDHome to enter
		// edit mode, and redraws the grid in edit mode.
		if (item.getItemId() == R.id.menu_book) {
			editMode = !editMode;
			editButton.setVisibility(View.GONE);
			ObjectAnimator anim = ObjectAnimator.ofFloat(editBar, "y",
					new float[] { 0 });
			anim.setDuration(400);
			anim.start();
			((XDHome) (getActivity())).enterEditMode();
			if (shelfAdapter != null) {
				shelfAdapter.setEditMode(true);
				shelfAdapter.notifyDataSetChanged();
			}
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onPause() {
		bannerPager.removeOnPageChangeListener(pageListener);
		super.onPause();
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared before inflating, so repeated preparation never duplicates the main
		// menu items.
		menu.clear();
		getActivity().getMenuInflater().inflate(R.menu.main, menu);
		super.onPrepareOptionsMenu(menu);
	}
	@Override
	public void onResume() {
		// Both lists are reloaded on every resume, so changes made on other screens show when
		// returning.
		bannerPager.addOnPageChangeListener(pageListener);
		reloadNearlyBooks();
		loadShelfBooks();
		super.onResume();
	}
}
