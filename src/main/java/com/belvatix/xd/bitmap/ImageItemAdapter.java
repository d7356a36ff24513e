/*
 * Grid adapter that inflates item_image_grid for each cell and fills its image and text from one
 * ImageItem.
 */
package com.belvatix.xd.bitmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.xd.R;

import java.util.ArrayList;

/**
 * Grid adapter showing each ImageItem as its icon above its title.
 */
public class ImageItemAdapter extends BaseAdapter {
	/**
	 * A raw list; each element must be an ImageItem, or the cast in getView fails.
	 */
	private ArrayList items;
	private LayoutInflater inflater;

	public ImageItemAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Items carry no id of their own, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The grid's recycled cell is reused when one is passed, and a new one is inflated only
		// otherwise. Both views are refilled either way, so nothing from the cell's previous item
		// remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_grid, parent, false);
		}
		ImageItem item = (ImageItem) items.get(position);
		((ImageView) convertView.findViewById(R.id.item_thumb1)).setImageResource(item.getIcon());
		((TextView) convertView.findViewById(R.id.item_text1)).setText(item.getTitle());
		return convertView;
	}
}
