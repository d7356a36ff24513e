// Stand-in for an analytics agent (not served): a() on pause and b() on resume, nothing is sent.
package com.d.a;

import android.content.Context;

public final class b_2 {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
