/*
 * Feeds a single list that mixes header rows and file rows. An item whose group id is 0 is drawn
 * as a header showing its name. Any other item is drawn as a row with a thumbnail, name, formatted
 * size and modification date. Thumbnail loading goes to a caller-supplied ImageLoader, which
 * receives the row holder, the file and a square size read from resources. Selection is a set of
 * positions, as in the grid adapters, but check icons appear only on rows whose group id is 1.
 */
package com.belvatix.xd.coredata.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.util.FileUtils;
import com.belvatix.util.TimeFormatter;
import com.belvatix.xd.R;
import com.belvatix.xd.comm.widget.RoundImageView;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.control.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;

public class ListAdapter extends BaseAdapter {

	protected ImageLoader listener;
	protected Context context;
	protected ArrayList items;
	protected LayoutInflater inflater;
	protected HashSet selectedPositions;
	protected ViewGroup listView;
	protected int thumbWidth;
	protected int thumbHeight;
	protected boolean selectionMode;

	private final int headerViewType = 0;

	private final int itemViewType = 1;

	public ListAdapter(Context context, ArrayList items, ListView listView) {
		selectedPositions = new HashSet();
		thumbWidth = 0;
		thumbHeight = 0;
		selectionMode = false;
		if (context != null) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}
		this.items = items;
		this.listView = listView;
		// Width and height take the same dimension, so thumbnails are requested square.
		thumbWidth = thumbHeight = context.getResources().getDimensionPixelSize(R.dimen.thum_data_list_widht);
	}

	public void exitSelectionMode() {
		if (selectedPositions != null) {
			selectedPositions.clear();
			selectionMode = false;
			notifyDataSetChanged();
		}
	}

	/**
	 * The first call enters selection mode. Header positions can also enter the set, even though
	 * they never draw a check icon.
	 */
	public void toggleSelection(int position) {
		if (!selectionMode)
			selectionMode = true;
		if (selectedPositions != null) {
			if (selectedPositions.contains(Integer.valueOf(position)))
				selectedPositions.remove(Integer.valueOf(position));
			else
				selectedPositions.add(Integer.valueOf(position));
		}
		notifyDataSetChanged();
	}

	/**
	 * Clears the set without a redraw and without leaving selection mode.
	 */
	public void clearSelection() {
		selectedPositions.clear();
	}

	public void setImageLoader(ImageLoader listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Reports no rows until the inflater, the list view and the list all exist. The inflater
		// is created only when a non-null context was passed.
		return ((inflater == null) || (listView == null) || (items == null)) ? 0
				: items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the distinct values returned by getItemViewType (0 and 1), because the list
		// recycles views per type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		FileBaseInfo file = null;
		try {
			// An out-of-range position, or an element that is not a FileBaseInfo, is swallowed
			// here and falls back to type 1, as does a null element.
			file = (FileBaseInfo) items.get(position);
		} catch (Exception e) {

		}
		return (file != null) && (file.getGroupId() == 0) ? 0 : 1;
	}

	@Override
	@SuppressLint({ "InflateParams", "ViewHolder" })
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder itemHolder = null;
		ListHeaderHolder headerHolder = null;

		int viewType = getItemViewType(position);

		switch (viewType) {
		case 0:
			{
				// A fresh holder is built on every call. It is replaced by the tag's holder when
				// the recycled view already is a header; otherwise a new header layout is
				// inflated.
				headerHolder = new ListHeaderHolder(this);
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_list_header, parent,
							false);
					headerHolder.titleView = (TextView) convertView
							.findViewById(R.id.list_tv_header);
					convertView.setTag(headerHolder);
				} else {
					if (convertView.getTag() instanceof ListHeaderHolder) {
						headerHolder = (ListHeaderHolder) convertView.getTag();
					} else {
						convertView = inflater.inflate(R.layout.item_list_header, parent,
								false);
						headerHolder.titleView = (TextView) convertView
								.findViewById(R.id.list_tv_header);
						convertView.setTag(headerHolder);
						itemHolder = null;
					}

				}
				break;
			}
		case 1:
			{
				// Mirrors the header branch: a recycled view is reused only if its tag is a
				// ListItemHolder, and otherwise a new row layout is inflated.
				itemHolder = new ListItemHolder();
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_list_layout, parent,
							false);
					itemHolder.sizeView = (TextView) convertView
							.findViewById(R.id.sizetxt);
					itemHolder.checkIcon = (ImageView) convertView
							.findViewById(R.id.list_check_icon);
					itemHolder.thumbnail = (RoundImageView) convertView
							.findViewById(R.id.ivthumbnail);
					itemHolder.nameView = (TextView) convertView
							.findViewById(R.id.nametxt);
					itemHolder.timeView = (TextView) convertView
							.findViewById(R.id.timetxt);
					convertView.setTag(itemHolder);
				} else {
					if (convertView.getTag() instanceof ListItemHolder) {
						itemHolder = (ListItemHolder) convertView.getTag();
					} else {
						convertView = inflater.inflate(R.layout.item_list_layout, parent,
								false);
						itemHolder.sizeView = (TextView) convertView
								.findViewById(R.id.sizetxt);
						itemHolder.checkIcon = (ImageView) convertView
								.findViewById(R.id.list_check_icon);
						itemHolder.thumbnail = (RoundImageView) convertView
								.findViewById(R.id.ivthumbnail);
						itemHolder.nameView = (TextView) convertView
								.findViewById(R.id.nametxt);
						itemHolder.timeView = (TextView) convertView
								.findViewById(R.id.timetxt);
						convertView.setTag(itemHolder);
						headerHolder = null;
					}

				}
				break;
			}
		}

		FileBaseInfo file = null;
		try {
			// If the lookup fails, file stays null and the view is returned without data.
			file = (FileBaseInfo) items.get(position);
		} catch (Exception e) {

		}
		if (file != null) {
			switch (viewType) {
			//set header title
			case 0:
				if (items != null && items.size() > 0 && items.get(position) != null) {
					// Header rows show the file name, whereas the grid headers show the display
					// name.
					headerHolder.titleView.setText(file.getName());
				}
				break;

				//set list item data
			case 1:

				// Rows are recycled, so background, check icon, visibility and alpha are set on
				// every pass; otherwise they would carry over from the previous item.
				convertView.setBackgroundColor(Color.WHITE);

				itemHolder.sizeView.setText(FileUtils.formatFileSize(file
						.getSize()));
				itemHolder.timeView.setText(TimeFormatter
						.formatDate(file.getModifyTime()));
				itemHolder.nameView
						.setText(new StringBuilder(String.valueOf(file
								.getName())).toString());

				if (!(file.getPath() == null || file.getPath().equals(""))) {

						// Only the path is stored here, as the thumbnail's tag. The picture itself
						// comes from the loader call below, or from the default cover when the
						// path is empty.
						itemHolder.thumbnail.setTag(file.getPath());

				} else
					itemHolder.thumbnail
							.setImageResource(R.drawable.vid_default_cover);
				// Rows in groups other than 1 never show a check icon, even when their position is
				// in the set.
				if (selectionMode && file.getGroupId() == 1) {
					if (selectedPositions.contains(Integer.valueOf(position))) {
						itemHolder.checkIcon.setVisibility(0);
						itemHolder.checkIcon
								.setImageResource(R.drawable.ic_checked);
					} else {
						itemHolder.checkIcon.setVisibility(0);
						itemHolder.checkIcon
								.setImageResource(R.drawable.ic_not_checked);
					}
				} else {
					itemHolder.checkIcon.setVisibility(4);
				}
				if (file.getGroupId() == 0)
					itemHolder.thumbnail.setVisibility(4);
				else
					itemHolder.thumbnail.setVisibility(0);

				// Without a loader, the thumbnail keeps whatever the recycled view last showed.
				if (listener != null)
					listener.loadThumbnail(context, itemHolder, file,
							thumbWidth, thumbHeight);
				// GONE also removes the size text's space from folder rows.
				if (file.isDir())
					itemHolder.sizeView.setVisibility(View.GONE);
				else
					itemHolder.sizeView.setVisibility(View.VISIBLE);

				// Hidden files are drawn at half opacity. The else branch restores full opacity on
				// recycled views.
				if (file.isHidden()) {
					itemHolder.thumbnail.setAlpha(0.5f);
					itemHolder.sizeView.setAlpha(0.5f);
					itemHolder.nameView.setAlpha(0.5f);
					itemHolder.timeView.setAlpha(0.5f);
				} else {
					itemHolder.thumbnail.setAlpha(1.0f);
					itemHolder.sizeView.setAlpha(1.0f);
					itemHolder.nameView.setAlpha(1.0f);
					itemHolder.timeView.setAlpha(1.0f);
				}
				break;

			default:
				break;
			}

		}

		return convertView;
	}

}
