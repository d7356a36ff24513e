/*
 * Adapter for the bookmark list. Each row shows a bookmark's 1-based page number with a fixed
 * suffix, its creation time and its title, all in the font_black colour resolved once at
 * construction. Rows are recycled through a MarkViewHolder kept as the view tag. The list passed
 * in is read on every getCount and getView call, so changes to it show once the adapter is
 * notified.
 */
package com.quavomex.pdfdemo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavomex.pdfdemo.util.ResourceIds;
import com.quavomex.pdfdemo.view.Bookmark;

import java.util.List;

public final class MarkAdapter extends BaseAdapter
{
    /**
     * Holds Bookmark elements; getView casts each entry, so an element of any other type fails
     * when its row is drawn.
     */
    private final List marks;

    private Context context;

    private LayoutInflater inflater;

    private int textColor;

    public MarkAdapter(final Activity context, final List marks)
    {
        textColor = -1;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        final int colorId = ResourceIds.getColorId(this.context, "font_black");
        // An unknown colour name yields id 0, which is kept as the colour instead of calling
        // getColor.
        textColor = colorId != 0 ? this.context.getResources().getColor(colorId) : colorId;
        this.marks = marks;
    }

    @Override
    public final int getCount()
    {
        return marks.size();
    }

    @Override
    public final Object getItem( final int position)
    {
        return null;
    }

    @Override
    public final long getItemId( final int position)
    {
        return 0L;
    }

    @Override
    public final View getView( final int position,  View convertView,  final ViewGroup parent)
    {
        MarkViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(ResourceIds.getLayoutId(context, "pdf_mark_item_layout"), parent, false);
            holder = new MarkViewHolder();
            holder.bookNameView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "pdf_mark_item_bookname"));
            holder.timeView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "pdf_mark_item_time"));
            holder.titleView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "pdf_mark_item_title"));
            convertView.setTag(holder);
        }
        else
        {
            holder = (MarkViewHolder) convertView.getTag();
        }
        final Bookmark mark = (Bookmark) marks.get(position);

        holder.bookNameView.setTextColor(textColor);
        holder.timeView.setTextColor(textColor);
        holder.titleView.setTextColor(textColor);
        // getPage is 0-based, so page 4 is shown as 5 followed by the suffix.
        holder.bookNameView.setText(new StringBuilder().append(mark.getPage() + 1).append("页").toString());
        holder.timeView.setText(mark.getCreateTime());
        holder.titleView.setText(mark.getTitle());
        return convertView;
    }
}
