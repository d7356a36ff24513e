/*
 * Keeps the dot strip under the recent-books banner of _BookFrag in step with the page being
 * shown. On each page change it lights the dot whose list index equals the page and dims the rest.
 */
package com.belvatix.xd.home.main;

import com.belvatix.xd.R;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.Iterator;

class BookPageChangeListener implements ViewPager.OnPageChangeListener {
    final _BookFrag fragment;

    BookPageChangeListener(_BookFrag frag) {
        fragment = frag;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int position) {
        int i = 0;
        // Walks the dot views in order; the counter i tracks each view's index, so for page 2 of 4
        // only the third dot is lit.
        Iterator iterator = fragment.indicatorViews.iterator();
        do {
            if (!iterator.hasNext()) {
                return;
            }
            ImageView img = (ImageView) iterator.next();
            if (i == position) {
                img.setImageResource(R.drawable.ico_indicator_on);
            } else {
                img.setImageResource(R.drawable.ico_indicator);
            }
            i++;
        } while (true);
    }
}
