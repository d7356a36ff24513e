/*
 * Builds and runs the reader's full-screen popup menu: a top bar, a bottom bar and two panels for
 * options and reading progress that are never open together. The constructor inflates the layout
 * and attaches its buttons to this one click handler. show() reloads the bookmark, shelf, theme
 * and chapter state from the shared BookState and ReaderConfig, then displays the popup with entry
 * animations. Clicks change settings or book state directly and report the result to MenuCallback
 * as integer codes. hide() plays exit animations whose listeners share dismissArmed. Seek-bar
 * changes and animation ends are handled by small listener classes that read and write this
 * class's package-private fields.
 */
package com.zalratec.engine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.reader.theme.ThemeManager;
import com.l.reader.content.BookState;
import com.l.reader.content.NoteStyle;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;
import com.app.core.util.ToastUtil;
import com.zalratec.engine.main.ChapterActivity;
import com.zalratec.engine.main.MoreOptions;

public final class ReaderMenu implements View.OnClickListener {
	private Context context;
	private CoreBookDB bookDb;
	/**
	 * These are package-private so the animation and seek listeners can reach the views and state
	 * directly.
	 */
	LinearLayout bottomLayout;
	RelativeLayout topLayout;
	LinearLayout progressLayout, optionsLayout;
	private ImageView backButton, markButton,
			fontAddButton, fontReduceButton, resetButton, addShelfButton,
			optionsButton, progressButton, contentButton, nightModeButton, moreOptionsButton;
	private TextView lastChapterText, nextChapterText;
	PopupWindow popupWindow;
	private View parentView, menuView;
	/**
	 * Parallel to themeColors: button i is the view with id themeColors[i], and both arrays hold
	 * six entries.
	 */
	private ImageView[] themeButtons;
	private SeekBar lightSeekBar, progressSeekBar;
	TextView currentChapterText;
	private LayoutInflater inflater;
	int pendingIndex = 0;
	/**
	 * Mirrors whether a bookmark exists at the current position; show() sets it and the mark
	 * button flips it.
	 */
	private boolean markEnabled = false;
	/**
	 * Holds view ids, not colours, for the six theme buttons in the order white, green, yellow,
	 * zl, brown, ml. show() and highlightTheme index into it.
	 */
	private int[] themeColors;
	/**
	 * Most click branches act only when this is non-null.
	 */
	MenuCallback callback;
	/**
	 * hide() resets it and the first exit-animation listener to finish sets it, so the second
	 * listener to finish runs the dismiss branch.
	 */
	boolean dismissArmed = false;
	/**
	 * show() sets it, and ChapterSeekListener reads it for its label.
	 */
	int chapterCount = 0;
	ReaderConfig settings;
	/**
	 * A shared static instance, read when the menu is built and again on every show().
	 */
	BookState book;

	public ReaderMenu(Context context, MenuCallback callback) {
		this.context = context;
		// The theme buttons are looked up by these ids, so this array must be filled before
		// bindSecondaryViews() runs.
		themeColors = new int[] {
				ResHelper.getViewId(context, "menu_img_theme_white"),
				ResHelper.getViewId(context, "menu_img_theme_green"),
				ResHelper.getViewId(context, "menu_img_theme_yellow"),
				ResHelper.getViewId(context, "menu_img_theme_zl"),
				ResHelper.getViewId(context, "menu_img_theme_brown"),
				ResHelper.getViewId(context, "menu_img_theme_ml") };
		this.callback = callback;
		book = BookState.instance;
		bookDb = new CoreBookDB(context);
		settings = ReaderConfig.current;
		inflater = LayoutInflater.from(this.context);
		menuView = inflater.inflate(ResHelper.getLayoutId(context, "pop_menu"),
				null);
		bottomLayout = (LinearLayout) menuView
				.findViewById(ResHelper.getViewId(context,
						"menu_bottom_layout"));
		// The popup fills the screen; a click on parentView closes it through onClick.
		popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		topLayout = (RelativeLayout) menuView
				.findViewById(ResHelper.getViewId(context,
						"menu_pop_top_layout"));
		topLayout.setOnClickListener(this);
		addShelfButton = (ImageView) menuView.findViewById(ResHelper
				.getViewId(context, "menu_btn_add_shelf"));
		addShelfButton.setOnClickListener(this);
		optionsButton = (ImageView) menuView.findViewById(ResHelper
				.getViewId(context, "menu_img_options"));
		progressButton = (ImageView) menuView.findViewById(ResHelper
				.getViewId(context, "menu_img_progress"));
		contentButton = (ImageView) menuView.findViewById(ResHelper
				.getViewId(context, "menu_img_content"));
		nightModeButton = (ImageView) menuView.findViewById(ResHelper
				.getViewId(context, "menu_img_night_mode"));
		moreOptionsButton = (ImageView) menuView.findViewById(ResHelper
				.getViewId(context, "menu_img_more_options"));
		moreOptionsButton.setOnClickListener(this);
		optionsButton.setOnClickListener(this);
		progressButton.setOnClickListener(this);
		contentButton.setOnClickListener(this);
		nightModeButton.setOnClickListener(this);
		optionsLayout = (LinearLayout) menuView.findViewById(ResHelper
				.getViewId(context, "menu_options_layout"));
		optionsLayout.setOnClickListener(this);
		progressLayout = (LinearLayout) menuView.findViewById(ResHelper
				.getViewId(context, "menu_progress_layout"));
		parentView = menuView.findViewById(ResHelper.getViewId(context, "menu_parent_view"));
		parentView.setOnClickListener(this);
		// Both panels start hidden, and the options and progress buttons then open them one at a
		// time.
		optionsLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		// Runs last because it reads menuView, themeColors and book.
		bindSecondaryViews();
	}

