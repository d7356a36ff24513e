/*
 * Rebuilds the options menu, reloads the cloud folder with a null argument and hides the second
 * empty view.
 */
package com.belvatix.xd.fragment;

import android.view.View;

class CloudResetRunnable implements Runnable {
	final CloudFrag cloudFrag;
	CloudResetRunnable(CloudFrag frag){
		this.cloudFrag = frag;
	}

	@Override
	public void run() {
		this.cloudFrag.getActivity().invalidateOptionsMenu();
		this.cloudFrag.loadFolder( null);
		this.cloudFrag.emptyView2.setVisibility(View.GONE);
	}
}
