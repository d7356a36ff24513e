package com.belvatix.xd.comm.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {
	
	/**
	 * The context is cast to Activity, so any other Context throws ClassCastException here.
	 */
	public LoadingDialog(Context context) {
		super(context, 2131099661);
		setOwnerActivity((Activity) context);
		setContentView(2130903177);
	}

	public void close(){
		dismiss();
	}
	
	@Override
	public void show() {
		super.show();
	}
	
}
