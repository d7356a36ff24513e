/*
 * Pager adapter that serves the pages stored in DownLoadFrag.fragments. It reads that shared list
 * on every call, so changes to the list are picked up by the next count or item request.
 */
package com.belvatix.xd.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class DownLoadPagerAdapter extends FragmentPagerAdapter {
    final DownLoadFrag downLoadFrag;

    public DownLoadPagerAdapter(DownLoadFrag frag, FragmentManager fm) {
        super(fm);
        this.downLoadFrag = frag;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages. getItem has no such guard, so the pager must only
        // ask for positions below this count.
        return downLoadFrag.fragments != null && downLoadFrag.fragments.size() > 0 ? downLoadFrag.fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) downLoadFrag.fragments.get(position);
    }

    /**
     * we must implement this method to notify ViewPager to update content when
     * calling {@link PagerAdapter#notifyDataSetChanged()}
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page reports POSITION_NONE, so a data-set change makes the pager drop and recreate
        // all pages, not just the ones that changed.
        return POSITION_NONE;
    }
}
