/*
 * TimerTask that passes each timer tick to DDownFrag.refreshList on the Timer's own thread.
 */
package com.belvatix.xd.fragment;

import java.util.TimerTask;

class DDownTimerTask extends TimerTask {
	final DDownFrag dDownFrag;

	DDownTimerTask(DDownFrag dDownFrag) {
		this.dDownFrag = dDownFrag;
	}

	@Override
	public void run() {
		dDownFrag.refreshList();
	}
}
