/*
 * Shows a list of FileBaseInfo entries using recycled row views. getView inflates a row on first
 * use and caches its icon, name and check views in a FileViewHolder tag. For each position it then
 * sets the name, swaps the icon for a selection mark when the entry is selected, and dims hidden
 * entries.
 */
package com.belvatix.xd.coredata.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.util.FileIcons;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.ViewMode;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter{

	private Context context;
	private List items;
	private LayoutInflater inflater;
	private List selectedItems;
	
	public FileListAdapter(Context context, List items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		selectedItems = new ArrayList();
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty.
		return (items == null) ? 0 : items.size() ;
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FileViewHolder viewHolder = null;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.mh_file_row_item, parent, false);
			viewHolder = new FileViewHolder(this);
			
			viewHolder.iconView = (ImageView)convertView.findViewById(R.id.file_icon);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.file_name);
			viewHolder.checkView =(ImageView)convertView.findViewById(R.id.file_item_checkbox);
			
			convertView.setTag(viewHolder);
			
		}else{
			
			viewHolder = (FileViewHolder) convertView.getTag();
		}
		
		// Each element must be a FileBaseInfo, or this cast throws.
		FileBaseInfo file = (FileBaseInfo)items.get(position);
		
		viewHolder.nameView.setText(file.getName());
		
		// A selected entry shows the btn_radio drawable in place of its file icon, plus the check
		// view. An unselected entry hides the check view with GONE, so it takes no space, and
		// loads its icon from the file path.
		if (file.isSelected()){
			
			viewHolder.iconView.setImageResource(R.drawable.btn_radio);
			viewHolder.checkView.setVisibility(View.VISIBLE);
		}
		else{
			
			viewHolder.checkView.setVisibility(View.GONE);
			
			Drawable icon = FileIcons.getIconDrawable(context, file.getPath(), ViewMode.LIST);
		    viewHolder.iconView.setImageDrawable(icon);
		}
		
		// hidden entries are drawn half transparent
		if (file.isHidden()){
			viewHolder.iconView.setAlpha(0.5f);
			viewHolder.nameView.setAlpha(0.5f);
		}
		else{
			// Full opacity is set back explicitly because a recycled row may still carry the 0.5
			// alpha of a hidden entry.
			viewHolder.iconView.setAlpha(1.0f);
			viewHolder.nameView.setAlpha(1.0f);
		}
		
		return convertView;
	}

}
