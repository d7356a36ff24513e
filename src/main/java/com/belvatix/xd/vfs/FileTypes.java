package com.belvatix.xd.vfs;

import com.belvatix.xd.vfs.path.PathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Media types known by extension. Indexes run through the audio, then the video, then the image
 * extensions; the isXxxType checks test an index against those ranges.
 */
public class FileTypes {

	private static final String[] AUDIO = { "mp3", "wav", "wma", "ogg", "m4a", "aac", "amr", "flac", "mid", "midi", "ape" };
	private static final String[] VIDEO = { "mp4", "3gp", "avi", "rmvb", "rm", "mkv", "flv", "wmv", "mov", "mpg", "mpeg", "m4v", "webm" };
	private static final String[] IMAGE = { "jpg", "jpeg", "png", "gif", "bmp", "webp" };

	/**
	 * The order of the addAll calls fixes the index ranges the isXxxType checks test: audio 0 to
	 * 10, video 11 to 23, image 24 to 29.
	 */
	private static final List<String> ALL = new ArrayList<String>();

	static {
		ALL.addAll(Arrays.asList(AUDIO));
		ALL.addAll(Arrays.asList(VIDEO));
		ALL.addAll(Arrays.asList(IMAGE));
	}

	/**
	 * The index and extension of a known media file, or null.
	 */
	public static IndexedName find(String path) {
		String ext = PathUtils.getFileExtension(PathUtils.getFileName(path));
		// The match is exact against the lower-case entries. Inserting an extension into an
		// earlier array shifts every later index.
		int index = ALL.indexOf(ext);
		return index < 0 ? null : new IndexedName(index, ext);
	}

	public static boolean isAudioType(int index) {
		return index >= 0 && index < AUDIO.length;
	}

	public static boolean isVideoType(int index) {
		return index >= AUDIO.length && index < AUDIO.length + VIDEO.length;
	}

	public static boolean isImageType(int index) {
		return index >= AUDIO.length + VIDEO.length && index < ALL.size();
	}
}
