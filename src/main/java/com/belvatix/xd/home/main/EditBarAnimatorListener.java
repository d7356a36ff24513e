package com.belvatix.xd.home.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the edit bar has slid back after edit mode, brings the shelf's edit button back, which
 * entering edit mode hid.
 */
class EditBarAnimatorListener extends AnimatorListenerAdapter {
	final _BookFrag fragment;

	EditBarAnimatorListener(_BookFrag frag) {
		this.fragment = frag;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Alpha is reset along with visibility so the button shows fully even if it was left
		// transparent.
		fragment.editButton.setAlpha(1f);
		fragment.editButton.setVisibility(View.VISIBLE);
	}
}
