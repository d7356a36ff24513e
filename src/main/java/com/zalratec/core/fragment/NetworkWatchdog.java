/*
 * Polls network availability through DownloadUtils and returns as soon as a network is available.
 * While offline, it shows a toast, posts message code 6 to the fragment's uiHandler, and sleeps
 * ten seconds before checking again. An interrupt is only printed, and the loop continues.
 */
package com.zalratec.core.fragment;

import android.os.Message;
import android.widget.Toast;

import com.download.task.DownloadUtils;

final class NetworkWatchdog implements Runnable {
	NetworkWatchdog(FontSettingsFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		while (true) {
			if (DownloadUtils.isNetworkAvailable(owner.getActivity()))
				return;
			
			Toast.makeText(owner.getActivity(),
					"网络已断开", Toast.LENGTH_LONG).show();
			Message message = new Message();
			message.what = 6;
			owner.uiHandler.sendMessage(message);
			try {
				Thread.sleep(10000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	final FontSettingsFragment owner;
}
