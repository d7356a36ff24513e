package com.belvatix.xd.model.transfer;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi state and address helpers for the transfer screen.
 */
public class NetworkUtil {

	/** True when Wi-Fi is on and the connection has an address. */
	public static boolean isWifiConnected(WifiManager wifiManager, WifiInfo info) {
		// An address of 0 means none is assigned yet.
		return wifiManager.isWifiEnabled() && info != null && info.getIpAddress() != 0;
	}

	/** Dotted form of an address as WifiInfo gives it (lowest byte first). */
	public static String formatIpAddress(int ip) {
		// Lowest byte first: 0x0100A8C0 gives 192.168.0.1. The top byte uses >>> so 192 and above
		// do not come out negative.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
	}
}
