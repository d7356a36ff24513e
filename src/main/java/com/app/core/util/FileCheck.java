package com.app.core.util;

import android.util.Log;

/**
 * Loads the native library once per class load; if both attempts fail, the native methods throw
 * when called.
 */
public class FileCheck {
	static {
		try {
			System.loadLibrary("FileCheck");
		}
		catch( UnsatisfiedLinkError e ) { 
			try {
				System.loadLibrary("FileCheck");
			}
			catch( UnsatisfiedLinkError uae ) {
				Log.e("read", "Load library libFileCheck.so failure.");
			}
		}
	}
	
	/**
	 * Both methods are implemented in the native library loaded above.
	 */
	static public native String FileDigest(String filename);
	static public native String StringMessageDigest(String message);
}
