/*
 * Runnable that asks HomeFragment's delegate to refresh, and does nothing while no delegate is
 * set.
 */
package com.belvatix.xd.fragment;

class HomeRefreshTask implements Runnable {
    final HomeFragment homeFrag;

	HomeRefreshTask(HomeFragment fragment) {
		this.homeFrag = fragment;
	}

	@Override
	public void run() {
		if (homeFrag.delegate != null) {
			homeFrag.delegate.refresh();
		}

	}
}
