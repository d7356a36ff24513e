/*
 * Feeds the intro ViewPager with fragments taken directly from the activity's guides list, in list
 * order.
 */
package com.dalderex.reader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class IntroPagerAdapter extends FragmentPagerAdapter {
       final  XDIntroActivity activity;

    public IntroPagerAdapter(  XDIntroActivity activity,
            FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null or empty guides list gives a count of zero pages.
        if (activity.guides != null && activity.guides.size() > 0) {
            return activity.guides.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Every element of guides must be a Fragment; any other element makes this cast throw
        // ClassCastException.
        return (Fragment)activity.guides.get(position);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }
}
