/*
 * Refreshes the Wi-Fi fragment's status on every broadcast it receives, without checking the
 * action or the extras.
 */
package com.belvatix.xd.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * WIFI状态接收器
 *
 */
class WifiStateReceiver extends BroadcastReceiver {
	final WIFIFrag wifiFrag;

	WifiStateReceiver(WIFIFrag wifiFrag) {
		this.wifiFrag = wifiFrag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		wifiFrag.refreshWifiStatus();
	}
}
