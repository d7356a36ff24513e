/*
 * Follows the main pager's page changes. It records the page in home.currentPage and marks the
 * matching bottom icon as active while resetting the other two.
 */
package com.belvatix.xd.home.main;

import com.belvatix.xd.R;
import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final XDHome home;

    PageChangeListener(XDHome xdhome) {
        home = xdhome;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        home.currentPage = i;
        // Only pages 0 to 2 have icons; any other index still updates currentPage but leaves the
        // icons as they are.
        if (i == 0) {
            home.homeIcon.setImageResource(R.drawable.ico_departact_on);
            home.searchIcon.setImageResource(R.drawable.ico_search_off);
            home.menuIcon.setImageResource(R.drawable.ico_search_off);
        } else if (i == 1) {
            home.searchIcon.setImageResource(R.drawable.ico_departact_on);
            home.homeIcon.setImageResource(R.drawable.ico_search_off);
            home.menuIcon.setImageResource(R.drawable.ico_search_off);
        } else if (i == 2) {
            home.menuIcon.setImageResource(R.drawable.ico_departact_on);
            home.homeIcon.setImageResource(R.drawable.ico_search_off);
            home.searchIcon.setImageResource(R.drawable.ico_search_off);
        }
    }
}
