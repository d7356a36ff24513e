package com.dalderex.reader;

import android.view.View;

/**
 * A tap outside the chooser's list closes it.
 */
class BackdropClickListener implements View.OnClickListener {
	final XDChoiceActivity activity;

	/**
	 * Keeps the chooser so the backdrop tap can close it with a fade.
	 */
	BackdropClickListener(XDChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeWithFade();
	}
}
