/*
 * Click handler that closes the cloud fragment's open dialog and clears the field, so a later
 * dialog starts from null.
 */
package com.belvatix.xd.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class CloudCancelClickListener implements OnClickListener {
	final CloudFrag cloudFrag;
	CloudCancelClickListener(CloudFrag frag) {
		this.cloudFrag = frag;
	}

	@Override
	public void onClick(View v) {
		this.cloudFrag.dialog.dismiss();
		this.cloudFrag.dialog = null;
	}
}
