/*
 * Copies the progress bar's current height into the layout params of its progressView, which must
 * be RelativeLayout params. If this runs before the bar is laid out, getHeight() returns 0.
 */
package com.belvatix.xd.comm.widget;

import android.widget.RelativeLayout;

class HeightUpdater implements Runnable
{
    final XDProgressBarDeterminate progressBar;

    HeightUpdater(XDProgressBarDeterminate determinate)
    {
        progressBar = determinate;
    }

    public void run()
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)progressBar.progressView.getLayoutParams();
        layoutParams.height = progressBar.getHeight();
        progressBar.progressView.setLayoutParams(layoutParams);
    }
}
