package com.app.reader.theme;

import com.zalratec.core.engine.db.ReaderConfig;

/**
 * The reader's page themes (paper colours): 0 white, 1 zl, 2 yellow, 3 green, 4 night, 5 ml,
 * 6 brown; the current one is the one ReaderConfig picks (night mode first).
 */
public final class ThemeManager {
	public static final int THEME_WHITE = 0;
	public static final int THEME_ZL = 1;
	public static final int THEME_YELLOW = 2;
	public static final int THEME_GREEN = 3;
	public static final int THEME_NIGHT = 4;
	public static final int THEME_ML = 5;
	public static final int THEME_BROWN = 6;
	public static final int DEFAULT_THEME = THEME_WHITE;
	/**
	 * NIGHT_THEME and NIGHT_MODE both alias THEME_NIGHT.
	 */
	public static final int NIGHT_THEME = THEME_NIGHT;
	public static final int NIGHT_MODE = THEME_NIGHT;

	private static ThemeManager instance;
	/**
	 * Entries are indexed by the THEME_ constants, so their order must match them. Each row is
	 * background, text and hint colour.
	 */
	private final Theme[] themes = {
			new Theme(0xFFF5F5F5, 0xFF222222, 0xFF777777),
			new Theme(0xFFE8DCC8, 0xFF3A2E1E, 0xFF7A6A52),
			new Theme(0xFFF3E7B5, 0xFF3B3222, 0xFF7D704F),
			new Theme(0xFFCCE8CF, 0xFF1F3322, 0xFF55705A),
			new Theme(0xFF1A1A1A, 0xFF8C8C8C, 0xFF5E5E5E),
			new Theme(0xFFD7E3EE, 0xFF1D2A36, 0xFF5A6B7A),
			new Theme(0xFF6B4E33, 0xFFEADBC8, 0xFFBFA98F) };

	/**
	 * The instance is created lazily on the first call.
	 */
	public static ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}

	/** Unknown numbers give the default theme. */
	public final Theme getTheme(int theme) {
		// Numbers out of range, including negative ones, fall back to the default theme instead of
		// throwing.
		return theme >= 0 && theme < themes.length ? themes[theme] : themes[DEFAULT_THEME];
	}

	public final Theme getCurrentTheme() {
		// Until ReaderConfig has a current config, the default theme is used.
		return ReaderConfig.current == null ? themes[DEFAULT_THEME] : ReaderConfig.current.getTheme();
	}

	/** Colours of one theme: page background, body text, hints (status line, empty lists). */
	public static final class Theme {
		private final int backgroundColor;
		private final int textColor;
		private final int hintColor;

		Theme(int backgroundColor, int textColor, int hintColor) {
			this.backgroundColor = backgroundColor;
			this.textColor = textColor;
			this.hintColor = hintColor;
		}

		public final int getBackgroundColor() {
			return backgroundColor;
		}

		public final int getTextColor() {
			return textColor;
		}

		public final int getHintColor() {
			return hintColor;
		}

		/**
		 * The primary colour is the text colour and the secondary colour is the hint colour.
		 */
		public final int getPrimaryTextColor() {
			return textColor;
		}

		public final int getSecondaryTextColor() {
			return hintColor;
		}
	}
}
