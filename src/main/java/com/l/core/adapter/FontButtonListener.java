/*
 * Handles taps on one font row's start, pause and continue buttons. Each tap posts a Message to
 * the adapter's handler, with what set to 1, 3 or 4 and arg1 set to the row position. It then
 * switches the row's buttons and progress views so that only the control for the next action
 * shows. The row is read from adapter.itemViews at the same index as position, so that list must
 * hold this row's view at that index.
 */
package com.l.core.adapter;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.network.NetworkUtil;
import com.app.core.util.ResHelper;
import com.app.core.util.ToastUtil;

final class FontButtonListener implements View.OnClickListener{

	final FontDownloadAdapter adapter;
	
	/**
	 * One listener is made per button, and the position is fixed when the row is first built.
	 */
	public FontButtonListener(FontDownloadAdapter adapter,int postion){
		this.adapter = adapter;
		position = postion;
	}
	int position;
	public final void onClick(View v) {
		// Ids are resolved by name on each tap and compared in turn, and a view matching none of
		// the three does nothing.
		int vid = v.getId();
		if(vid == ResHelper.getViewId(adapter.context, "btn_start")){
			// With no connection a toast asks the user to check the network, and nothing is sent
			// or changed.
			if (NetworkUtil.isConnected(adapter.context) == false) {
				ToastUtil.showCenterToast(adapter.context, "请检查网络连接...");
				return;
			}
			
			Message message = new Message();
			message.what = 1;
			message.arg1 = position;
			// The message is only queued here; the handler runs it later, after the buttons below
			// have already switched.
			adapter.handler.sendMessage(message);
			
		    Button btn_star = (Button)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_start"));
		    Button btn_pause = (Button)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_pause"));
		    TextView btn_stop = (TextView)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_stop"));
		    Button btn_goon = (Button)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_continue"));

		    TextView txt_show = (TextView) ((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "progress_text_view"));
			txt_show.setVisibility(View.VISIBLE);
			
			ProgressBar progressBar = (ProgressBar)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "progressBar"));
			progressBar.setVisibility(View.VISIBLE);
			
			// After a start only the pause button stays visible, next to the progress bar and its
			// text.
			btn_star.setVisibility(View.GONE);
			btn_pause.setVisibility(View.VISIBLE);
			btn_stop.setVisibility(View.GONE);
			btn_goon.setVisibility(View.GONE);
		}else if(vid == ResHelper.getViewId(adapter.context, "btn_pause")){
			// Pausing needs no network check, unlike start and continue.
			Message message = new Message();
			message.what = 3;
			message.arg1 = position;
			adapter.handler.sendMessage(message);
			
		    Button btn_star = (Button)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_start"));
		    Button btn_pause = (Button)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_pause"));
		    TextView btn_stop = (TextView)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_stop"));
		    Button btn_goon = (Button)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_continue"));
		    
		    TextView txt_show = (TextView)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "progress_text_view"));
		    // INVISIBLE rather than GONE keeps the progress views' space in the row, so the layout
		    // does not shift while paused.
		    txt_show.setVisibility(View.INVISIBLE);
		    ProgressBar progressBar = (ProgressBar)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "progressBar"));
		    progressBar.setVisibility(View.INVISIBLE);
		    
		    btn_star.setVisibility(View.GONE);
		    btn_pause.setVisibility(View.GONE);
		    btn_stop.setVisibility(View.GONE);
		    // Only the continue button is left visible after a pause.
		    btn_goon.setVisibility(View.VISIBLE);
		}else if(vid == ResHelper.getViewId(adapter.context, "btn_continue")){
			// Continue repeats the start branch, except that it sends what 4 and needs the row to
			// be paused already.
			if (NetworkUtil.isConnected(adapter.context) == false) {
				ToastUtil.showCenterToast(adapter.context, "请检查网络连接...");
				return;
			}
			
			Message message = new Message();
			message.what = 4;
			message.arg1 = position;
			adapter.handler.sendMessage(message);
			
		    Button btn_star = (Button)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_start"));
		    Button btn_pause = (Button)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_pause"));
		    TextView btn_stop = (TextView)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_stop"));
			Button btn_goon = (Button)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "btn_continue"));

		    TextView txt_show = (TextView) ((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "progress_text_view"));
			txt_show.setVisibility(View.VISIBLE);
			ProgressBar progressBar = (ProgressBar)((View)adapter.itemViews.get(position)).findViewById(ResHelper.getViewId(adapter.context, "progressBar"));
			progressBar.setVisibility(View.VISIBLE);

			btn_star.setVisibility(View.GONE);
			btn_pause.setVisibility(View.VISIBLE);
			btn_stop.setVisibility(View.GONE);
			btn_goon.setVisibility(View.GONE);
		}
	}

}
