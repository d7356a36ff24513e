/*
 * Binds a list of chapter entries to rows of a list view. Entries are added with appendItems and
 * cast to CoreTitleBean in getView, which reuses each row's views through a ChapterViewHolder
 * stored as the row tag. A selected chapter shows its title and page number in #669900, and every
 * other chapter uses the theme text colour read when the adapter is built.
 */
package com.l.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l.core.bean.CoreTitleBean;
import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;

import java.util.ArrayList;

public final class ChapterListAdapter extends BaseAdapter 
{    
	/**
	 * Raw list whose elements getView casts to CoreTitleBean, so any other element type fails when
	 * its row is bound.
	 */
	private final ArrayList items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    private ReaderConfig settings;
	/**
	 * Read once in the constructor, so rows keep the theme colour of that moment even if the theme
	 * changes later.
	 */
	private int defaultColor=-1;

	public ChapterListAdapter(Context _context)
    {
        context = _context;
        inflater = LayoutInflater.from(context);
        settings = ReaderConfig.current;
        defaultColor = settings.getTheme().getTextColor();
    }
	
	/**
	 * Does not notify the list, so the shown rows only change on the next notify, such as the one
	 * appendItems sends.
	 */
	public final void clearItems()
	{
		items.clear();
	}
	
	public final void appendItems(ArrayList _items)
	{
		items.addAll(_items);
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View contentView, ViewGroup parent) {
		ChapterViewHolder holder;
		if(contentView==null){
	        holder = new ChapterViewHolder();
	        contentView = inflater.inflate(ResHelper.getLayoutId(context, "chapter_item_layout"), null);
			holder.pageNum = (TextView)contentView.findViewById(ResHelper.getViewId(context, "chapter_item_page_num"));
			holder.tag  = (ImageView)contentView.findViewById(ResHelper.getViewId(context, "chapter_item_tag"));
			holder.title = (TextView)contentView.findViewById(ResHelper.getViewId(context, "chapter_item_title"));					
			contentView.setTag(holder);
		}else{
			holder = (ChapterViewHolder)contentView.getTag();
		}
		CoreTitleBean node = (CoreTitleBean)items.get(position);
		// Both branches set the colour because a recycled row would otherwise keep the colour of
		// the chapter it showed before.
		if(node.getSelected()==1){
			holder.title.setTextColor(Color.parseColor("#669900"));
			holder.pageNum.setTextColor(Color.parseColor("#669900"));
		}else{
			holder.title.setTextColor(defaultColor);
			holder.pageNum.setTextColor(defaultColor);
		}
		holder.title.setText(node.getTitle());
		String startPageNum=node.getStartPageNum();
		// A start page of "0" is shown as an empty label; getStartPageNum must not return null
		// here.
		if(startPageNum.equals("0")){
			startPageNum="";
		}
		holder.pageNum.setText(startPageNum);
		return contentView;
	}

}
