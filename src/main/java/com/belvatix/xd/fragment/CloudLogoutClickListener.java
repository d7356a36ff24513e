/*
 * Signs out of the cloud drive, then posts the UI reset to the main thread and closes the dialog.
 */
package com.belvatix.xd.fragment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 云盘登出
 *
 */
class CloudLogoutClickListener implements OnClickListener {
	final CloudFrag cloudFrag;

	CloudLogoutClickListener(CloudFrag cloudFrag) {
		this.cloudFrag = cloudFrag;
	}

	@Override
	public void onClick(View v) {
		this.cloudFrag.authHelper.logout();
		// The empty-view and menu changes go through runOnUiThread.
		this.cloudFrag.getActivity().runOnUiThread(new CloudLogoutUiRunnable(this));

		this.cloudFrag.dialog.dismiss();
		this.cloudFrag.dialog = null;
	}
}
