package com.vdisk.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.vdisk.a.c.n;
import com.vdisk.a.c.q;

import java.io.File;

/**
 * Stand-in for the cloud-disk SDK's session. The cloud is a local folder: the setting "root" in the
 * preferences "vdisk" names it (default: files/vdisk of the app). Sign-in is a plain stand-in that
 * completes at once without a password.
 */
public class d {

	private final SharedPreferences prefs;
	private final File defaultRoot;

	private d(Context context) {
		prefs = context.getSharedPreferences("vdisk", Context.MODE_PRIVATE);
		defaultRoot = new File(context.getFilesDir(), "vdisk");
	}

	public static d a(Context context, n keys, q type) {
		return new d(context.getApplicationContext());
	}

	public File getRoot() {
		String path = prefs.getString("root", null);
		File root = path == null ? defaultRoot : new File(path);
		root.mkdirs();
		return root;
	}

	public boolean isLinked() {
		return prefs.getBoolean("linked", false);
	}

	public void link(l listener) {
		prefs.edit().putBoolean("linked", true).commit();
		Bundle values = new Bundle();
		values.putString("name", "本地网盘");
		if (listener != null) {
			listener.a(values);
		}
	}

	public void unlink() {
		prefs.edit().putBoolean("linked", false).commit();
	}
}
