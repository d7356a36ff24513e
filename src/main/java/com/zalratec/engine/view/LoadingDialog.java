/*
 * Full-screen dialog showing the loading layout, with its root view painted in the current
 * ReaderConfig theme's background colour.
 */
package com.zalratec.engine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;

/**
 * 全屏加载对话框.
 * 
 * 
 */

public final class LoadingDialog extends Dialog {
	ReaderConfig engine;
	View rootView;

	public LoadingDialog(Context ctx) {
		super(ctx,ResHelper.getStyleId(ctx, "Dialog_Fullscreen"));
		// The cast requires ctx to be an Activity; any other Context throws ClassCastException.
		this.setOwnerActivity((Activity) ctx);
		this.setContentView(ResHelper.getLayoutId(ctx, "loading_dialog_view"));
		this.rootView = this.findViewById(ResHelper.getViewId(ctx, "loading_root_view"));
		// ReaderConfig.current must be set before construction. The colour is read only once, so
		// later theme changes miss an existing dialog.
		this.engine = ReaderConfig.current;
		this.rootView.setBackgroundColor(this.engine.getTheme().getBackgroundColor());
	}

	@Override
	public final void show() {
		super.show();
	}
}
