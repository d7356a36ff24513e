package com.belvatix.xd.vfs.vdisk;

import android.content.Context;

/**
 * The cloud sign-in state; the listener hears the outcome of a sign-in.
 */
public class OAuthDelegate {

	static final String APP_KEY = "YOUR_VDISK_APP_KEY";
	static final String APP_SECRET = "YOUR_VDISK_APP_SECRET";

	/**
	 * OAuthDelegate and VDiskClient both get their session from session(), built from the same key
	 * pair.
	 */
	protected final com.vdisk.android.d session;
	protected final com.vdisk.android.l listener;

	public OAuthDelegate(Context context, com.vdisk.android.l listener) {
		this.listener = listener;
		session = session(context);
	}

	/** The cloud session of this app's key. */
	static com.vdisk.android.d session(Context context) {
		return com.vdisk.android.d.a(context, new com.vdisk.a.c.n(APP_KEY, APP_SECRET),
				com.vdisk.a.c.q.VDISK);
	}

	public boolean isLoggedIn() {
		return session.isLinked();
	}
}
