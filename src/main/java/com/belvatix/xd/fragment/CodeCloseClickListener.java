/*
 * Closes the code viewer by finishing the owning CodeActivity when the button is clicked.
 */
package com.belvatix.xd.fragment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭
 *
 */
class CodeCloseClickListener implements OnClickListener {
	final CodeActivity activity;

	CodeCloseClickListener(CodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
