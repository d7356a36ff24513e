/*
 * Turns a path into an Intent for the screen that shows it, then starts that intent. buildIntent
 * decides by extension. The four e-book extensions and .pdf are checked first, so they never reach
 * XdConfig's type table. Other extensions go through that table, and types the switch does not
 * name become a generic ACTION_VIEW with a MIME type. start then launches the intent from any kind
 * of Context.
 */
package com.belvatix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.belvatix.prefs.XdConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens a file in the screen for its type: e-books in the reader, PDF in the PDF viewer, then by
 * the type table of XdConfig pictures, videos, music, code and archives in the app's own screens, anything
 * else through ACTION_VIEW. The screens are named by class name, as the manifest declares them.
 */
public class FileOpener {
	public static final String READER = "com.zalratec.engine.main.HomeEngine";
	public static final String PDF_VIEWER = "com.quavomex.pdfdemo.view.ShowPDFActivity";
	public static final String IMAGE_VIEWER = "com.dalderex.reader.XDImageExploreActivity";
	public static final String MUSIC_PLAYER = "com.dalderex.reader.XDMusicActivity";
	public static final String VIDEO_PLAYER = "com.dalderex.reader.XDVideoActivity";
	public static final String CODE_VIEWER = "com.belvatix.xd.fragment.CodeActivity";
	public static final String ARCHIVE_VIEWER = "com.dalderex.reader.XDArchiveActivity";

	/**
	 * Same as openWithType: it builds the intent and starts it in one step.
	 */
	public static void openPath(Context context, String path) {
		openWithType(context, path);
	}

	public static void openWithType(Context context, String path) {
		start(context, buildIntent(context, path));
	}

	static Intent buildIntent(Context context, String path) {
		String ext = FileUtils.getExtension(path);
		Intent intent = new Intent();
		// ext is already lower case with its leading dot, so "Book.TXT" matches ".txt". A name
		// with no extension gives "" and falls through to the type table.
		if (ext.equals(".txt") || ext.equals(".epub") || ext.equals(".mobi") || ext.equals(".umd")) {
			intent.setClassName(context, READER);
			intent.putExtra("engine4_book_path", path);
			return intent;
		}
		if (ext.equals(".pdf")) {
			intent.setClassName(context, PDF_VIEWER);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(path));
			return intent;
		}
		switch (XdConfig.getInstance(context.getApplicationContext()).getFileType(ext)) {
		case Picture:
			intent.setClassName(context, IMAGE_VIEWER);
			intent.setData(Uri.parse(path));
			break;
		case Video:
			intent.setClassName(context, VIDEO_PLAYER);
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("xd_video_path", path);
			break;
		case Audio:
			// The player gets a one-entry list here, while ItemOpener passes the whole category's
			// songs.
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(path);
			intent.setClassName(context, MUSIC_PLAYER);
			intent.setAction("com.belvatix.xd.music.signle");
			intent.putStringArrayListExtra("com.belvatix.xd.music.lists.data", paths);
			break;
		case Code:
			intent.setClassName(context, CODE_VIEWER);
			intent.putExtra("com.belvatix.code.filepath", path);
			break;
		case Archive:
			intent.setClassName(context, ARCHIVE_VIEWER);
			intent.setData(Uri.fromFile(new File(path)));
			break;
		default:
			intent.setAction(Intent.ACTION_VIEW);
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.replace(".", ""));
			intent.setDataAndType(Uri.fromFile(new File(path)), mime == null ? "*/*" : mime);
			break;
		}
		return intent;
	}

	static void start(Context context, Intent intent) {
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without
		// it, startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
