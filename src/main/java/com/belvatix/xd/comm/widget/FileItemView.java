/*
 * Shows the details of one file in a dialog: an icon, name, size, modification date and a text
 * holding the real path. The layout is inflated and filled from the FileBaseInfo at construction,
 * then handed to setView. Since the builder has no controller at that point, the view is only
 * stored until show() builds the dialog. The action text is made clickable and uses this object as
 * its click and long-click listener.
 */
package com.belvatix.xd.comm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.util.FileIcons;
import com.belvatix.util.FileUtils;
import com.belvatix.util.TimeFormatter;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.ViewMode;

public class FileItemView extends AlertDialogBuilder implements View.OnClickListener, View.OnLongClickListener {

	private Context context2 = null;
	private FileBaseInfo item = null;
	private ImageView iconView = null;
	private TextView nameView = null;
	private TextView sizeView = null;
	private TextView dateView = null;
	private TextView actionView = null;

	public FileItemView(Context context , FileBaseInfo item) {
		super(context);
		this.context2 = context;
		this.item = item;
		initView();
	}

	@SuppressLint({ "InflateParams", "CutPasteId" }) private void initView() {
		View view = LayoutInflater.from(context2).inflate(R.layout.dialog_file_info, null);
		iconView = (ImageView) view.findViewById(R.id.img_file_icon);
		nameView = (TextView) view.findViewById(R.id.txt_path);
		sizeView = (TextView) view.findViewById(R.id.txt_size);
		dateView = (TextView) view.findViewById(R.id.txt_date);
		actionView = (TextView) view.findViewById(R.id.btn_action);
		actionView.setClickable(true);
		actionView.setOnClickListener(this);
		actionView.setOnLongClickListener(this);
		bindData();
		setView(view);
	}

	/**
	 * A null item leaves the inflated views as they are. A directory gets a fixed drawable.
	 * Otherwise the suffix is prefixed with a dot when it has none, so "txt" becomes ".txt",
	 * before the icon is looked up for list mode. Size and date go through the shared formatters.
	 */
	private void bindData() {
		if (item != null) {
			Log.e("tag", "");
			if (item.isDir()) {
				iconView.setImageResource(R.drawable.wjj_img);
			} else {
				String suffix = item.getSuffix();
				if (!suffix.contains(".")) {
					suffix = "." + suffix;
				}
				iconView.setImageResource(FileIcons.getIconRes(context2, suffix, ViewMode.LIST));
			}
			nameView.setText(item.getName());
			sizeView.setText(FileUtils.formatFileSize(item.getSize()));
			dateView.setText(TimeFormatter.formatDate(item.getModifyTime()));
			actionView.setText(item.getRealPath());
		}
	}

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

}