	/**
	 * Takes a theme button's view id. That button gets the selected background and the others
	 * become transparent; -1 is passed when no theme should look selected.
	 */
	private void highlightTheme(int themeColor) {
		for (int index = 0; index < themeColors.length; index++) {
			if (themeColors[index] == themeColor) {
				themeButtons[index].setBackgroundResource(ResHelper
						.getDrawableId(context, "menu_paper_bg_selector"));
			} else {
				themeButtons[index].setBackgroundColor(Color
						.parseColor("#00000000"));
			}
		}
		// A real theme id also restores the moon icon. -1 leaves the icon as it is, so the
		// night-mode sun icon survives highlightTheme(-1).
		if (themeColor != -1) {
			nightModeButton.setImageResource(ResHelper.getDrawableId(context,
					"menu_pop_night_mode"));
		}
	}

	/**
	 * Position 0 picks the top bar's entry layout animation, and any other value picks the bottom
	 * bar's.
	 */
	private LayoutAnimationController createLayoutAnimation(int position) {
		ResHelper.getAnimId(context, "layout_menu_bottom_anim_in");
		int resId;
		if (position == 0)
			resId = ResHelper.getAnimId(context, "layout_menu_top_anim_in");
		else
			resId = ResHelper.getAnimId(context, "layout_menu_bottom_anim_in");
		return AnimationUtils.loadLayoutAnimation(context, resId);
	}

	/**
	 * Finds the remaining buttons, labels and seek bars and attaches their listeners. The chapter
	 * label starts from BookState's zero-based index, so index 0 of 12 chapters reads 第1章/12章.
	 */
	private void bindSecondaryViews() {
		backButton = (ImageView) menuView.findViewById(ResHelper.getViewId(
				context, "menu_btn_back"));
		markButton = (ImageView) menuView.findViewById(ResHelper.getViewId(
				context, "menu_btn_mark"));
		backButton.setOnClickListener(this);
		markButton.setOnClickListener(this);
		lastChapterText = (TextView) menuView.findViewById(ResHelper.getViewId(
				context, "menu_img_last_chapter"));
		nextChapterText = (TextView) menuView.findViewById(ResHelper.getViewId(
				context, "menu_img_next_chapter"));
		currentChapterText = (TextView) menuView.findViewById(ResHelper
				.getViewId(context, "menu_img_current_chapter"));
		currentChapterText.setText("第" + (book.getChapterIndex() + 1) + "章/"
				+ book.getTitleBeans().size() + "章");
		lastChapterText.setOnClickListener(this);
		nextChapterText.setOnClickListener(this);
		fontAddButton = (ImageView) menuView.findViewById(ResHelper.getViewId(
				context, "pop_img_font_add"));
		fontReduceButton = (ImageView) menuView.findViewById(ResHelper
				.getViewId(context, "pop_img_font_reduce"));
		resetButton = (ImageView) menuView.findViewById(ResHelper.getViewId(
				context, "menu_img_onekey_reset"));
		resetButton.setOnClickListener(this);
		fontAddButton.setOnClickListener(this);
		fontReduceButton.setOnClickListener(this);
		// Sized 6 to match themeColors, since the loop below indexes both arrays with the same i.
		themeButtons = new ImageView[6];
		for (int i = 0; i < themeColors.length; i++) {
			themeButtons[i] = (ImageView) menuView.findViewById(themeColors[i]);
			themeButtons[i].setOnClickListener(this);
		}
		lightSeekBar = (SeekBar) menuView.findViewById(ResHelper.getViewId(
				context, "menu_light_seekbar"));
		progressSeekBar = (SeekBar) menuView.findViewById(ResHelper.getViewId(
				context, "menu_read_progress_seekbar"));
		// Both seek listeners keep this menu so they can read its fields and call callback.
		progressSeekBar.setOnSeekBarChangeListener(new ChapterSeekListener(this));
		lightSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
	}

