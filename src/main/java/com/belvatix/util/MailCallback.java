package com.belvatix.util;

/**
 * Told on the UI thread whether a MailTask's mail was sent.
 */
public interface MailCallback {
	/**
	 * result is true only when Transport.send returned without throwing.
	 */
	void onResult(boolean result);
}
