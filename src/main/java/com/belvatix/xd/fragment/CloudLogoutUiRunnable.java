/*
 * After sign-out, shows the cloud fragment's second empty view and has the activity rebuild its
 * options menu.
 */
package com.belvatix.xd.fragment;

import android.view.View;

class CloudLogoutUiRunnable implements Runnable {
	final CloudLogoutClickListener owner;
	CloudLogoutUiRunnable(CloudLogoutClickListener owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.cloudFrag.emptyView2.setVisibility(View.VISIBLE);
		owner.cloudFrag.getActivity().invalidateOptionsMenu();
	}
}
