/*
 * Pager adapter whose pages are the entries of HomeFragment.fragments. It reads that list on every
 * call, so list changes show up after a refresh.
 */
package com.belvatix.xd.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class HomePagerAdapter extends FragmentPagerAdapter {
    final HomeFragment homeFrag;

    public HomePagerAdapter(HomeFragment fragment, FragmentManager fm) {
        super(fm);
        this.homeFrag= fragment;
    }

    @Override
    public int getCount() {
        // A null or empty list yields a count of zero. getItem does no bounds or null check, so it
        // relies on this count.
        return homeFrag.fragments != null && homeFrag.fragments.size() > 0 ? homeFrag.fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) homeFrag.fragments.get(position);
    }

    /**
     * we must implement this method to notify ViewPager to update content when
     * calling {@link PagerAdapter#notifyDataSetChanged()}
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every object makes the pager rebuild all of its pages whenever the
        // data set is reported as changed.
        return POSITION_NONE;
    }
}
