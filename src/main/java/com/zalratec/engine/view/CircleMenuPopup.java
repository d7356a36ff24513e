/*
 * Shows a popup menu of text actions and colour dots, and turns each click into one
 * onAction(action, state) call on OnMenuActionListener before closing. The constructor inflates
 * the layout once and looks up every view by resource name through ResHelper. show() picks which
 * row of the layout is visible from a state number, then drops the popup below a parent view.
 * onClick maps the clicked view's id to an action code and, for colour dots, also marks the chosen
 * dot.
 */
package com.zalratec.engine.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.core.util.ResHelper;

public final class CircleMenuPopup implements OnClickListener {
	private int contentWidth = 0;
	private int contentHeight = 0;
	/**
	 * Cleared by show and set by every click, so it records whether a click has happened since the
	 * popup last opened.
	 */
	private boolean actionTaken = false;
	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	private PopupWindow popupWindow;
	// 标签
	private int[] labelIds;
	/**
	 * Parallel to labelIds: labelViews[i] is the view for labelIds[i]. Index 7 is the rehighlight
	 * label and index 8 the remaketag label, which show toggles by position.
	 */
	private TextView[] labelViews;
	/**
	 * Holds four colour dots followed by the reshare button. selectColor walks only the first
	 * four, so index 4 never gets a selection background.
	 */
	private int[] colorIds;
	private ImageView[] colorViews;
	private ImageView shareIcon;
	// 分层布局
	private LinearLayout layoutPrimary;
	private LinearLayout layoutSecondary;
	private LinearLayout layoutReselect;
	private EditText noteEditText;
	
	private OnMenuActionListener listener;

	/**
	 * Gives the matching dot the circle_line_bg drawable and makes the others fully transparent,
	 * so at most one of the four dots looks selected. An id that matches none of them clears all
	 * four.
	 */
	private void selectColor(int id) {
		for (int i = 0; i < 4; i++) {
			if (colorIds[i] == id) {
				colorViews[i].setBackgroundResource(ResHelper.getDrawableId(
						context, "circle_line_bg"));
			} else {
				colorViews[i].setBackgroundColor(Color.parseColor("#00000000"));
			}
		}
	}

	/**
	 * All views are wired here, so the listener given now receives every later action. It may be
	 * null, since each click checks it before calling.
	 */
	public CircleMenuPopup(Context ctx, OnMenuActionListener listener) {
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.listener = listener;
		this.initViews();
	}

	private void initViews() {
		// The order of this array fixes the indices that show uses, so a new entry must go after
		// remaketag or the hard-coded indices 7 and 8 must change.
		labelIds = new int[] {
				ResHelper.getViewId(context, "core_handle_copy"),
				ResHelper.getViewId(context, "core_handle_note"),
				ResHelper.getViewId(context, "core_handle_maketag"),
				ResHelper.getViewId(context, "core_handle_high_light"),
				ResHelper.getViewId(context, "core_handle_reclear"),
				ResHelper.getViewId(context, "core_handle_recopy"),
				ResHelper.getViewId(context, "core_handle_renote"),
				ResHelper.getViewId(context, "core_handle_rehighlight"),
				ResHelper.getViewId(context, "core_handle_remaketag") };
		colorIds = new int[] {
				ResHelper.getViewId(context, "core_handle_color1"),
				ResHelper.getViewId(context, "core_handle_color2"),
				ResHelper.getViewId(context, "core_handle_color3"),
				ResHelper.getViewId(context, "core_handle_color4"),
				ResHelper.getViewId(context, "core_handle_reshare") };
		contentView = inflater.inflate(ResHelper.getLayoutId(context,
				"core_handle_popup"), null);
		// The popup fills the parent's width and wraps its content's height.
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// DismissListener.onDismiss is empty, so closing the popup triggers nothing further.
		popupWindow.setOnDismissListener(new DismissListener(this));
		contentWidth = contentView.getWidth();
		contentHeight = contentView.getHeight();
		// 绑定标签事件.
		this.labelViews = new TextView[labelIds.length];
		// The layout must contain every listed id; findViewById would otherwise return null and
		// setOnClickListener would throw.
		for (int i = 0; i < labelIds.length; i++) {
			this.labelViews[i] = (TextView) contentView.findViewById(labelIds[i]);
			this.labelViews[i].setOnClickListener(this);
		}
		// 绑定颜色标签事件.
		this.colorViews = new ImageView[colorIds.length];
		for (int i = 0; i < colorIds.length; i++) {
			this.colorViews[i] = (ImageView) contentView.findViewById(colorIds[i]);
			this.colorViews[i].setOnClickListener(this);
		}
		// 绑定分享按钮圆点事件
		this.shareIcon = (ImageView) contentView.findViewById(ResHelper
				.getViewId(context, "core_handle_share"));
		this.shareIcon.setOnClickListener(this);
		// 绑定分层布局
		this.layoutPrimary = (LinearLayout) contentView.findViewById(ResHelper
				.getViewId(context, "core_handle_view0"));
		this.layoutSecondary = (LinearLayout) contentView.findViewById(ResHelper
				.getViewId(context, "core_handle_view1"));
		this.layoutReselect = (LinearLayout) contentView.findViewById(ResHelper
				.getViewId(context, "handle_layout_reselect"));
		// 设置note编辑框
		this.noteEditText = (EditText) contentView.findViewById(ResHelper
				.getViewId(context, "core_handle_edt"));
	}

