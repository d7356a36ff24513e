/*
 * Starts the cloud sign-in through the fragment's auth helper when clicked, logging the click
 * first under the CloudFrag tag.
 */
package com.belvatix.xd.fragment;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 云盘登录
 *
 */
class CloudLoginClickListener implements OnClickListener {
	final CloudFrag cloudFrag;
	CloudLoginClickListener(CloudFrag frag) {
		this.cloudFrag = frag;
	}

	@Override
	public void onClick(View v) {
		Log.e("CloudFrag", "onClick. Login ...");
		cloudFrag.authHelper.login();
	}
}
