/*
 * Binds a list of CoreAnnotation notes to rows showing the source text, note text, time, chapter
 * title and a coloured tag icon. Rows are reused through a NoteViewHolder tag, and all texts use
 * the theme colour read in the constructor. The tag icon is chosen by comparing the note's colour
 * with four colour resources, each resolved on every bind.
 */
package com.l.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l.core.bean.CoreAnnotation;
import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;
import com.app.core.util.TimeFormat;
import com.l.reader.content.BookState;

import java.util.ArrayList;
import java.util.List;

public final class NoteListAdapter extends BaseAdapter
{
	private final List items = new ArrayList();
	private Context context;
	private LayoutInflater inflater;
	private BookState defaultStyle = null;
	private ReaderConfig settings;
	private int textColor=-1;
	/**
	 * Set to the same context the adapter was built with, and used only to read colour resources.
	 */
	Context resourceContext;
	public NoteListAdapter(Context _context)
	{
		context = _context;
		inflater = LayoutInflater.from(context);
		defaultStyle = BookState.instance;
		settings = ReaderConfig.current;
		textColor = settings.getTheme().getTextColor();
		resourceContext = context;
	}
	/**
	 * Clears and refills the list without notifying, so the caller must notify to redraw.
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
		NoteViewHolder holder;
		if(contentView == null){
			// The row is inflated against the parent without attaching, so it gets the parent's
			// layout params.
			contentView = inflater.inflate(ResHelper.getLayoutId(context, "note_item_layout"), parent, false);
			holder = new NoteViewHolder();
			holder.srcChars= (TextView)contentView.findViewById(ResHelper.getViewId(context, "note_item_src_chars"));
			holder.time= (TextView)contentView.findViewById(ResHelper.getViewId(context, "note_item_time"));
			holder.title= (TextView)contentView.findViewById(ResHelper.getViewId(context, "note_item_title"));
			holder.noteChars= (TextView)contentView.findViewById(ResHelper.getViewId(context, "note_item_note_chars"));
			holder.colorTag = (ImageView)contentView.findViewById(ResHelper.getViewId(context, "note_color_tag"));
			contentView.setTag(holder);
		}else{
			holder = (NoteViewHolder)contentView.getTag();
		}
		// Elements must be CoreAnnotation, or the cast fails when the row is bound.
		CoreAnnotation annoTation = (CoreAnnotation)items.get(position);
        // The colour is reset on every bind so a recycled row never keeps another colour.
        holder.srcChars.setTextColor(textColor);
        holder.noteChars.setTextColor(textColor);
        holder.time.setTextColor(textColor);
        holder.title.setTextColor(textColor);
        holder.srcChars.setText(annoTation.getDescription());
        holder.noteChars.setText(annoTation.getNote());
        // The value from getAuthor is what gets formatted and shown as the time.
        holder.time.setText(TimeFormat.formatTimeString(annoTation.getAuthor()));
        holder.title.setText(annoTation.getTitle());
        // Compared as a resolved colour int, so the match only works if the note stores exactly
        // the value of one of these resources.
        int color = annoTation.getColor();
        // Pick the tag icon that matches the note's line colour
        if(color ==resourceContext.getResources().getColor(ResHelper.getColorId(context, "line_color_blue")) ){
        	holder.colorTag.setImageResource(ResHelper.getDrawableId(context, "circle_blue_tag"));
        }else if(color == resourceContext.getResources().getColor(ResHelper.getColorId(context, "line_color_brown")) ) {
        	holder.colorTag.setImageResource(ResHelper.getDrawableId(context, "circle_brown_tag"));
        }else if(color ==resourceContext.getResources().getColor(ResHelper.getColorId(context, "line_color_dark_red")) ) {
        	holder.colorTag.setImageResource(ResHelper.getDrawableId(context, "circle_dark_red_tag"));
        }else if(color ==resourceContext.getResources().getColor(ResHelper.getColorId(context, "line_color_green")) ) {
        	holder.colorTag.setImageResource(ResHelper.getDrawableId(context, "circle_green_tag"));
        }
        return contentView;
	}

}