	public final void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * @description 按弹窗状态切换布局并在指定位置显示弹窗
	 */
	public final void show(View parent, int x, int y, int popupState,
			boolean isShowAct) {
		// A non-null background together with outside-touchable and focusable lets a tap outside
		// the popup close it. Clearing all three keeps the popup open until a menu item or
		// dismiss() closes it.
		if (isShowAct) {
			// 允许点击弹窗以外的区域进行回收
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		} else {
			// 不允许点击弹窗以外的区域进行回收
			popupWindow.setBackgroundDrawable(null);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setFocusable(false);
		}
		// States 1 or lower, including 0 and negative values, show the primary row, and 2 shows
		// the secondary row. States 3 to 5 show the reselect row with neither, label 7 or label 8.
		// Any state above 5 keeps whatever visibility the last show or note click left, which
		// after a note click means no row at all.
		if(popupState<=1){
			this.layoutPrimary.setVisibility(LinearLayout.VISIBLE);
			this.layoutSecondary.setVisibility(LinearLayout.GONE);
			this.layoutReselect.setVisibility(LinearLayout.GONE);
			this.labelViews[8].setVisibility(TextView.GONE);
			this.labelViews[7].setVisibility(TextView.GONE);
		}else if(popupState==2){
			this.layoutPrimary.setVisibility(LinearLayout.GONE);
			this.layoutSecondary.setVisibility(LinearLayout.VISIBLE);
			this.labelViews[8].setVisibility(TextView.GONE);
			this.labelViews[7].setVisibility(TextView.GONE);
			this.layoutReselect.setVisibility(LinearLayout.GONE);
		}else if(popupState==3){//格式3
			this.layoutPrimary.setVisibility(LinearLayout.GONE);
			this.layoutSecondary.setVisibility(LinearLayout.GONE);
			this.labelViews[8].setVisibility(TextView.GONE);
			this.labelViews[7].setVisibility(TextView.GONE);
			this.layoutReselect.setVisibility(LinearLayout.VISIBLE);
		}else if(popupState==4){//格式4
			this.layoutPrimary.setVisibility(LinearLayout.GONE);
			this.layoutSecondary.setVisibility(LinearLayout.GONE);
			this.labelViews[8].setVisibility(TextView.GONE);
			this.labelViews[7].setVisibility(TextView.VISIBLE);
			this.layoutReselect.setVisibility(LinearLayout.VISIBLE);
		}else if(popupState==5){//格式5
			this.layoutPrimary.setVisibility(LinearLayout.GONE);
			this.layoutSecondary.setVisibility(LinearLayout.GONE);
			this.labelViews[7].setVisibility(TextView.GONE);
			this.labelViews[8].setVisibility(TextView.VISIBLE);
			this.layoutReselect.setVisibility(LinearLayout.VISIBLE);
		}
		// Reset just before display, so each opening starts with no recorded click.
		this.actionTaken = false;
		// x and y offset the popup from the parent's bottom-left corner.
		popupWindow.showAsDropDown(parent, x, y);
	}

