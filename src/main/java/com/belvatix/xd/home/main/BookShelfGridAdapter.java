/*
 * Adapter for the bookshelf grid: binds each BookItem to a recycled cell showing a cover, a title
 * and a selection mark. Edit mode and the set of selected positions live here. toggleSelection
 * turns edit mode on and flips one position, and exitEditMode clears both; each calls
 * notifyDataSetChanged so the grid redraws its marks. Books without a cover URL get a built-in
 * cover whose index is stored per book id in ThumbConfigStore, so a book keeps the same cover on
 * later redraws.
 */
package com.belvatix.xd.home.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvatix.prefs.ThumbConfigStore;
import com.belvatix.xd.R;

import java.util.ArrayList;
import java.util.HashSet;

public class BookShelfGridAdapter extends BaseAdapter {
    /**
     * Nine built-in covers. A stored index from ThumbConfigStore picks one directly, while the
     * fallback in getView uses position % 8, which gives only 0 to 7.
     */
    private int[] covers = new int[]{R.drawable.bookshelf_cover, R.drawable.bookshelf_cover2, R.drawable.bookshelf_cover3,
            R.drawable.bookshelf_cover4, R.drawable.bookshelf_cover5, R.drawable.bookshelf_cover6
            , R.drawable.bookshelf_cover7, R.drawable.bookshelf_cover8, R.drawable.bookshelf_cover9};
    /**
     * Read by position in getCount and getView; changes to it show once notifyDataSetChanged is
     * called.
     */
    private ArrayList books;
    private Context context;
    protected boolean editMode = false;
    private LayoutInflater inflater;
    private final String logTag = "BookShelfGridListViewAdapter";
    /**
     * Selected grid positions, boxed as Integer; BatchDeleteListener reads them to find which
     * books to delete.
     */
    protected HashSet selectedPositions = new HashSet();
    private ThumbConfigStore thumbConfigStore;

    public BookShelfGridAdapter(Context context, ArrayList books) {
        this.books = books;
        this.context = context;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.thumbConfigStore = new ThumbConfigStore(this.context);
    }

    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    public boolean getEditMode() {
        return this.editMode;
    }

    /**
     * Selecting switches edit mode on first, so one call both shows the marks and selects.
     * Example: toggling position 3 twice adds and then removes it, and edit mode stays on.
     */
    public void toggleSelection(int position) {
        if (!this.editMode) {
            this.editMode = true;
        }
        if (this.selectedPositions != null) {
            if (this.selectedPositions.contains(Integer.valueOf(position))) {
                this.selectedPositions.remove(Integer.valueOf(position));
            } else {
                this.selectedPositions.add(Integer.valueOf(position));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the selection and leaves edit mode in one step, then redraws.
     */
    public void exitEditMode() {
        if (this.selectedPositions != null) {
            this.selectedPositions.clear();
            this.editMode = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the set without a redraw and without leaving edit mode, so the marks on screen stay
     * until the next notifyDataSetChanged.
     */
    public void clearSelection() {
        this.selectedPositions.clear();
    }

    @Override
    public int getCount() {
        return this.books == null ? 0 : this.books.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when books is null; otherwise an out-of-range position throws, as
        // ArrayList.get does.
        return this.books == null ? null : (BookItem) this.books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the book.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookShelfViewHolder bookShelfViewHolder;
        // A new cell is inflated and its three child views are cached in a holder set as the tag;
        // a recycled cell reuses that holder instead of calling findViewById again.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fragment_main_shelf_grid_cell, parent, false);
            bookShelfViewHolder = new BookShelfViewHolder(this);
            bookShelfViewHolder.title = (TextView) convertView.findViewById(R.id.tv_fragment_main_shelf_cell_title);
            bookShelfViewHolder.cover = (ImageView) convertView.findViewById(R.id.iv_fragment_main_shelf_grid_cell_cover);
            bookShelfViewHolder.checkBox = (ImageView) convertView.findViewById(R.id.cb_fragment_main_shelf_cell_select);
            convertView.setTag(bookShelfViewHolder);
        } else {
            bookShelfViewHolder = (BookShelfViewHolder) convertView.getTag();
        }
        BookItem bookItem = (BookItem) this.books.get(position);
        String coverUrl = bookItem.getCoverUrl();
        int i;
        // With no cover URL, the index stored for this book id is used. A negative value is
        // treated as no cover assigned yet.
        if (coverUrl == null || coverUrl.equals("")) {
            i = this.thumbConfigStore.readInt(bookItem.getBookId());
            if (i >= 0) {
                bookShelfViewHolder.cover.setImageResource(this.covers[i]);
            } else {
                //放置封面
                bookShelfViewHolder.cover.setImageResource(this.covers[position % 8]);
                // Example: a book at position 10 with no stored cover gets covers[2], and 2 is
                // saved under its id, so it keeps that cover if it later moves.
                this.thumbConfigStore.writeInt(bookItem.getBookId(), position%8);//保存封面
            }
        } else {
            // A real cover URL is loaded asynchronously by Glide into the cell's image view.
            Glide.with(this.context).load(coverUrl).into(bookShelfViewHolder.cover);
        }
        String title = ((BookItem) this.books.get(position)).getTitle();
        // Strips the 《 and 》 title brackets. replace removes every occurrence, so 《A》《B》 shows as
        // AB.
        if (title.contains("《")) {
            title = title.replace("《", "");
        }
        if (title.contains("》")) {
            title = title.replace("》", "");
        }
        bookShelfViewHolder.title.setText(title);
        // The mark shows only in edit mode, with the selected or unselected image taken from
        // selectedPositions. Outside edit mode it is GONE, so it takes no space in the cell.
        if (this.editMode) {
            bookShelfViewHolder.checkBox.setVisibility(View.VISIBLE);
            if (this.selectedPositions.contains(Integer.valueOf(position))) {
                bookShelfViewHolder.checkBox.setImageResource(R.drawable.television_channel_favorite_select);
            } else {
                bookShelfViewHolder.checkBox.setImageResource(R.drawable.bookshelf_select_cover);
            }
        } else {
            bookShelfViewHolder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }
}
