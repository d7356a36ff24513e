/*
 * Callbacks for a sliding panel: three events each pass the panel view, and onPanelSlide also
 * passes the current slide offset.
 */
package com.belvatix.xd.comm.widget;

import android.view.View;

public abstract interface PanelListener
{

    public abstract void onPanelAnchored(View panel);

    public abstract void onPanelClosed(View panel);

    public abstract void onPanelOpened(View panel);

    public abstract void onPanelSlide(View panel, float slideOffset);
}
