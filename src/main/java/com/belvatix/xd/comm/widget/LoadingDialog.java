/*
 * A dialog with a fixed style and loading layout; close() only dismisses it. The constructor casts
 * the context to Activity to set the owner, so any other context type throws ClassCastException.
 */
package com.belvatix.xd.comm.widget;

import com.belvatix.xd.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {
	
	public LoadingDialog(Context context) {
		super(context, R.style.My_Loading_Dialog);
		setOwnerActivity((Activity) context);
		setContentView(R.layout.dialog_loading);
	}

	public void close(){
		dismiss();
	}
	
	@Override
	public void show() {
		super.show();
	}
	
}
