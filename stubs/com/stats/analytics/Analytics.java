// Stand-in for an analytics agent (not served): the app reports pauses and resumes, nothing is sent.
package com.stats.analytics;

import android.content.Context;

public final class Analytics {
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
