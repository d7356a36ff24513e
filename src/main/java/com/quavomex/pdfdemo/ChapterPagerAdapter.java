/*
 * Maps a list of PDFChapterBaseFragment.TabInfo entries to fragment pages. getCount and getItem
 * read the tab list. instantiateItem writes the fragment the pager actually uses back into its
 * TabInfo, and getItemPosition forces pages to be rebuilt on every data change.
 */
package com.quavomex.pdfdemo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ChapterPagerAdapter extends FragmentPagerAdapter
{
    final PDFChapterBaseFragment fragment;

    ArrayList tabs;

    Context context;

    public ChapterPagerAdapter( final PDFChapterBaseFragment fragment,  final Context context,  final FragmentManager fm,  final ArrayList tabs)
    {
        super(fm);
        this.tabs = null;
        this.context = null;
        this.fragment = fragment;
        this.tabs = tabs;
        this.context = context;
    }

    @Override
    public final int getCount()
    {
        int TabSize;

        if (tabs == null || tabs.size() <= 0)
        {
            TabSize = 0;
        }
        else
        {
            TabSize = tabs.size();
        }

        return TabSize;
    }

    @Override
    public final Fragment getItem( final int pos)
    {
        Fragment mFragment = null;
        // Returns null for a position past the end of the list or for a null entry.
        if (tabs != null && pos < tabs.size())
        {
            final PDFChapterBaseFragment.TabInfo info = (PDFChapterBaseFragment.TabInfo) tabs.get(pos);
            if (info != null)
            {
                mFragment = info.getFragment();
            }
        }
        else
        {
            mFragment = null;
        }
        return mFragment;
    }

    @Override
    public final int getItemPosition( final Object object)
    {
        // -2 is PagerAdapter.POSITION_NONE. Every page counts as removed on notifyDataSetChanged,
        // so the pager instantiates all of them again.
        return -2;
    }

    @Override
    public final Object instantiateItem( final ViewGroup container, final int position)
    {
        final PDFChapterBaseFragment.TabInfo tabInfoPosition = (PDFChapterBaseFragment.TabInfo) tabs.get(position);
        // FragmentPagerAdapter reuses a fragment the FragmentManager already holds instead of
        // calling getItem, so the TabInfo is updated with the instance actually shown.
        tabInfoPosition.fragment = (Fragment) super.instantiateItem(container, position);
        return tabInfoPosition.fragment;
    }
}
