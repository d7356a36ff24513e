package com.belvatix.xd.fragment;

import com.belvatix.util.FileUtils;
import com.belvatix.xd.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * WIFI状态更新
 *
 */
class WifiStatusUpdater implements Runnable {
	final WIFIFrag wifiFrag;
	private final String path;

	WifiStatusUpdater(WIFIFrag wifiFrag, String path) {
		this.wifiFrag = wifiFrag;
		this.path = path;
	}

	@Override
	public void run() {
		// A null path leaves the label unchanged and registers nothing.
		if (null != path) {
			wifiFrag.infoView.setText(String.format(wifiFrag.getResources()
					.getString(R.string.accessibility_browsing_local_fmt),
					FileUtils.getFileName(path)));
			try {
				// The received file is added to the media index, so the category lists find it; if
				// that fails, the error is only printed and the label still shows the new name.
				wifiFrag.storageHelper.insertFile(new File(""
						+ path));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
