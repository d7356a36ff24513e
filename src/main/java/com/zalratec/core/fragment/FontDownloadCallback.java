/*
 * Receives progress and completion events from a FileDownloader and maps each one back to a font
 * row by matching the downloader's URL, ignoring case, against the owning fragment's fontUrls.
 * Progress is forwarded to the fragment for display. Completion hides the row's progress widgets
 * and buttons, records the downloaded file path in the fragment's preferences under the URL, and
 * tells the adapter to refresh that row's state.
 */
package com.zalratec.core.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.download.task.DownloadListener;
import com.download.task.FileDownloader;
import com.app.core.util.ResHelper;

final class FontDownloadCallback implements DownloadListener {

	FontDownloadCallback(FontSettingsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onProgress(FileDownloader fileDownloader) {

		for (int i = 0; i < owner.fontUrls.length; i++) {
			// The loop does not stop at the first match, so every matching entry would be updated.
			if (owner.fontUrls[i].equalsIgnoreCase(fileDownloader.getUrl())) {
				owner.showDownloadProgress(i, fileDownloader);
			}
		}

	}

	@Override
	public final void onComplete(FileDownloader downloader) {
		for (int i = 0; i < owner.fontUrls.length; i++) {
			if (owner.fontUrls[i].equalsIgnoreCase(downloader.getUrl())) {
				// Row views are taken from the adapter's itemViews list using the same index as
				// fontUrls, so both lists must stay in the same order.
				Button startButton = (Button) ((View) owner.fontAdapter.itemViews
						.get(i)).findViewById(ResHelper.getViewId(
						owner.getActivity(), "btn_start"));
				Button pauseButton = (Button) ((View) owner.fontAdapter.itemViews
						.get(i)).findViewById(ResHelper.getViewId(
						owner.getActivity(), "btn_pause"));
				TextView stopButton = (TextView) ((View) owner.fontAdapter.itemViews
						.get(i)).findViewById(ResHelper.getViewId(
						owner.getActivity(), "btn_stop"));
				Button continueButton = (Button) ((View) owner.fontAdapter.itemViews
						.get(i)).findViewById(ResHelper.getViewId(
						owner.getActivity(), "btn_continue"));
				TextView progressText = (TextView) ((View) owner.fontAdapter.itemViews
						.get(i)).findViewById(ResHelper.getViewId(
						owner.getActivity(), "progress_text_view"));
				progressText.setVisibility(View.INVISIBLE);
				ProgressBar progressBar = (ProgressBar) ((View) owner.fontAdapter.itemViews
						.get(i)).findViewById(ResHelper.getViewId(
						owner.getActivity(), "progressBar"));
				progressBar.setVisibility(View.INVISIBLE);
				startButton.setVisibility(View.GONE);
				pauseButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.GONE);
				continueButton.setVisibility(View.GONE);
				// commit writes synchronously. This URL-to-path entry is what FontSettingsFragment
				// reads later to decide whether a font counts as downloaded.
				owner.fontPrefs
				.edit()
				.putString(downloader.getUrl(),
						downloader.getFilePath())
				.commit();
				// The URL serves as the key here, matching how the fragment's own updateState
				// calls identify a font by its title.
				owner.fontAdapter.updateState(downloader.getUrl(), 0);
			}
		}
	}

	final FontSettingsFragment owner;
}
