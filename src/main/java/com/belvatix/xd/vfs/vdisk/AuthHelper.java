package com.belvatix.xd.vfs.vdisk;

import android.app.Activity;

/**
 * Signs the cloud account in and out for the cloud screen.
 */
public class AuthHelper extends OAuthDelegate {

	/**
	 * The listener is kept by OAuthDelegate and is what login() hands to the session.
	 */
	public AuthHelper(Activity activity, com.vdisk.android.l listener) {
		super(activity, listener);
	}

	/**
	 * Returns at once. The sign-in outcome arrives later through the listener, not here.
	 */
	public void login() {
		session.link(listener);
	}

	/**
	 * Returns true when an account was signed in.
	 */
	public boolean logout() {
		// Read before unlink(), because the result reports the state before signing out.
		boolean was = session.isLinked();
		session.unlink();
		return was;
	}
}
