/*
 * ViewPager meant to sit inside another touch-handling parent. On each primary down and move
 * event, it asks its parent not to intercept, so the rest of the gesture stays with this pager. It
 * records the down point and the latest touch point as plain fields, then always hands the event
 * to the normal ViewPager handling and returns that result.
 */
package com.belvatix.xd.home.main;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belvatix.xd.comm.widget.ScrollListener;

public class XDSubViewPager extends ViewPager {
    ScrollListener touchListener;

    public XDSubViewPager(Context context) {
        super(context);
    }

    public XDSubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * downPoint is written only on ACTION_DOWN. currentPoint is overwritten on every event that
     * reaches onTouchEvent.
     */
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return super.onInterceptTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {

        currentPoint.x = arg0.getX();
        currentPoint.y = arg0.getY();
        // The raw getAction value is compared rather than getActionMasked. Secondary-pointer down
        // and up events carry other codes, so they set neither point nor the disallow flag.
        if (arg0.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = arg0.getX();
            downPoint.y = arg0.getY();
            // The request travels up through every ancestor ViewGroup. Android clears it again
            // when a new gesture starts or one ends.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (arg0.getAction() == MotionEvent.ACTION_MOVE) {
            // The request is sent again on every move, so the parent keeps being told not to
            // intercept for the whole drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        switch (arg0.getAction()) {
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_DOWN:

                break;
        }
        // Paging, flinging and the return value all come from the standard ViewPager
        // implementation.
        return super.onTouchEvent(arg0);
    }

    public void setOnSingleTouchListener(ScrollListener l) {
        // Stores the listener in touchListener, replacing any earlier one; null is accepted.
        touchListener = l;
    }
}
