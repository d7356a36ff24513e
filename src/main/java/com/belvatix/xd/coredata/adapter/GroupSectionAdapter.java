/*
 * Lists XDGroupSectionItem titles as section rows, reusing recycled views through a
 * SectionViewHolder tag that caches the title TextView.
 */
package com.belvatix.xd.coredata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.XDGroupSectionItem;

import java.util.List;

public class GroupSectionAdapter extends BaseAdapter{

	private Context context;
	
	private List items;
	
	private LayoutInflater inflater;
	
	public GroupSectionAdapter(Context context,List items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SectionViewHolder viewHolder = null;
		
		// The holder is created and tagged only when a new row is inflated; recycled rows reuse
		// the one already tagged.
		if (convertView == null){
			
			viewHolder = new SectionViewHolder();
			convertView = inflater.inflate(R.layout.section_group_item_layout, parent, false);
			viewHolder.labelView = (TextView)convertView.findViewById(R.id.section_group_item_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SectionViewHolder)convertView.getTag();
		}
		
		// Elements must be XDGroupSectionItem with a non-null title, read here through getItem.
		String text = ((XDGroupSectionItem)getItem(position)).getTitle();
		
		// One leading dot is removed, so ".mp3" shows as "mp3" and "..x" as ".x"; titles without a
		// leading dot are shown unchanged.
		if (text.startsWith("."))
			viewHolder.labelView.setText(text.substring(1));
		else
			viewHolder.labelView.setText(text);
		
		
		return convertView;
	}

}
