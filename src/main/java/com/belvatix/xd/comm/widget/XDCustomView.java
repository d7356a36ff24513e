/*
 * Fills a RelativeLayout's background with enabledColor when enabled and a fixed grey when
 * disabled, and tracks whether a view animation is running so onDraw keeps invalidating until it
 * ends.
 */
package com.belvatix.xd.comm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class XDCustomView extends RelativeLayout {
    /**
     * Not assigned here, so it stays 0 (fully transparent) unless code in this package sets it.
     */
    int enabledColor;
    final int disabledColor = Color.parseColor("#E2E2E2");
    public boolean selected = false;
    boolean animating = false;

    public XDCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // Cleared when the animation ends, which stops the redraw loop in onDraw.
        animating = false;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // keep redrawing while an animation runs
        if(animating)
            invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackgroundColor(enabledColor);
        } else {
            setBackgroundColor(disabledColor);
        }
        invalidate();
    }
}
