/*
 * Mail result callback for FeedBackFrag. It always dismisses the fragment's progress dialog first,
 * then shows a short toast. The toast either reports that the feedback was sent or asks the user
 * to submit again.
 */
package com.belvatix.xd.fragment;

import android.widget.Toast;

import com.belvatix.util.MailCallback;

class FeedBackResultListener implements MailCallback {
    final FeedBackFrag feedBackFrag;

	FeedBackResultListener(FeedBackFrag fragFeedBackFragment) {
		this.feedBackFrag = fragFeedBackFragment;
	}

	@Override
	public void onResult(boolean result) {
		feedBackFrag.progressDialog.dismiss();
		if (result) {
			Toast.makeText(feedBackFrag.getActivity(), "反馈成功.",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(feedBackFrag.getActivity(), "亲，请重新提交.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
