/*
 * Sets up process-wide reader settings when the application starts. It picks note-drawing sizes in
 * NoteStyle by screen density and chooses a root folder for the app's files, creating that folder
 * if it is missing. The public static paths are filled by initEBookEngine and hold empty strings
 * until it has run.
 */
package com.zalratec.engine.main;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.l.reader.content.NoteStyle;
import com.zy.read.core.cache.ZYCacheUtils;

import java.io.File;

public class EBookEngineApplication extends Application {

	/**
	 * Always ends in "/", for example "<external storage dir>/X Documents/".
	 */
	public static String rootPath = "";
	public static String cacheFolder = "";
	public static final String appName = "X Documents";
	public static final String TRANS_URL = "http://fanyi.youdao.com/openapi.do"
			+ "?keyfrom=YOUR_KEYFROM" + "&key=" + "YOUR_API_KEY"
			+ "&type=data&doctype=json&version=1.1&q=";
	public static final String CHAPTER_RECEIVER_ACTION = "com.l.engine.chapter.receiver";
	public static final String Chapter_Ready_Action = "com.l.engine.chapter.ready";
	public static final String Chapter_Finish_Status_Action = "com.l.engine.chapter.finish.status";
	public static void initEBookEngine(Context context) {
		// densityDpi below 100 matches no branch and leaves NoteStyle as it was; 160 gives a row
		// height of 40 and an 18 by 18 tag.
		int dimension = context.getResources().getDisplayMetrics().densityDpi;
		if (dimension <= 120 && dimension >= 100) {
			NoteStyle.rowHeight = 30.0f;
			NoteStyle.tagHeight = 12.0f;
			NoteStyle.tagWidth = 12.0f;
		} else if (dimension > 120 && dimension <= 160) {
			NoteStyle.rowHeight = 40.0f;
			NoteStyle.tagHeight = 18.0f;
			NoteStyle.tagWidth = 18.0f;
		} else if (dimension > 160 && dimension <= 240) {
			NoteStyle.rowHeight = 46.0f;
			NoteStyle.tagHeight = 30.0f;
			NoteStyle.tagWidth = 30.0f;
		} else if (dimension > 240 && dimension <= 320) {
			NoteStyle.rowHeight = 50.0f;
			NoteStyle.tagHeight = 34.0f;
			NoteStyle.tagWidth = 34.0f;
			NoteStyle.noteBoxWidth = 60.0f;
		} else if (dimension > 320) {
			NoteStyle.rowHeight = 66.0f;
			NoteStyle.tagHeight = 46.0f;
			NoteStyle.tagWidth = 46.0f;
			NoteStyle.noteBoxWidth = 90.0f;
		}
		// "mounted" is the value of Environment.MEDIA_MOUNTED. Without external storage, files go
		// under the app's private files directory instead.
		if (Environment.getExternalStorageState().equals("mounted")) {
			rootPath = Environment.getExternalStorageDirectory() + "/" + appName
					+ "/";
		} else {
			rootPath = context.getFilesDir() + "/" + appName + "/";
		}
		// Copies the string ZYCacheUtils holds at this moment; a later reassignment there does not
		// update cacheFolder.
		cacheFolder = ZYCacheUtils.cachePath;
		File localFile = new File(rootPath);
		if (!localFile.exists()) {
			// mkdirs also creates any missing parent folders.
			localFile.mkdirs();
		}
	}

	@Override
	public void onCreate() {
		// Runs when the process starts and before any activity is created, so the paths and note
		// sizes are ready for screens that read them.
		EBookEngineApplication.initEBookEngine(this);
		super.onCreate();
	}
}
