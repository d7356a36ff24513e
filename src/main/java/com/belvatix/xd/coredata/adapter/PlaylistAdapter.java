/*
 * Lists MusicTrack entries, with at most one row marked by a check view. setSelectedPosition
 * stores which row that is. The mark is applied only when getView draws a row, which reuses
 * recycled views through a SelectableItemViewHolder tag.
 */
package com.belvatix.xd.coredata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.xd.R;
import com.belvatix.xd.media.service.MusicTrack;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseAdapter{

	/**
	 * -1 means no row is marked, because positions start at 0.
	 */
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private ArrayList items;
	
	public PlaylistAdapter(Context context, ArrayList items){
		
		// With a null context neither the inflater nor the list is set, so getCount reports 0.
		if (context != null){
			
			this.inflater = LayoutInflater.from(context);
			this.items = items;
		}
	}
	
	public void setSelectedPosition(int position){
		
		selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SelectableItemViewHolder holder;
		
		if (convertView == null){
			
			holder = new SelectableItemViewHolder();
			convertView = inflater.inflate(R.layout.audio_play_list_item, null);
			
			holder.titleView = (TextView)convertView.findViewById(R.id.play_list_title);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.play_list_item_subtitle);
			holder.checkView = (ImageView)convertView.findViewById(R.id.check);
			
			convertView.setTag(holder);
			
		}else{
			holder = (SelectableItemViewHolder)convertView.getTag();
		}
		
		// Visibility is set in both branches because a recycled row may still show the mark from
		// another position. INVISIBLE keeps the mark's space in the layout.
		if (position == selectedPosition){
			
			holder.checkView.setVisibility(View.VISIBLE);
			
		}else{
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		
		// The title line shows the track's artist, and the subtitle shows its title.
		holder.titleView.setText(((MusicTrack)items.get(position)).getArtist());
		holder.subtitleView.setText(((MusicTrack)items.get(position)).getTitle());
		
		return convertView;
	}

}
