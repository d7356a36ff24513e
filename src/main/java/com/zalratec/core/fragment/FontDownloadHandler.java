/*
 * Runs fragment actions on the handler's thread, using message.what as the action code and arg1 as
 * the font index. Codes 1 to 4 call start, discard, cancel and restart. Code 5 resets a row's
 * buttons so only the start button shows. NetworkWatchdog posts code 6.
 */
package com.zalratec.core.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.download.task.FileDownloader;
import com.app.core.util.ResHelper;

final class FontDownloadHandler extends Handler {
	FontDownloadHandler(FontSettingsFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Any unrecognised code is ignored.
		default:
			break;

		case 1: // start downloading
			owner.startDownload(message.arg1);
			break;

		case 2: // discard downloaded file
			owner.discardDownload(message.arg1);
			break;

		case 3: // cancel the downloading procedure
			owner.cancelDownload(message.arg1);
			break;

		case 4: // restart the downloading
			owner.restartDownload(message.arg1);
			break;

		case 5: // reverse the button's view
			// arg1 indexes the adapter's itemViews list, so it must fall within the rows already
			// built, or get throws.
			Button startButton = (Button) ((View) owner.fontAdapter.itemViews
					.get(message.arg1)).findViewById(ResHelper.getViewId(
					owner.getActivity(), "btn_start"));
			Button pauseButton = (Button) ((View) owner.fontAdapter.itemViews
					.get(message.arg1)).findViewById(ResHelper.getViewId(
					owner.getActivity(), "btn_pause"));
			TextView stopButton = (TextView) ((View) owner.fontAdapter.itemViews
					.get(message.arg1)).findViewById(ResHelper.getViewId(
					owner.getActivity(), "btn_stop"));
			Button continueButton = (Button) ((View) owner.fontAdapter.itemViews
					.get(message.arg1)).findViewById(ResHelper.getViewId(
					owner.getActivity(), "btn_continue"));
			startButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.GONE);
			continueButton.setVisibility(View.GONE);
			break;

		case 6:
			for (int i = 0; i < owner.fontUrls.length; i++) {
				FileDownloader[] tasks = owner.downloadTasks;
			}
			break;
		}

	}

	final FontSettingsFragment owner;
}
