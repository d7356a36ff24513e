/*
 * Builds a TextView that creates an empty list and records its text size at construction; nothing
 * here reads either value.
 */
package com.belvatix.xd.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpannableTextView extends TextView {

    private static float defaultScale = 1f;
    private List spanList;
    /**
     * Static, so every instance shares it and the last one constructed sets it.
     */
    private static int textSizeCache;

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        spanList = new ArrayList();
        textSizeCache = (int) getTextSize();
    }
}
