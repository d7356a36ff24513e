/*
 * Shows the loaded text in pages of 5 × 1024 = 5120 characters. On message 1 it stores the page
 * count in scrollTop, appends the first page and sets the paging state that CodePagingListener
 * reads; any other message shows a failure text.
 */
package com.belvatix.xd.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 文件加载
 *
 */
class CodeLoadHandler extends Handler {
	final CodeActivity activity;

	CodeLoadHandler(CodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			if (activity.styledText != null) {
				int len = this.activity.styledText.length();
				this.activity.scrollTop = (len / (5 * 1024));
				if (this.activity.scrollTop > 0) {
					this.activity.scrollLeft = 0;
					// Rounds the page count up. For example, length 12000 gives 2 full pages plus
					// a remainder of 1760, so scrollTop becomes 3.
					this.activity.scrollTop = ((len - this.activity.scrollTop * (5 * 1024) == 0) ? this.activity.scrollTop : 1 + this.activity.scrollTop);
					this.activity.loaded = true;
					this.activity.titleView.append(this.activity.styledText.subSequence(this.activity.scrollLeft * 5 * 1024, (1 + this.activity.scrollLeft) * 5 * 1024));
					this.activity.scrollLeft = (1 + this.activity.scrollLeft);
				} else {
					this.activity.scrollTop = 0;
					this.activity.scrollLeft = 0;
					this.activity.loaded = false;
					this.activity.titleView.append(this.activity.styledText.subSequence(0, len));
				}
				Log.e("tag", "总共滑动次数 = " + this.activity.scrollTop);
			}
		} else {
			this.activity.titleView.setText("文件打开失败");
		}
	}
}
