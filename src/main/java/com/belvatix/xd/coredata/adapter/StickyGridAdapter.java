/*
 * Feeds a sticky-header image grid. Each cell is a Glide thumbnail loaded from the file path plus
 * a check icon. Headers show the display name of the item at their position, and the group id
 * serves as the header id. Selection is a set of positions: toggleSelection flips one position,
 * and exitSelectionMode empties the set; both redraw the grid.
 */
package com.belvatix.xd.coredata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.control.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	protected ImageLoader listener;
	protected Context context;
	protected ArrayList items;
	protected LayoutInflater inflater;
	protected HashSet selectedPositions;
	protected boolean selectionMode;
	protected StickyGridHeadersGridView gridView;

	public StickyGridAdapter(Context context, ArrayList items,
			StickyGridHeadersGridView gridView) {
		selectedPositions = new HashSet();
		selectionMode = false;
		if (context != null) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}
		this.items = items;
		this.gridView = gridView;
	}

	/**
	 * Deselecting the last position leaves selection mode on, so every cell still shows an
	 * unchecked icon until exitSelectionMode runs.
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
	 * Clears the set without a redraw and without changing the mode.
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
		ImageHolder holder;
		// Recycled cells carry their holder in the tag, so the view lookups happen once per
		// inflated view.
		if (convertView == null) {
			holder = new ImageHolder();
			convertView = inflater.inflate(R.layout.sticky_grid_image_item,
					parent, false);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.check_icon);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.image_item);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		String path = ((FileBaseInfo) items.get(position)).getPath();
		// A null or empty path sets the default cover, but Glide is still asked to load that same
		// path afterwards.
		if (path == null || path.equals(""))
			holder.thumbnail.setImageResource(R.drawable.vid_default_cover);
		// Visibility is set in every branch because cells are recycled. 0 is VISIBLE and 4 is
		// INVISIBLE.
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
		Glide.with(context).load(path)
				.centerCrop().into(holder.thumbnail);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		StickyHeaderHolder holder;
		if (convertView == null) {
			holder = new StickyHeaderHolder(this);
			convertView = inflater.inflate(R.layout.grid_header, parent, false);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_header);
			convertView.setTag(holder);
		} else {
			holder = (StickyHeaderHolder) convertView.getTag();
		}
		// When the guard fails, the header keeps the text its recycled view last showed.
		if (items != null && items.size() > 0 && items.get(position) != null)
			holder.titleView
					.setText(((FileBaseInfo) items.get(position)).getDisplayName());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Adjacent items with equal group ids share a header. A null list gives 0 for every
		// position.
		return ((long) (items != null ? ((FileBaseInfo) items
				.get(position)).getGroupId() : 0));
	}

}
