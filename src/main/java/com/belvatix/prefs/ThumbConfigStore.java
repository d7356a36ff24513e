/*
 * Stores integer settings by string key in a private preferences file. A missing key reads as -1,
 * and each write is committed synchronously before the call returns.
 */
package com.belvatix.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ThumbConfigStore {
    private SharedPreferences prefs;

    public ThumbConfigStore(Context context) {
        prefs = context.getSharedPreferences("thumb_conf.db", Context.MODE_PRIVATE);
    }

    public int readInt(String key) {
        return prefs.getInt(key, -1);
    }

    public void writeInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }
}
