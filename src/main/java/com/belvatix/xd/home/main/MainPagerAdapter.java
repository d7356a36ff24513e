/*
 * ViewPager adapter whose pages are the fragment's prebuilt diskViews, added to and removed from
 * the container as the pager asks. Each page object is the view itself, so isViewFromObject tests
 * identity.
 */
package com.belvatix.xd.home.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class MainPagerAdapter extends PagerAdapter {
    final _MainFrag fragment;

    public MainPagerAdapter(_MainFrag frag) {
        this.fragment = frag;
    }

    @Override
    public int getCount() {
        return this.fragment.diskViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) this.fragment.diskViews.get(position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // There is no bounds check here, unlike BookPagerAdapter, so diskViews must still hold
        // this position when the pager destroys it.
        container.removeView((View) this.fragment.diskViews.get(position));
    }
}
