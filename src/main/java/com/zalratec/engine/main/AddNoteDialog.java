/*
 * A note-writing dialog built with a NoteCallback: showNote fills the title, prefills or clears
 * the text, then shows the dialog. Tapping cancel reports 0 with empty text and closes. Tapping
 * confirm reports 1 with the typed text and closes, but refuses empty text. The callback field is
 * public and can be swapped between uses, so one dialog instance can serve several notes.
 */
package com.zalratec.engine.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.util.ResHelper;
import com.app.core.util.ToastUtil;

public final class AddNoteDialog extends Dialog implements View.OnClickListener {
	public NoteCallback callback;
	private EditText detailsInput;
	private ImageView cancelButton, confirmButton;
	private TextView titleView;

	public AddNoteDialog(Context context, NoteCallback callback) {
		super(context, ResHelper.getStyleId(context, "Add_Note_Dialog"));
		// The context is cast to Activity, so it must be one; any other Context throws
		// ClassCastException here.
		setOwnerActivity((Activity) context);
		setContentView(ResHelper.getLayoutId(context, "add_note_layout"));

		this.getWindow().setWindowAnimations(ResHelper.getStyleId(context, "dialogWindowAnim"));

		titleView = (TextView) findViewById(ResHelper.getViewId(context, "add_note_tv_content"));
		detailsInput = (EditText) findViewById(ResHelper.getViewId(context, "add_note_tv_details"));
		cancelButton = (ImageView) findViewById(ResHelper.getViewId(context, "add_note_btn_cancle"));
		confirmButton = (ImageView) findViewById(ResHelper.getViewId(context, "add_note_btn_complate"));

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		View decorView = getWindow().getDecorView();
		// Immersive sticky mode needs API 19 or higher, hence the check; older versions keep their
		// system bars as they are.
		if (Build.VERSION.SDK_INT > 18) {
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}

		this.callback = callback;
	}

  public final void showNote(String title, String content) {
    titleView.setText(title);
    // Null or empty content clears text left from an earlier note, since the dialog may be reused,
    // and shows the prompt hint instead.
    if (content != null && !content.equals("")) {
        detailsInput.setText(content);
    } else {
        detailsInput.setText("");
        detailsInput.setHint("请输入笔记内容..");
    }
    show();
  }

  @Override
  public final void onClick(View view) {
    if (view.getId() == ResHelper.getViewId(getContext(), "add_note_btn_cancle")) {
        if (callback != null) {
            callback.onResult(0, "");
        }
      dismiss();
    } else if (view.getId() == ResHelper.getViewId(getContext(), "add_note_btn_complate")) {
      // Empty text is refused with a toast; the dialog stays open and nothing is sent.
      if (detailsInput.getText().toString().equals("")) {
          ToastUtil.showCenterToast(getContext(), "没有输入笔记内容.");
          return;
      }
      if (callback != null) {
          callback.onResult(1, detailsInput.getText().toString());
      }
      dismiss();
    }
  }
}