	/**
	 * Resets both panel icons, hides the panels, dismisses the popup, then plays the two bars'
	 * exit animations. Their listeners share dismissArmed, which starts false here, so only the
	 * listener that ends second runs its dismiss branch.
	 */
	public final void hide() {
		dismissArmed = false;
		optionsButton.setImageResource(ResHelper.getDrawableId(context,
				"menu_pop_options"));
		progressButton.setImageResource(ResHelper.getDrawableId(context,
				"menu_pop_progress"));
		optionsLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		// Clearing first drops any animation still attached to the bars before the exit animations
		// start.
		topLayout.clearAnimation();
		bottomLayout.clearAnimation();
		popupWindow.dismiss();
		Animation bottomExit = AnimationUtils.loadAnimation(context,
				ResHelper.getAnimId(context, "menu_bottom_view_out"));
		Animation topExit = AnimationUtils.loadAnimation(context,
				ResHelper.getAnimId(context, "menu_top_view_out"));
		bottomExit.setAnimationListener(new BottomMenuAnimListener(this));
		topExit.setAnimationListener(new TopMenuAnimListener(this));
		bottomLayout.startAnimation(bottomExit);
		topLayout.startAnimation(topExit);
	}

	/**
	 * Reloads each state-dependent icon and label from BookState and ReaderConfig on every call,
	 * then shows the popup centred in anchor's window.
	 */
	public final void show(View anchor) {
		markEnabled = book.hasBookMarkHere();
		if (markEnabled) {
			markButton.setImageResource(ResHelper.getDrawableId(context,
					"menu_pop_mark1"));
		} else {
			markButton.setImageResource(ResHelper.getDrawableId(context,
					"menu_pop_mark"));
		}
		// The add-to-shelf button appears only when the database says the book is not on the shelf
		// yet.
		boolean inShelf = bookDb.isBookShelf(book.getBookId());
		if (inShelf) {
			addShelfButton.setVisibility(View.GONE);
		} else {
			addShelfButton.setVisibility(View.VISIBLE);
		}
		// In night mode the sun icon shows and the theme highlights are left untouched; otherwise
		// the stored theme number picks a button.
		if (settings.isNightMode()) {
			nightModeButton.setImageResource(ResHelper.getDrawableId(context,
					"menu_pop_sun_mode"));
		} else {
			nightModeButton.setImageResource(ResHelper.getDrawableId(context,
					"menu_pop_night_mode"));
			// Theme numbers do not follow the array order: 1 selects themeColors[3] and 3 selects
			// themeColors[1]. 4 and any other unlisted number clear the highlights via -1.
			switch (settings.getThemeConf()) {
			case 0:
				highlightTheme(themeColors[0]);
				break;
			case 1:
				highlightTheme(themeColors[3]);
				break;
			case 2:
				highlightTheme(themeColors[2]);
				break;
			case 3:
				highlightTheme(themeColors[1]);
				break;
			case 5:
				highlightTheme(themeColors[5]);
				break;
			case 6:
				highlightTheme(themeColors[4]);
				break;
			default:
				highlightTheme(-1);
				break;
			}
		}
		chapterCount = book.getTitleBeans().size();
		// The bar covers the zero-based chapter range, so 20 chapters give max 19 with progress at
		// the current index. These changes come from code, so ChapterSeekListener does not jump.
		progressSeekBar.setMax(chapterCount - 1);
		progressSeekBar.setProgress(book.getChapterIndex());
		currentChapterText.setText("第" + (book.getChapterIndex() + 1) + "章/"
				+ chapterCount + "章");
		topLayout.clearAnimation();
		// Each bar gets a layout animation for its children and its own entry animation, both set
		// before the popup is shown.
		topLayout.setLayoutAnimation(createLayoutAnimation(0));
		bottomLayout.clearAnimation();
		bottomLayout.setLayoutAnimation(createLayoutAnimation(1));
		topLayout.setAnimation(AnimationUtils.loadAnimation(context,
				ResHelper.getAnimId(context, "menu_top_view_in")));
		bottomLayout.setAnimation(AnimationUtils.loadAnimation(context,
				ResHelper.getAnimId(context, "menu_bottom_view_in")));

		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public final boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * Compares the clicked id with each candidate id, looked up by name in turn; the first match
	 * wins, and ids that match nothing do nothing.
	 */
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		String str;
		if (id == ResHelper.getViewId(context, "menu_btn_back")) {
			// 返回
			if (callback != null) {
				callback.onMenuAction(25);
			}
		} else if (id == ResHelper.getViewId(context, "menu_img_onekey_reset")) {
			// 一键回复默认
			if (callback != null) {
				// The reset sets the size to tagHeight, line spacing to half of it and paragraph
				// spacing equal to it, the same ratios the font buttons use. A size already at
				// tagHeight only shows a toast.
				float fFontSize = settings.getCommFontSize();
				if (fFontSize == NoteStyle.tagHeight) {
					ToastUtil.showCenterToast(context, "已经系统默认字体大小");
				} else {
					settings.setCommFontSize(NoteStyle.tagHeight);
					settings.setLineSpacing(NoteStyle.tagHeight / 2);
					settings.setParamsSpacing(NoteStyle.tagHeight);
					callback.onMenuAction(22);
				}
			}
		} else if (id == ResHelper.getViewId(context, "menu_btn_mark")) {
			// 书签管理
			if (markEnabled) {
				// The icon and the flag flip before the result is known, and they stay flipped
				// whichever toast appears.
				markButton.setImageResource(ResHelper.getDrawableId(context,
						"menu_pop_mark"));
				markEnabled = false;
				if (book.removeBookMarkHere()) {
					str = "删除书签成功.";
					ToastUtil.showCenterToast(context, str);
				} else {
					str = "删除书签失败.";
					ToastUtil.showCenterToast(context, str);
				}
			} else {
				markButton.setImageResource(ResHelper.getDrawableId(context,
						"menu_pop_mark1"));
				markEnabled = true;
				if (book.addBookMark()) {
					str = "添加书签成功.";
					ToastUtil.showCenterToast(context, str);
				} else {
					str = "添加书签失败.";
					ToastUtil.showCenterToast(context, str);
				}
			}
		} else if (id == ResHelper.getViewId(context, "menu_img_options")) {
			// 设置菜单
			if (optionsLayout.getVisibility() == View.VISIBLE) {
				// The panel stays VISIBLE until OptionsCloseListener hides it when the animation
				// ends, so a second click during the animation takes this branch again.
				optionsButton.setImageResource(ResHelper.getDrawableId(context,
						"menu_pop_options"));
				optionsLayout.clearAnimation();
				Animation optionsClose = AnimationUtils.loadAnimation(context,
						ResHelper.getAnimId(context, "submenu_anim_in"));
				optionsLayout.startAnimation(optionsClose);
				optionsClose
						.setAnimationListener(new OptionsCloseListener(this));
			} else {
				// Opening the options panel closes the progress panel and resets its icon, so at
				// most one panel is open.
				progressButton.setImageResource(ResHelper.getDrawableId(context,
						"menu_pop_progress"));
				optionsButton.setImageResource(ResHelper.getDrawableId(context,
						"menu_pop_options_pressed"));
				optionsLayout.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.GONE);
				optionsLayout.clearAnimation();
				optionsLayout.startAnimation(AnimationUtils.loadAnimation(
						context, ResHelper.getAnimId(context,
								"menu_bottom_view_in")));
			}
		} else if (id == ResHelper.getViewId(context, "menu_img_more_options")) {
			// 更多设置
			Intent intent = new Intent(context, MoreOptions.class);
			// NEW_TASK lets startActivity run from a context that is not an Activity; the menu is
			// hidden before the launch.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			hide();
			context.startActivity(intent);
		} else if (id == ResHelper.getViewId(context, "menu_img_progress")) {
			// 阅读进度
			if (progressLayout.getVisibility() == View.VISIBLE) {
				// Mirrors the options close: ProgressCloseListener sets the panel to GONE only
				// when the animation ends.
				progressButton.setImageResource(ResHelper.getDrawableId(
						context, "menu_pop_progress"));

				progressLayout.clearAnimation();
				Animation progressClose = AnimationUtils.loadAnimation(context,
						ResHelper.getAnimId(context, "submenu_anim_in"));
				progressLayout.startAnimation(progressClose);
				progressClose
						.setAnimationListener(new ProgressCloseListener(this));
			} else {
				// Opening the progress panel closes the options panel and resets its icon.
				progressButton.setImageResource(ResHelper.getDrawableId(
						context, "menu_pop_progress_pressed"));
				optionsButton.setImageResource(ResHelper.getDrawableId(context,
						"menu_pop_options"));
				optionsLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				progressLayout.clearAnimation();
				progressLayout.startAnimation(AnimationUtils.loadAnimation(
						context, ResHelper.getAnimId(context,
								"menu_bottom_view_in")));
			}
		}
		else if(id == ResHelper.getViewId(context, "menu_parent_view")) {
			// A click on parentView closes the menu and reports action 27.
			hide();
			if(callback != null) {
				callback.onMenuAction(27);
			}
		}
		else if (id == ResHelper.getViewId(context, "menu_img_content")) {// 目录
			Intent contentIntent = new Intent(context, ChapterActivity.class);
			contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			hide();
			context.startActivity(contentIntent);
		} else if (id == ResHelper.getViewId(context, "menu_img_night_mode")) {// 夜间模式
			if (callback != null) {
				// Leaving night mode sends the stored theme number itself as the action and
				// highlights that theme, using the same mapping as show(). Numbers without a case,
				// such as 4, leave the highlights as they were.
				if (settings.isNightMode()) {
					settings.setNightMode(false);
					callback.onMenuAction(settings.getThemeConf());
					nightModeButton.setImageResource(ResHelper.getDrawableId(
							context, "menu_pop_night_mode"));
					switch (settings.getThemeConf()) {
					case 0:
						highlightTheme(ResHelper.getViewId(context,
								"menu_img_theme_white"));
						break;
					case 1:
						highlightTheme(ResHelper.getViewId(context,
								"menu_img_theme_zl"));
						break;
					case 2:
						highlightTheme(ResHelper.getViewId(context,
								"menu_img_theme_yellow"));
						break;
					case 3:
						highlightTheme(ResHelper.getViewId(context,
								"menu_img_theme_green"));
						break;
					case 5:
						highlightTheme(ResHelper.getViewId(context,
								"menu_img_theme_ml"));
						break;
					case 6:
						highlightTheme(ResHelper.getViewId(context,
								"menu_img_theme_brown"));
						break;
					}
				} else {
					settings.setNightMode(true);
					callback.onMenuAction(ThemeManager.THEME_NIGHT);
					nightModeButton.setImageResource(ResHelper.getDrawableId(
							context, "menu_pop_sun_mode"));
					// Passing -1 clears the theme highlights and, unlike a real id, keeps the sun
					// icon that was just set.
					highlightTheme(-1);
				}
			}
		}
		// 切换主题
		else if (id == ResHelper.getViewId(context, "menu_img_theme_white")) {// 白色主题
			// Each theme button leaves night mode, sends its ThemeManager constant and highlights
			// itself, which also restores the moon icon.
			if (callback != null) {
				settings.setNightMode(false);
				callback.onMenuAction(ThemeManager.THEME_WHITE);
				highlightTheme(id);
			}
		} else if (id == ResHelper.getViewId(context, "menu_img_theme_green")) {// 绿色主题
			if (callback != null) {
				settings.setNightMode(false);
				callback.onMenuAction(ThemeManager.THEME_GREEN);
				highlightTheme(id);
			}
		} else if (id == ResHelper.getViewId(context, "menu_img_theme_yellow")) {// 黄色主题
			if (callback != null) {
				settings.setNightMode(false);
				callback.onMenuAction(ThemeManager.THEME_YELLOW);
				highlightTheme(id);
			}
		} else if (id == ResHelper.getViewId(context, "menu_img_theme_brown")) {// 棕色主题
			if (callback != null) {
				settings.setNightMode(false);
				callback.onMenuAction(ThemeManager.THEME_BROWN);
				highlightTheme(id);
			}
		} else if (id == ResHelper.getViewId(context, "menu_img_theme_zl")) {
			if (callback != null) {
				settings.setNightMode(false);
				callback.onMenuAction(ThemeManager.THEME_ZL);
				highlightTheme(id);
			}
		} else if (id == ResHelper.getViewId(context, "menu_img_theme_ml")) {
			if (callback != null) {
				settings.setNightMode(false);
				callback.onMenuAction(ThemeManager.THEME_ML);
				highlightTheme(id);
			}
		}
		// 上章
		else if (id == ResHelper.getViewId(context, "menu_img_last_chapter")) {
			// 上章
			int currentIndex = book.getChapterIndex();
			// The label and the bar use the index read before the callback runs. From index 4,
			// previous shows 第4章 with progress 3, and next shows 第6章 with progress 5.
			int num = currentIndex - 1;
			if (callback != null) {
				callback.onMenuAction(21);
			}
			currentChapterText.setText("第" + (num + 1) + "章/"
					+ book.getTitleBeans().size() + "章");
			// This change comes from code, so ChapterSeekListener does not jump again.
			progressSeekBar.setProgress(num);
		}
		// 下章
		else if (id == ResHelper.getViewId(context, "menu_img_next_chapter")) {
			int currentIndex = book.getChapterIndex();
			int num = currentIndex + 1;
			if (callback != null) {
				callback.onMenuAction(20);
			}
			currentChapterText.setText("第" + (num + 1) + "章/"
					+ book.getTitleBeans().size() + "章");
			progressSeekBar.setProgress(num);
		} else if (id == ResHelper.getViewId(context, "pop_img_font_add")) {// 字体增大
			// 字体加大
			if (callback != null) {
				float fontSize = settings.getCommFontSize();
				// The size changes in steps of 3, with line spacing at half and paragraph spacing
				// equal to the new size. If tagHeight were 30, growth would stop once the size
				// reached 48.
				if (fontSize >= NoteStyle.tagHeight + 18.0F) {
					str = "已经是最大字号";
					ToastUtil.showCenterToast(context, str);
				} else {
					settings.setCommFontSize(fontSize + 3);
					settings.setLineSpacing((fontSize + 3) / 2);
					settings.setParamsSpacing(fontSize + 3);
					callback.onMenuAction(22);
				}
			}
		} else if (id == ResHelper.getViewId(context, "pop_img_font_reduce")) {// 字体减小
			// 字体减小
			if (callback != null) {
				if (callback != null) {
					float fontSize = settings.getCommFontSize();
					// The floor is two thirds of tagHeight and is checked before subtracting. From
					// 30 the size goes 27, 24, 21, 18, and any further reduction from 18 is
					// refused.
					if (fontSize <= NoteStyle.tagHeight * 2.0F / 3.0F) {
						str = "已经是最小字号";
						Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
					} else {
						settings.setCommFontSize(fontSize - 3);
						settings.setLineSpacing((fontSize - 3) / 2);
						settings.setParamsSpacing(fontSize - 3);
						callback.onMenuAction(23);
					}
				}
			}
		} else if (id == ResHelper.getViewId(context, "menu_btn_add_shelf")) {
			// 添加书架
			boolean flag = bookDb.addBookShelfBook(book.buildHistory());
			// The shelf record comes from book.buildHistory(). On success the button hides, and
			// when getFullChapter() returns 1 the book's chapters are stored as well.
			if (flag) {
				str = "添加书架成功.";
				ToastUtil.showCenterToast(context, str);
				addShelfButton.setVisibility(View.GONE);
				if (book.getFullChapter() == 1) {
					bookDb.addBookChapter(book);
				}
			} else {
				str = "添加书架失败，请重新添加.";
				ToastUtil.showCenterToast(context, str);
			}
		}

	}

}
