// Stand-in for an analytics agent (not served): the app reports pauses and resumes, nothing is sent.
package com.analytics.agent;

import android.content.Context;

public final class Analytics {
    public static void recordPause(Context context) {
    }

    public static void recordResume(Context context) {
    }
}
