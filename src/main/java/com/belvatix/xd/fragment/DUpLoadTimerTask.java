/*
 * TimerTask whose every tick calls DUpLoadFrag.refreshList on the Timer's background thread.
 */
package com.belvatix.xd.fragment;

import java.util.TimerTask;

class DUpLoadTimerTask extends TimerTask {
	final DUpLoadFrag dUpLoadFrag;

	DUpLoadTimerTask(DUpLoadFrag dUpLoadFrag) {
		this.dUpLoadFrag = dUpLoadFrag;
	}

	@Override
	public void run() {
		dUpLoadFrag.refreshList();
	}
}
