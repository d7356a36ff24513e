/*
 * Holds the external storage directory path, read once at class load.
 */
package com.zy.read.core.cache;

import android.os.Environment;

public final class ExternalStorage
{
    public static final String storagePath = Environment.getExternalStorageDirectory().getPath();
}
