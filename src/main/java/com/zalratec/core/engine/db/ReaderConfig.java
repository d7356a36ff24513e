/*
 * Keeps the reader's display and behaviour settings in the private SharedPreferences file
 * coreengine.conf, one key per setting. Each setter writes at once with commit, which blocks until
 * the value is stored. Each getter returns a fixed default when its key is absent. The latest
 * constructed object is published in the static current field, and themes come from the
 * ThemeManager singleton.
 */
package com.zalratec.core.engine.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.reader.theme.ThemeManager.Theme;
import com.app.reader.theme.ThemeManager;
import com.l.reader.content.NoteStyle;

public final class ReaderConfig {

	public ReaderConfig(Context context) {
		prefs = context.getSharedPreferences("coreengine.conf", Context.MODE_PRIVATE);
		themeManager = ThemeManager.getInstance();
		// Each construction replaces current, so ReaderConfig.current is the newest object; it
		// stays null until one is built.
		ReaderConfig.current = this;
	}

	public static ReaderConfig current;
	private ThemeManager themeManager;
	/**
	 * All settings share this one preferences file, so keys must stay distinct.
	 */
	private SharedPreferences prefs;
	
	public final void setCommFontSize(float fontSize){
		prefs.edit().putFloat("comm_font_size", fontSize).commit();
	}
	public final float getCommFontSize(){
		// The font size defaults to NoteStyle.tagHeight; the chapter title and spacing defaults
		// below are derived from this value.
		return prefs.getFloat("comm_font_size", NoteStyle.tagHeight);
	}
	
	/**
	 * getTheme reads the theme id stored here only when night mode is off.
	 */
	public final void setThemeConf(int themeConf){
		prefs.edit().putInt("theme_conf", themeConf).commit();
	}
	public final int getThemeConf(){
		return prefs.getInt("theme_conf", ThemeManager.DEFAULT_THEME);
	}
	
	/**
	 * Night mode wins: with it on, the night theme is returned whatever theme_conf holds;
	 * otherwise theme_conf is used, or DEFAULT_THEME when absent.
	 */
	public final Theme getTheme() {
		if(current.isNightMode()){
			return this.themeManager.getTheme(ThemeManager.NIGHT_THEME);
		}else{
			int themeConf = prefs.getInt("theme_conf", ThemeManager.DEFAULT_THEME);
			return this.themeManager.getTheme(themeConf);
		}
	}

	public final float getChapterTitleSize() {
		// With nothing stored, the title is 15 larger than the font size: 30 gives 45.
		float fontSize = this.prefs.getFloat("chapter_title_size", getCommFontSize() + 15);
		return fontSize;
	}

	public final void setFontPath(String fontPath){
		prefs.edit().putString("font_path", fontPath).commit();
	}
	public final String getFontPath(){
		// An empty string means no font path has been stored.
		return prefs.getString("font_path", "");
	}
	
	public final void setFontChanged(boolean b) {
		this.prefs.edit().putBoolean("is_font_change", b).commit();
	}
	public final boolean isFontChanged() {
		return this.prefs.getBoolean("is_font_change", false);
	}
	
	public final void setLineSpacing(float f) {
		this.prefs.edit().putFloat("line_spacing", f).commit();
	}
	public final float getLineSpacing() {
		// With nothing stored the spacings follow the font size as the font buttons set them: half
		// of it between lines, all of it between paragraphs.
		return this.prefs.getFloat("line_spacing", getCommFontSize() / 2);
	}

	public final void setParamsSpacing(float f) {
		this.prefs.edit().putFloat("params_spacing", f).commit();
	}
	
	public final float getParamsSpacing() {
		return this.prefs.getFloat("params_spacing", getCommFontSize());
	}
	
	public final boolean isStyleChanged() {
		return this.prefs.getBoolean("is_style_change", false);
	}
	public final void setStyleChanged(boolean b) {
		this.prefs.edit().putBoolean("is_style_change", b).commit();
	}
	
	public final void setTurnPageStyle(int style) {
	    this.prefs.edit().putInt("turn_page_style", style).commit();
	}
	public final int getTurnPageStyle() {
	    // The page-turn style defaults to 0.
	    return this.prefs.getInt("turn_page_style", 0);
	}
	
	public final void setNightMode(boolean b) {
		this.prefs.edit().putBoolean("nightmode", b).commit();
	}
	public final boolean isNightMode() {
		return this.prefs.getBoolean("nightmode", false);
	}
	
	/**
	 * Bold and italic are only read here, and both are false when unset.
	 */
	public final boolean isFontBold() {
		return this.prefs.getBoolean("font_bold", false);
	}

	public final boolean isFontItalic() {
		return this.prefs.getBoolean("font_italic", false);
	}

	public final void setVolumeKeyPage(boolean b) {
		this.prefs.edit().putBoolean("is_volumekey_page", b).commit();
	}
	public final boolean isVolumeKeyPage() {
		// Defaults to true, as do chapter_ai and the five show flags below (battery, time, page
		// number, title, progress); the go-to flags and read_continue default to false.
		return this.prefs.getBoolean("is_volumekey_page", true);//true
	}
	
	public final boolean isChapterAi() {
		return this.prefs.getBoolean("chapter_ai", true);//true
	}
	public final void setChapterAi(boolean b) {
		this.prefs.edit().putBoolean("chapter_ai", b).commit();
	}

	public final boolean isBatteryShow() {
		return this.prefs.getBoolean("battery_show", true);//true
	}
	public final void setBatteryShow(boolean b) {
		this.prefs.edit().putBoolean("battery_show", b).commit();
	}

	public final boolean isTimeShow() {
		return this.prefs.getBoolean("time_show", true);//true
	}
	public final void setTimeShow(boolean b) {
		this.prefs.edit().putBoolean("time_show", b).commit();
	}

	public final boolean isPageNumShow() {
		return this.prefs.getBoolean("pagenum_show", true);//true
	}
	public final void setPageNumShow(boolean b) {
		this.prefs.edit().putBoolean("pagenum_show", b).commit();
	}

	public final boolean isTitleShow() {
		return this.prefs.getBoolean("title_show", true);//true
	}
	public final void setTitleShow(boolean b) {
		this.prefs.edit().putBoolean("title_show", b).commit();
	}

	public final boolean isProgressShow() {
		return this.prefs.getBoolean("progress_show", true);//true
	}
	public final void setProgressShow(boolean b) {
		this.prefs.edit().putBoolean("progress_show", b).commit();
	}

	public final boolean isGoToChapter() {
		return this.prefs.getBoolean("gotochapter", false);
	}
	public final void setGoToChapter(boolean b) {
		this.prefs.edit().putBoolean("gotochapter", b).commit();
	}

	public final boolean isGoToMark() {
		return this.prefs.getBoolean("gotomark", false);
	}
	public final void setGoToMark(boolean b) {
		this.prefs.edit().putBoolean("gotomark", b).commit();
	}

	public final boolean isGoToNote() {
		return this.prefs.getBoolean("gotonote", false);
	}
	
	public final void setGoToNote(boolean b) {
		this.prefs.edit().putBoolean("gotonote", b).commit();
	}

	public final void setReadContinue(boolean b) {
		this.prefs.edit().putBoolean("read_continue", b).commit();
	}
	public final boolean isReadContinue() {
		return this.prefs.getBoolean("read_continue", false);
	}
}
