/*
 * Shows a list of CoreBookmark font entries, each with a thumbnail and start, pause, continue and
 * stop controls. Every row view is inflated once, kept in itemViews and returned again for its
 * position. Its buttons get FontButtonListener instances, which read context, handler and
 * itemViews directly. updateState sets the entries' type values, and getView turns each type into
 * a set of visible controls.
 */
package com.l.core.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.l.core.bean.CoreBookmark;
import com.app.core.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public final class FontDownloadAdapter extends BaseAdapter{

	private final List items = new ArrayList();
	/**
	 * Package-private so FontButtonListener can resolve ids and show toasts with it.
	 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * Receives the messages that FontButtonListener posts for each tap.
	 */
	Handler handler;
	
	public FontDownloadAdapter(Context _context,Handler handler){
		context = _context;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
	}
	
	public final CoreBookmark getItemAt(int position){
		// Returns null for any position outside 0 to size minus one.
		if(position>=0 && position<items.size())
			return (CoreBookmark)items.get(position);
		return null;
	}
	public final void updateState(String title,int type){
		// With no title, every entry of type 3 becomes type 4, and the others stay as they are.
		if(title == null || title.equals("")){			
			for(int i=0;i<items.size();i++){
				if(((CoreBookmark)items.get(i)).getType()==3){
					((CoreBookmark)items.get(i)).setType(4);
				}
			}
			notifyDataSetChanged();
		}else{
			int position = -1;
			// The loop does not stop at a match, so if titles repeat the last matching entry wins;
			// getTitle must not be null.
			for(int i=0;i<items.size();i++){
				if(((CoreBookmark)items.get(i)).getTitle().equals(title)){
					position = i;
				}
			}
			// Type 1 makes the matched entry 3 and every other entry 4, skipping entries of type
			// -1. For example, types -1, 0, 3 with the title at index 1 become -1, 3, 4.
			if(type == 1 && position>=0){
				for(int i=0;i<items.size();i++){
					if(((CoreBookmark)items.get(i)).getType()!=-1){
						if(i == position)
							((CoreBookmark)items.get(i)).setType(3);
						else
							((CoreBookmark)items.get(i)).setType(4);
					}
					
				}
			}else if(type == 0 && position>=0){
				((CoreBookmark)items.get(position)).setType(4);
			}
			// The list is notified even when no title matched or the type was neither 0 nor 1.
			notifyDataSetChanged();
		}
	}
	public final void addItems(List _items){
		// A null list is ignored and the list is not notified.
		if (_items != null){
			items.addAll(_items);
			notifyDataSetChanged();
		}
	}
	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		// Returns the position itself, boxed as an Integer.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * One view per row, kept for the adapter's lifetime and shared with FontButtonListener.
	 */
	public List itemViews = new ArrayList();
	public final View getView(int position, View contentView, ViewGroup parent) {
		View view;
		// A stored view for this position is used; the view the list offers to recycle is not.
		if(position < itemViews.size()) {
			view = (View) itemViews.get(position);
		} else {
			view = null;
		}
		if(view==null){
			// A new view is appended to itemViews, so its index equals position only when rows are
			// first requested in ascending order.
			view =  View.inflate(context, ResHelper.getLayoutId(context, "fonts_item_layout"), null);
			itemViews.add(view);
			
			ImageView font_thumb = (ImageView)view.findViewById(ResHelper.getViewId(context, "img_font_thumb"));
			// The entry's offset is used as a drawable resource id for the thumbnail.
			font_thumb.setImageResource(((CoreBookmark)items.get(position)).getOffset());
						
			Button btn_star = (Button)view.findViewById(ResHelper.getViewId(context, "btn_start"));
			Button btn_pause = (Button)view.findViewById(ResHelper.getViewId(context, "btn_pause"));
			TextView btn_stop = (TextView)view.findViewById(ResHelper.getViewId(context, "btn_stop"));
			Button btn_goon = (Button)view.findViewById(ResHelper.getViewId(context, "btn_continue"));
		    // Type 4 hides all four controls, type 3 shows only stop, and any other type shows
		    // only start.
		    if(((CoreBookmark)items.get(position)).getType() == 4){
		    	btn_star.setVisibility(View.GONE);
				btn_pause.setVisibility(View.GONE);
				btn_goon.setVisibility(View.GONE);
				btn_stop.setVisibility(View.GONE);
			}else if(((CoreBookmark)items.get(position)).getType() == 3){
		    	btn_star.setVisibility(View.GONE);
		    	btn_pause.setVisibility(View.GONE);
		    	btn_goon.setVisibility(View.GONE);
		    	btn_stop.setVisibility(View.VISIBLE);
		    }else{
		    	btn_star.setVisibility(View.VISIBLE);
		    	btn_pause.setVisibility(View.GONE);
		    	btn_goon.setVisibility(View.GONE);
		    	btn_stop.setVisibility(View.GONE);
		    }
			
			// Stop gets no listener, so only start, pause and continue react to taps.
			btn_star.setOnClickListener(new FontButtonListener(this,position));
			btn_pause.setOnClickListener(new FontButtonListener(this,position));
			btn_goon.setOnClickListener(new FontButtonListener(this,position));
		}else{
		    // A stored view is only updated for types 3 and 4; for any other type it keeps the
		    // state that FontButtonListener last set.
		    Button btn_star = (Button)view.findViewById(ResHelper.getViewId(context, "btn_start"));
		    Button btn_pause = (Button)view.findViewById(ResHelper.getViewId(context, "btn_pause"));
		    TextView btn_stop = (TextView)view.findViewById(ResHelper.getViewId(context, "btn_stop"));
		    Button btn_goon = (Button)view.findViewById(ResHelper.getViewId(context, "btn_continue"));
		    if(((CoreBookmark)items.get(position)).getType() == 4){
		    	btn_star.setVisibility(View.GONE);
		    	btn_pause.setVisibility(View.GONE);
		    	btn_goon.setVisibility(View.GONE);
		    	btn_stop.setVisibility(View.GONE);
		    }else if(((CoreBookmark)items.get(position)).getType() == 3){
		    	btn_star.setVisibility(View.GONE);
		    	btn_pause.setVisibility(View.GONE);
		    	btn_goon.setVisibility(View.GONE);
		    	btn_stop.setVisibility(View.VISIBLE);
		    }
		}
		return view;
	}
}
