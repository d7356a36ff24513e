/*
 * Opens a tapped list entry. Files that are neither pictures nor audio go straight to FileOpener.
 * For pictures and music, it collects in list order the paths of the list's files of the same
 * type, then starts the image viewer or the music player with that list and the tapped file's
 * index in it.
 */
package com.belvatix.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvatix.util.FileOpener;
import com.belvatix.util.FileUtils;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.FileType;
import com.belvatix.prefs.XdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the tapped entry of a category list. Pictures open in the image viewer and music in the
 * player with the list's other pictures or songs, starting at the tapped one; every other type
 * goes to FileOpener.
 */
public class ItemOpener {
	public static void open(Activity activity, View view, List items, int position) {
		FileBaseInfo tapped = (FileBaseInfo) items.get(position);
		String path = pathOf(tapped);
		XdConfig config = XdConfig.getInstance(activity.getApplicationContext());
		// getExtension gives the lower-case extension with its dot, and XdConfig maps that
		// extension to a FileType.
		FileType type = config.getFileType(FileUtils.getExtension(path));
		if (type != FileType.Picture && type != FileType.Audio) {
			FileOpener.openWithType(activity, path);
			return;
		}
		ArrayList<String> paths = new ArrayList<String>();
		int index = 0;
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			// Entries that are not FileBaseInfo, and folders, are left out of the list the viewer
			// or player receives.
			if (!(item instanceof FileBaseInfo) || ((FileBaseInfo) item).isDir()) {
				continue;
			}
			String p = pathOf((FileBaseInfo) item);
			if (config.getFileType(FileUtils.getExtension(p)) != type) {
				continue;
			}
			// The index counts only collected paths: for [folder, a.jpg, b.mp3, c.jpg] with c.jpg
			// tapped, paths becomes [a.jpg, c.jpg] and index is 1.
			if (i == position) {
				index = paths.size();
			}
			paths.add(p);
		}
		Intent intent = new Intent();
		if (type == FileType.Picture) {
			intent.setClassName(activity, FileOpener.IMAGE_VIEWER);
			intent.putStringArrayListExtra("com.belvatix.image.lists", paths);
			intent.putExtra("com.belvatix.image.index", index);
		} else {
			intent.setClassName(activity, FileOpener.MUSIC_PLAYER);
			intent.setAction("com.belvatix.xd.MUSIC");
			intent.putStringArrayListExtra("com.belvatix.xd.music.lists.data", paths);
			intent.putExtra("com.belvatix.xd.music.playindex", index);
		}
		activity.startActivity(intent);
	}

	/**
	 * Falls back to the listed path when the real path is null or empty.
	 */
	private static String pathOf(FileBaseInfo info) {
		String real = info.getRealPath();
		return real == null || real.length() == 0 ? info.getPath() : real;
	}
}