	public final boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 *@function 按点击的控件分发菜单动作
	 *
	 */
	@Override
	public final void onClick(View view) {
		this.actionTaken = true;
		int id = view.getId();
		// Ids are looked up again by name on each comparison. Actions from the primary rows send
		// state 0, while colour dots and the re- prefixed items send state 1. Example: tapping
		// core_handle_color3 highlights dot index 2 and sends onAction(8, 1).
		if (ResHelper.getViewId(context, "core_handle_copy") == id) {
			if (this.listener != null) {
				this.listener.onAction(0, 0);
			}
			this.popupWindow.dismiss();
		} else if (ResHelper.getViewId(context, "core_handle_note") == id) {
			if (this.listener != null) {
				this.listener.onAction(5, 0);
			}
			// Besides reporting action 5, the note click hides all three rows and empties and
			// enables the note field, so the next show must pass a state from 1 to 5 to bring a
			// row back.
			this.layoutPrimary.setVisibility(LinearLayout.GONE);
			this.layoutSecondary.setVisibility(LinearLayout.GONE);
			this.layoutReselect.setVisibility(LinearLayout.GONE);		
			this.noteEditText.setEnabled(true);
			this.noteEditText.setText("");
			this.popupWindow.dismiss();
		} else if (ResHelper.getViewId(context, "core_handle_share") == id) {
			if (this.listener != null) {
				this.listener.onAction(4, 0);
			}
			this.popupWindow.dismiss();
		} else if (ResHelper.getViewId(context, "core_handle_color1") == id) {
			this.selectColor(ResHelper.getViewId(context, "core_handle_color1"));
			if (this.listener != null) {
				this.listener.onAction(6, 1);
			}
			this.popupWindow.dismiss();
		} else if (ResHelper.getViewId(context, "core_handle_color2") == id) {
			this.selectColor(ResHelper.getViewId(context, "core_handle_color2"));
			if (this.listener != null) {
				this.listener.onAction(7, 1);
			}
			this.popupWindow.dismiss();
		} else if (ResHelper.getViewId(context, "core_handle_color3") == id) {
			this.selectColor(ResHelper.getViewId(context, "core_handle_color3"));
			if (this.listener != null) {
				this.listener.onAction(8, 1);
			}
			this.popupWindow.dismiss();
		} else if (ResHelper.getViewId(context, "core_handle_color4") == id) {
			this.selectColor(ResHelper.getViewId(context, "core_handle_color4"));
			if (this.listener != null) {
				this.listener.onAction(9, 1);
			}
			this.popupWindow.dismiss();
		}else if(ResHelper.getViewId(context, "core_handle_reclear")==id){
			if (this.listener != null) {
				this.listener.onAction(2, 1);
			}
			this.popupWindow.dismiss();
		} else if (ResHelper.getViewId(context, "core_handle_high_light") == id) {
			if (this.listener != null) {
				this.listener.onAction(11, 0);
			}
			this.popupWindow.dismiss();
		} else if (ResHelper.getViewId(context, "core_handle_maketag") == id) {
			if (this.listener != null) {
				this.listener.onAction(10, 0);
			}
			this.popupWindow.dismiss();
		}else if(ResHelper.getViewId(context, "core_handle_recopy")==id){
			if (this.listener != null) {
				this.listener.onAction(0, 1);
			}
			this.popupWindow.dismiss();
		}else if(ResHelper.getViewId(context, "core_handle_renote")==id){
			if (this.listener != null) {
				this.listener.onAction(5, 1);
			}
			this.popupWindow.dismiss();
		}else if(ResHelper.getViewId(context, "core_handle_reshare")==id){
			if (this.listener != null) {
				this.listener.onAction(4, 1);
			}
			this.popupWindow.dismiss();
		}else if(ResHelper.getViewId(context, "core_handle_rehighlight")==id){
			if (this.listener != null) {
				this.listener.onAction(17, 1);
			}
			this.popupWindow.dismiss();
		}else if(ResHelper.getViewId(context, "core_handle_remaketag")==id){
			if (this.listener != null) {
				this.listener.onAction(16, 1);
			}
			this.popupWindow.dismiss();
		}else {
			if (this.listener != null) {
				this.listener.onAction(1, 0);
			}
			this.popupWindow.dismiss();
		}
	}
}
