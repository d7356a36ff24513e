/*
 * Dismisses the cloud fragment's dialog and then clears the field; the dialog must be non-null
 * when this runs.
 */
package com.belvatix.xd.fragment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消对话框
 *
 */
class CloudDismissClickListener implements OnClickListener {
	final CloudFrag cloudFrag;

	CloudDismissClickListener(CloudFrag cloudFrag) {
		this.cloudFrag = cloudFrag;
	}

	@Override
	public void onClick(View v) {
		cloudFrag.dialog.dismiss();
		cloudFrag.dialog = null;
	}
}
