/*
 * ViewPager adapter whose pages are the fragment's prebuilt historyViews. The page count is the
 * list size, and each page object is the view itself, so isViewFromObject compares by identity.
 */
package com.belvatix.xd.home.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class BookPagerAdapter extends PagerAdapter {
    final _BookFrag fragment;

    public BookPagerAdapter(_BookFrag frag) {
        this.fragment = frag;
    }

    @Override
    public int getCount() {
        return this.fragment.historyViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) this.fragment.historyViews.get(position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is skipped when the position is past the list's current end. For example, after
        // historyViews shrinks to two views, destroying position 2 does nothing.
        if (position < this.fragment.historyViews.size()) {
            container.removeView((View) this.fragment.historyViews.get(position));
        }
    }
}
