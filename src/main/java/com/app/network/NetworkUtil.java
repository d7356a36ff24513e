package com.app.network;

import android.content.Context;

import com.belvatix.util.NetworkChecker;

public final class NetworkUtil {

	/** Whether the device has a connected network. */
	public static boolean isConnected(Context context) {
		// Gives the same answer as NetworkChecker, so it is false when there is no active network.
		return NetworkChecker.isConnected(context);
	}
}
