/*
 * Shows a full-screen splash with no title bar and posts SplashFinishRunnable after splashDelay
 * milliseconds. Back presses are ignored while it waits.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.belvatix.prefs.XdConfig;

public class XDSplash extends Activity {
    /**
     * Delay in milliseconds, 1800, before SplashFinishRunnable runs.
     */
    private final long splashDelay = 1800;
    XdConfig settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        settings = XdConfig.getInstance(getApplicationContext());
        Handler handler = new Handler();
        handler.postDelayed(new SplashFinishRunnable(this), splashDelay);
    }


    @Override
    public void onBackPressed() {
    }
}
