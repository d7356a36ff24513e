/*
 * Screen with three tabs, each backed by a fragment class, under a header that shows the current
 * book's file path and author in colors from the current theme. ChapterBaseFragment obtains the
 * tab list from getDefaultTab, and the back button closes the screen.
 */
package com.zalratec.engine.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.l.reader.content.BookState;
import com.zalratec.core.engine.db.ReaderConfig;
import com.zalratec.core.fragment.ChapterBaseFragment;
import com.zalratec.core.fragment.BookmarkFragment;
import com.zalratec.core.fragment.ChapterFragment;
import com.zalratec.core.fragment.NoteListFragment;
import com.app.core.util.ResHelper;

import java.util.List;

public class ChapterActivity extends ChapterBaseFragment implements View.OnClickListener {
	
	private BookState bookInfo;
	ReaderConfig engineDatabase;
	protected TextView titleView;
	private TextView authorView;
	protected ImageView backButton;

	@Override
	protected final int getDefaultTab(List tabs) {
		tabs.add(new TabInfo(0, "目录", ChapterFragment.class));
		tabs.add(new TabInfo(1, "书签", BookmarkFragment.class));
		tabs.add(new TabInfo(2, "笔记", NoteListFragment.class));
		return 0;
	}

	@Override
	public void onClick(View v) {
		// This listener is registered only on the back button, so any click that reaches it ends
		// the activity.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both shared instances must already be set before this screen opens, because the code
		// below dereferences them.
		bookInfo = BookState.instance;
		engineDatabase = ReaderConfig.current;
		// Views are looked up by resource name through ResHelper, so the layout must define each
		// of these names.
		titleView = (TextView) findViewById(ResHelper.getViewId(getApplicationContext(), "chapter_fragment_title_tv"));
		titleView.setSingleLine(true);
		titleView.setText(bookInfo.getBookFilePath());
		authorView = (TextView) findViewById(ResHelper.getViewId(getApplicationContext(), "chapter_layout_tv_author"));
		backButton = (ImageView) findViewById(ResHelper.getViewId(getApplicationContext(), "chapter_btn_back"));
		backButton.setOnClickListener(this);
		this.titleView.setTextColor(this.engineDatabase.getTheme().getPrimaryTextColor());
		this.authorView.setTextColor(this.engineDatabase.getTheme().getSecondaryTextColor());
		this.authorView.setText("作者:" + this.bookInfo.getAuthor());
	}
}
