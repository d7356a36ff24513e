/*
 * Feeds a sticky-header grid of files. Each cell shows a Glide thumbnail loaded from the file
 * path, the name and a formatted duration, and each section header shows the display name of an
 * item in that group. Positions index straight into the caller's FileBaseInfo list. Selection is a
 * set of positions: toggleSelection switches on selection mode and flips one position, getView
 * then draws a checked or unchecked icon on every cell, and exitSelectionMode empties the set and
 * hides the icons.
 */
package com.belvatix.xd.coredata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvatix.util.TimeFormatter;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.control.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public class GridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	protected ImageLoader listener;
	protected Context context;
	protected ArrayList items;
	protected LayoutInflater inflater;
	/**
	 * Holds Integer positions rather than items, so a selection stays tied to positions if the
	 * list changes.
	 */
	protected HashSet selectedPositions;
	protected ViewGroup gridView;
	protected int horizontalSpacing;
	protected int verticalSpacing;
	protected boolean selectionMode;

	public GridAdapter(Context context, ArrayList items, GridView gridView) {
		selectedPositions = new HashSet();
		horizontalSpacing = 0;
		verticalSpacing = 0;
		selectionMode = false;
		if (context != null) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}
		this.items = items;
		this.gridView = gridView;
	}

	/**
	 * The first toggle turns selection mode on, and the mode stays on even when every position is
	 * deselected. For example, toggle(3) twice leaves the mode on with an empty set.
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

	public void exitSelectionMode() {
		if (selectedPositions != null) {
			selectedPositions.clear();
			selectionMode = false;
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the set without leaving selection mode or calling notifyDataSetChanged, so the cells
	 * keep their old icons until the next redraw.
	 */
	public void clearSelection() {
		selectedPositions.clear();
	}

	public void setImageLoader(ImageLoader listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		// Recycled cells carry their holder in the tag, so the findViewById lookups run once per
		// inflated view.
		if (convertView == null) {
			holder = new GridItemHolder();
			convertView = inflater.inflate(
					R.layout.item_grid_list_layout_linearlayoout, parent, false);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.grid_check_icon);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.grid_ivthumbnail);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.grid_nametxt);
			holder.timeView = (TextView) convertView.findViewById(R.id.grid_sizetxt);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		FileBaseInfo file = (FileBaseInfo) items.get(position);
		// Sets an error placeholder when the path is missing. The Glide call below still runs for
		// every cell.
		if (file.getPath() == null || file.getPath().equals(""))
			holder.thumbnail.setImageResource(R.drawable.ic_photo_error);
		holder.titleView.setText(file.getName());
		// The duration is taken as a millisecond string, and /1000 makes it seconds, so 90500
		// gives 90. A null or non-numeric duration leaves the text empty, and both
		// constructors leave it null.
		try {
			holder.timeView.setText(TimeFormatter.formatDuration(Integer
					.parseInt(file.getDuration()) / 1000));
		} catch (NumberFormatException e) {
			holder.timeView.setText("");
		}
		// Both branches set the icon's visibility because cells are recycled. Visibility 0 is
		// VISIBLE, and 4 is INVISIBLE, which keeps the icon's space in the layout.
		if (selectionMode) {
			if (selectedPositions.contains(Integer.valueOf(position))) {
				holder.checkIcon.setVisibility(0);
				holder.checkIcon.setImageResource(R.drawable.ic_checked);
			} else {
				holder.checkIcon.setVisibility(0);
				holder.checkIcon.setImageResource(R.drawable.ic_not_checked);
			}
		} else {
			holder.checkIcon.setVisibility(4);
		}
		Glide.with(context)
				.load(file.getPath()).centerCrop()
				.into(holder.thumbnail);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		GridHeaderHolder holder;
		if (convertView == null) {
			holder = new GridHeaderHolder(this);
			convertView = inflater.inflate(R.layout.grid_header, parent, false);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_header);
			convertView.setTag(holder);
		} else {
			holder = (GridHeaderHolder) convertView.getTag();
		}
		// When the guard fails, the header keeps whatever text the recycled view last showed.
		if (items != null && items.size() > 0 && items.get(position) != null)
			holder.titleView
					.setText(((FileBaseInfo) items.get(position)).getDisplayName());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Adjacent items with equal group ids share one header. A null list maps every position to
		// 0.
		return ((long) (items != null ? ((FileBaseInfo) items
				.get(position)).getGroupId() : 0));
	}

}
