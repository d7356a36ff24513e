/*
 * List adapter for the left menu. Each row shows the icon and title of the ImageItem at its
 * position, and recycled rows reuse a cached holder. Only getCount and getView read the items
 * list.
 */
package com.belvatix.xd.home.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.xd.R;
import com.belvatix.xd.bitmap.ImageItem;

import java.util.ArrayList;

public class LeftMenuAdapter extends BaseAdapter {
    /**
     * Elements are cast to ImageItem in getView, so every entry must be an ImageItem.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    final _LeftFrag fragment;

    public LeftMenuAdapter(_LeftFrag frag, Context context, ArrayList items) {
        this.fragment = frag;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // Throws if items is null, unlike BookShelfGridAdapter.getCount, which returns 0.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, and getItemId always returns 0, so a row's data can be reached only
        // through its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftMenuViewHolder holder;
        // A new row is inflated and its icon and label views are cached in a holder stored as the
        // tag; a recycled row gets the holder back from the tag.
        if (convertView == null) {
            holder = new LeftMenuViewHolder(this);
            convertView = this.inflater.inflate(R.layout.fragment_left_menu_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_fragment_left_menu_item_icon);
            holder.label = (TextView) convertView.findViewById(R.id.tv_fragment_left_menu_item_label);
            convertView.setTag(holder);
        } else {
            holder = (LeftMenuViewHolder) convertView.getTag();
        }
        holder.icon.setImageResource(((ImageItem) this.items.get(position)).getIcon());
        holder.label.setText(((ImageItem) this.items.get(position)).getTitle());
        return convertView;
    }
}
