package com.dalderex.reader;

import android.content.Intent;

import com.belvatix.xd.home.main.XDHome;

/**
 * Runs when the splash delay is over: opens the guide on the first run, the home screen after
 * that, and closes the splash.
 */
class SplashFinishRunnable implements Runnable {
    final XDSplash splash;

    SplashFinishRunnable(XDSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent intent;
        if (splash.settings.isFirstStart()) {
            intent = new Intent(splash, XDIntroActivity.class);
        } else {
            intent = new Intent(splash, XDHome.class);
        }
        // finish() follows, so back from the next screen does not return to the splash.
        splash.startActivity(intent);
        splash.finish();
    }
}
