/*
 * Keeps the intro screen's two page dots and start button in step with the selected page. On the
 * first page the start button is hidden and the first dot is white; on the second page the button
 * shows and the second dot is white. Any other index leaves the views as they are, and scroll
 * callbacks are ignored.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.support.v4.view.ViewPager;
import android.view.View;

class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
     final  XDIntroActivity activity;

    IntroPageChangeListener(  XDIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i,float v,int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            activity.startButton.setVisibility(View.GONE);
            activity.dotOne.setImageResource(R.mipmap.dot_white);
            activity.dotTwo.setImageResource(R.mipmap.dot_gray);
        } else if (i == 1) {
            activity.startButton.setVisibility(View.VISIBLE);
            activity.dotTwo.setImageResource(R.mipmap.dot_white);
            activity.dotOne.setImageResource(R.mipmap.dot_gray);
        }
    }
}
