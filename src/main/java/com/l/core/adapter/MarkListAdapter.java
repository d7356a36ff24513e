/*
 * Binds a list of CoreDBMark bookmarks to rows that show content, formatted time and chapter
 * title. Each row's views are kept in a MarkViewHolder tag and reused when the list recycles the
 * row. All three texts use the theme text colour read once when the adapter is built.
 */
package com.l.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.core.engine.db.CoreDBMark;
import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;
import com.app.core.util.TimeFormat;
import com.l.reader.content.BookState;

import java.util.ArrayList;
import java.util.List;

public final class MarkListAdapter extends BaseAdapter
{
	private final List items = new ArrayList();
	private Context context;
	private LayoutInflater inflater;
	private BookState defaultStyle = null;
	private ReaderConfig settings;
	/**
	 * Taken once from ReaderConfig.current's theme, so a theme change after construction is not
	 * reflected.
	 */
	private int textColor=-1;
	public MarkListAdapter(Context _context)
	{
		context = _context;
		inflater = LayoutInflater.from(context);
		defaultStyle = BookState.instance;
		settings = ReaderConfig.current;
		textColor = settings.getTheme().getTextColor();
	}
	/**
	 * Replaces the contents without notifying the list, so the caller must notify for the rows to
	 * redraw.
	 */
	public final void setItems(List _items)
	{
		items.clear();
		items.addAll(_items);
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
	public final View getView(int position, View contentView, ViewGroup parent)
	{
		MarkViewHolder holder;
		if(contentView == null){
			// Inflating against the parent with attach set to false gives the row the parent's
			// layout params without adding it.
			contentView = inflater.inflate(ResHelper.getLayoutId(context, "mark_item_layout"), parent, false);
			holder = new MarkViewHolder();
			holder.content= (TextView)contentView.findViewById(ResHelper.getViewId(context, "mark_item_content"));
			holder.time= (TextView)contentView.findViewById(ResHelper.getViewId(context, "mark_item_time"));
			holder.title= (TextView)contentView.findViewById(ResHelper.getViewId(context, "mark_item_title"));
			contentView.setTag(holder);
		}else{
			holder = (MarkViewHolder)contentView.getTag();
		}
		// Elements must be CoreDBMark, or the cast fails when the row is bound.
		CoreDBMark mark = (CoreDBMark)items.get(position);
        // The colour is set on every bind so recycled rows all match the current value of
        // textColor.
        holder.content.setTextColor(textColor);
        holder.time.setTextColor(textColor);
        holder.title.setTextColor(textColor);
        holder.content.setText(mark.getMarkContent());
        // The mark time is passed through TimeFormat.formatTimeString before display.
        holder.time.setText(TimeFormat.formatTimeString(mark.getMarkTime()));
        holder.title.setText(mark.getChapterTitle());
        return contentView;
	}

}
