/*
 * Shows a book's contents and marks as two tabs on the base tabbed screen, and fills the title and
 * author from the launching intent's extras. Leaving through the back button or the back key
 * reports RESULT_OK to the caller.
 */
package com.quavomex.pdfdemo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavomex.pdfdemo.util.ResourceIds;

import java.util.List;

public class PDFChapterActivity extends PDFChapterBaseFragment implements View.OnClickListener {

	protected TextView titleView;// 书籍标题

	private TextView authorView;// 书籍作者

	protected ImageView backButton;// 返回键

	@Override
	protected final int addTabs(List tabs) {
		tabs.add(new PDFChapterBaseFragment.TabInfo(0, "目录", ChapterFragment2.class));
		tabs.add(new PDFChapterBaseFragment.TabInfo(1, "标签", MarkFragment.class));

		// Returning 0 makes the contents tab the default, and the base class lets an int "tab"
		// intent extra override it.
		return 0;
	}

	@Override
	public void onBackPressed() {
		// The result is set before the base class calls finish(), so the caller gets RESULT_OK on
		// this path.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The id is looked up by name each time because view ids come from ResourceIds, not from a
		// generated R class.
		if (v.getId() == ResourceIds.getViewId(this, "pdf_chapter_btn_back"))
			onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String title = getIntent().getStringExtra("title");
		String author = getIntent().getStringExtra("author");

		titleView = (TextView) findViewById(ResourceIds.getViewId(this, "pdf_chapter_fragment_title_tv"));
		titleView.setSingleLine(true);
		titleView.setText((title == null || title.equals("")) ? "未知" : title);

		authorView = (TextView) findViewById(ResourceIds.getViewId(this, "pdf_chapter_layout_tv_author"));
		authorView.setText((author == null || author.equals("")) ? "未知" : author);

		backButton = (ImageView) findViewById(ResourceIds.getViewId(this, "pdf_chapter_btn_back"));
		backButton.setOnClickListener(this);
	}
}
