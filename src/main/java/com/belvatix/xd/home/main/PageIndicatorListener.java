/*
 * Keeps the page indicator dots in step with the pager. When a page is selected, the dot at the
 * same index is set on and every other dot off; scroll events are ignored.
 */
package com.belvatix.xd.home.main;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.belvatix.xd.R;

import java.util.ArrayList;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final _MainFrag fragment;

    PageIndicatorListener(_MainFrag frag) {
        this.fragment = frag;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // i counts dots in list order, so indicatorViews must be in page order. For example,
        // selecting page 2 lights the third dot.
        int i = 0;
        for (ImageView imageView : (ArrayList<ImageView>) this.fragment.indicatorViews) {
            if (i == position) {
                imageView.setImageResource(R.drawable.indicator_on);
            } else {
                imageView.setImageResource(R.drawable.indicator_off);
            }
            i++;
        }
    }
}
