/*
 * Gesture listener for RippleView. A long press starts a ripple at the event point and forwards an
 * item click with true. Single-tap-up and confirmed single-tap events are consumed by returning
 * true, with no other action.
 */
package com.belvatix.xd.comm.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final RippleView rippleView;

    RippleGestureListener(RippleView view)
    {
        rippleView = view;
    }

    public void onLongPress(MotionEvent event)
    {
        super.onLongPress(event);
        rippleView.startRippleAt(event);
        rippleView.forwardItemClick(true);
    }

    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        return true;
    }

    public boolean onSingleTapUp(MotionEvent event)
    {
        return true;
    }
}
