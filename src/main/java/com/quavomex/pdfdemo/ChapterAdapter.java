/*
 * Renders the chapter table of contents. Each row shows a chapter title, indented by its nesting
 * level, and its 1-based page number. The row matching ChapterData's currentIndex gets a fixed
 * highlight colour, and all other rows get the font_black colour resolved once in the constructor.
 * Rows are recycled through a ChapterViewHolder stored as the view tag.
 */
package com.quavomex.pdfdemo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavomex.pdfdemo.util.ResourceIds;
import com.quavomex.pdfdemo.view.ChapterData;
import com.quavomex.pdfdemo.view.ChapterItem;

public final class ChapterAdapter extends BaseAdapter
{
    private Context context;

    private final ChapterItem[] chapters;

    private LayoutInflater inflater;

    /**
     * Colour for rows that are not the current chapter.
     */
    private int textColor;

    public ChapterAdapter(final Context context, final ChapterItem[] chapters)
    {
        textColor = -1;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.chapters = chapters;
        final int colorId = ResourceIds.getColorId(this.context, "font_black");
        // getIdentifier returns 0 for an unknown name, so getColor is skipped and 0 is kept as the
        // colour.
        textColor = colorId != 0 ? this.context.getResources().getColor(colorId) : colorId;
    }

    @Override
    public final int getCount()
    {
        return chapters.length;
    }

    @Override
    public final Object getItem( final int position)
    {
        Object item;
        if (chapters != null)
        {
            item = chapters[position];
        }
        else
        {
            item = null;
        }
        return item;
    }

    @Override
    public final long getItemId( final int position)
    {
        // The position doubles as the id, so ids stay stable only while the array is unchanged.
        return position;
    }

    @Override
    public final View getView( final int position,  View convertView,  final ViewGroup parent)
    {
        ChapterViewHolder holder;

        // A row is inflated only when the list has no recycled view to offer. The holder caches
        // the child lookups, so recycled rows skip findViewById.
        if (convertView == null)
        {
            holder = new ChapterViewHolder();
            convertView = inflater.inflate(ResourceIds.getLayoutId(this.context, "pdf_chapter_item_layout"), parent, false);

            holder.pageNumView = (TextView) convertView.findViewById(ResourceIds.getViewId(this.context, "pdf_chapter_item_page_num"));
            holder.tagView = (ImageView) convertView.findViewById(ResourceIds.getViewId(this.context, "pdf_chapter_item_tag"));
            holder.titleView = (TextView) convertView.findViewById(ResourceIds.getViewId(this.context, "pdf_chapter_item_title"));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ChapterViewHolder) convertView.getTag();
        }
        final ChapterItem chapter = chapters[position];

        // Compares against the shared singleton's index, so the highlight follows whatever
        // currentIndex holds when the row is bound.
        if (ChapterData.getInstance().currentIndex == position)// 当前章节
        {
            holder.titleView.setTextColor(Color.parseColor("#669900"));
            holder.pageNumView.setTextColor(Color.parseColor("#669900"));
        }
        else
        {
            holder.titleView.setTextColor(textColor);
            holder.pageNumView.setTextColor(textColor);
        }

        int stepCount = chapter.level; // 步数

        // Indentation is capped at 8 levels of three spaces each. A level-2 chapter gets 6 spaces,
        // and a level-12 chapter is cut to 24.
        if (stepCount > 8)
        {
            stepCount = 8;
        }
        String indentation = "";
        for (int index = 0; index < stepCount; index++)
        {
            indentation += "   ";
        }
        holder.titleView.setText(indentation + chapter.title);
        // pageIndex is 0-based, so index 0 is shown as 1.
        holder.pageNumView.setText(String.valueOf(chapter.pageIndex + 1));

        return convertView;
    }
}
