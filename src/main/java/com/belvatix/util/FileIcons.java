/*
 * Chooses icon resources and bitmaps for files shown in list or grid views, and loads album art
 * from the platform media provider. Two static tables map dotted extensions to a drawable for each
 * view mode. When a table has no entry, lookups fall back to type-based icons resolved through
 * XdConfig or FileTypes. getIconDrawable is the broadest entry point: it combines type detection,
 * image decoding, app icons for packages and the extension tables. The sample-size helpers compute
 * a BitmapFactory inSampleSize from decoded bounds.
 */
package com.belvatix.util;

import com.belvatix.xd.R;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.belvatix.prefs.XdConfig;
import com.belvatix.xd.coredata.ViewMode;
import com.belvatix.xd.vfs.FileType;
import com.belvatix.xd.vfs.FileTypes;
import com.belvatix.xd.vfs.IndexedName;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FileIcons {
	/**
	 * Keys include the leading dot. getIconRes expects callers to pass the extension that way,
	 * while getIconResByExtension adds the dot itself.
	 */
	private static HashMap listIconsByExtension = new HashMap();
	static {
		listIconsByExtension.put(".ai", R.drawable.ai_img);
		listIconsByExtension.put(".bmp", R.drawable.bmp_img);
		listIconsByExtension.put(".cdr", R.drawable.cdr_img);
		listIconsByExtension.put(".doc", R.drawable.doc_img);
		listIconsByExtension.put(".docx", R.drawable.doc_img);
		listIconsByExtension.put(".epub", R.drawable.epub_img);
		listIconsByExtension.put(".html", R.drawable.html_img);
		listIconsByExtension.put(".pdf", R.drawable.pdf_img);
		listIconsByExtension.put(".ppt", R.drawable.ppt_img);
		listIconsByExtension.put(".pptx", R.drawable.ppt_img);
		listIconsByExtension.put(".psd", R.drawable.psd_img);
		listIconsByExtension.put(".txt", R.drawable.txt_img);
		listIconsByExtension.put(".umd", R.drawable.umd_img);
		listIconsByExtension.put(".xls", R.drawable.xls_img);
		listIconsByExtension.put(".xlsx", R.drawable.xls_img);
	}

	private static HashMap gridIconsByExtension = new HashMap();
	static {
		gridIconsByExtension.put(".ai", R.drawable.ai1_img);
		gridIconsByExtension.put(".bmp", R.drawable.bmp1_img);
		gridIconsByExtension.put(".cdr", R.drawable.cdr1_img);
		gridIconsByExtension.put(".doc", R.drawable.doc1_img);
		gridIconsByExtension.put(".docx", R.drawable.doc1_img);
		gridIconsByExtension.put(".epub", R.drawable.epub1_img);
		gridIconsByExtension.put(".html", R.drawable.html1_img);
		gridIconsByExtension.put(".pdf", R.drawable.pdf1_img);
		gridIconsByExtension.put(".ppt", R.drawable.ppt1_img);
		gridIconsByExtension.put(".pptx", R.drawable.ppt1_img);
		gridIconsByExtension.put(".psd", R.drawable.psd1_img);
		gridIconsByExtension.put(".txt", R.drawable.txt1_img);
		gridIconsByExtension.put(".umd", R.drawable.umd1_img);
		gridIconsByExtension.put(".xls", R.drawable.xls1_img);
		gridIconsByExtension.put(".xlsx", R.drawable.xls1_img);
	}

	public static int getTypeIconRes(Context context, String path) {
		XdConfig ft = XdConfig.getInstance(context);
		FileType type = ft.getFileType(path);
		switch (type) {
		case Picture:
			return R.drawable.img_img;
		case Video:
			return R.drawable.video_img;
		case Audio:
			return R.drawable.music_img;
		case Apk:
			return R.drawable.desktop_lancuher_apk;
		default:
			return R.drawable.other_img;
		}
	}

	/**
	 * Any view mode other than GRID or LIST returns -1, which is not a drawable id, so callers
	 * must check for it before loading a resource. In LIST mode, an unmatched extension is passed
	 * to getTypeIconRes in place of a path.
	 */
	public static int getIconRes(Context context, String extension, ViewMode viewMode) {
		if (viewMode == ViewMode.GRID)
			if (gridIconsByExtension.containsKey(extension))
				return ((Integer) gridIconsByExtension.get(extension)).intValue();
			else
				return R.drawable.other1_img;
		else if (viewMode == ViewMode.LIST)
			if (listIconsByExtension.containsKey(extension))
				return ((Integer) listIconsByExtension.get(extension)).intValue();
			else
				return getTypeIconRes(context, extension);
		else {
			return -1;
		}
	}

	public static int getIconResByExtension(String extension, ViewMode viewMode) {
		if (viewMode == ViewMode.GRID)
			if (gridIconsByExtension.containsKey("." + extension))
				return ((Integer) gridIconsByExtension.get("." + extension)).intValue();
			else
				return R.drawable.other1_img;
		else if (viewMode == ViewMode.LIST)
			if (listIconsByExtension.containsKey("." + extension))
				return ((Integer) listIconsByExtension.get("." + extension)).intValue();
			else {
				return R.drawable.other_img;
			}
		else {
			return -1;
		}
	}

	private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	private static Bitmap loadAlbumArt(Context context, long audio_id, long album_id) {
		Bitmap bm = null;
		Uri uri = null;
		ParcelFileDescriptor fd = null;
		// At least one id is required. A negative album id selects the per-song art URI; otherwise
		// the album art URI is used and the song id is ignored.
		if ((album_id < 0L) && (audio_id < 0L)) {
			throw new IllegalArgumentException(
					"Must specify an album or a song id");
		}

		try {
			if (album_id < 0L) {
				uri = Uri
						.parse("content://media/external/audio/media/"
								+ audio_id + "/albumart");
				fd = context.getContentResolver().openFileDescriptor(uri, "r");
				if (fd != null) {
					FileDescriptor fileDescriptor = fd.getFileDescriptor();
					bm = BitmapFactory.decodeFileDescriptor(fileDescriptor);
				}
			} else {
				uri = ContentUris.withAppendedId(albumArtUri, album_id);
				fd = context.getContentResolver().openFileDescriptor(uri, "r");
				if (fd != null) {
					FileDescriptor fileDescriptor = fd.getFileDescriptor();
					bm = BitmapFactory.decodeFileDescriptor(fileDescriptor);
				}
			}
		} catch (FileNotFoundException ex) {
		} finally {
			try {
				if (fd != null) {
					fd.close();
				}
			} catch (IOException ex) {
			}
		}
		return bm;
	}

	public static Bitmap loadThumbnail(Context context, long audio_id, long album_id,
			boolean onlyIcon) {
		Bitmap bm = null;
		// When both ids are negative, all lookups are skipped and null is returned, without the
		// exception that loadAlbumArt would throw.
		if (album_id < 0L) {
			if (audio_id >= 0L) {
				bm = loadAlbumArt(context, audio_id, -1L);
			}
		} else {
			ContentResolver contentResolver = context.getContentResolver();
			Uri uri = ContentUris.withAppendedId(albumArtUri, album_id);

			if (uri != null) {
				InputStream ins = null;
				try {
					ins = contentResolver.openInputStream(uri);
					// decodeOptions is a static instance with default settings, so the stream is
					// decoded at full size.
					bm = BitmapFactory.decodeStream(ins, null, decodeOptions);
				} catch (FileNotFoundException ex) {
					// When the album URI cannot be opened as a stream, loadAlbumArt retries it
					// through a file descriptor. Because album_id is non-negative here, it opens
					// the same album URI.
					bm = loadAlbumArt(context, audio_id, album_id);
					if (bm != null) {
						// A bitmap with no known config is copied to RGB_565 to give it a concrete
						// pixel format.
						if (bm.getConfig() == null) {
							bm = bm.copy(Bitmap.Config.RGB_565, false);
						}
					} else {
						if (onlyIcon)
							bm = null;
					}
				} finally {
					try {
						if (ins != null) {
							ins.close();
						}
					} catch (IOException ex) {
					}
				}
			}
		}
		return bm;
	}

	/**
	 * Unlike getTypeIconRes, this covers the Document and Archive types and uses the desktop
	 * launcher artwork. ShortcutHelper passes it an extension rather than a path.
	 */
	public static int getTypeGridIconRes(Context context, String path) {
		XdConfig ft = XdConfig.getInstance(context);
		FileType type = ft.getFileType(path);
		switch (type) {
		case Picture:
			return R.drawable.desktop_lancuher_image;
		case Video:
			return R.drawable.desktop_lancuher_video;
		case Audio:
			return R.drawable.desktop_lancuher_audio;
		case Document:
			return R.drawable.desktop_lancuher_doc;
		case Apk:
			return R.drawable.desktop_lancuher_apk;
		case Archive:
			return R.drawable.desktop_lancuher_archive;
		default:
			return R.drawable.desktop_lancuher_other;
		}
	}

	public static int calculateSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Small sizes are rounded up to a power of two, e.g. 3 becomes 4 and 5 becomes 8. Larger
		// sizes round up to a multiple of 8, e.g. (10 + 7) / 8 * 8 = 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// -1 means no pixel limit. For a 4000 x 3000 image with a 1,000,000-pixel limit, sqrt(12)
		// ≈ 3.46, which rounds up to 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		// -1 means no side limit and gives a cap of 128. Otherwise this is the largest factor that
		// keeps both sides at least minSideLength.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		int roundedSize;
		// When the pixel limit needs more shrinking than the side limit allows, the pixel limit
		// wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}

		// With both limits absent there is no subsampling. With only a pixel limit, lowerBound is
		// used; otherwise the side limit's upperBound is used.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			roundedSize = 1;
		} else if (minSideLength == -1) {
			roundedSize = lowerBound;
		} else {
			roundedSize = upperBound;
		}

		return roundedSize;
	}

	public static Drawable getIconDrawable(Context context, String path, ViewMode mode) {
		Resources resources = context.getResources();
		// Null or empty paths go straight to the generic icon at the end.
		if (!TextUtils.isEmpty(path)) {
			IndexedName indexedName = FileTypes.find(path);
			if (indexedName != null) {
				if (FileTypes.isAudioType(indexedName.index)) {
					Drawable drawable = resources
							.getDrawable(R.drawable.music_img);
					return drawable;
				}
				if (FileTypes.isImageType(indexedName.index)) {
					// The whole image is decoded without subsampling. If decoding fails, the
					// method falls through to the generic icon, as it does for indexed types that
					// are not audio, image or video.
					Bitmap bmp = BitmapFactory.decodeFile(path);
					if (bmp != null)
						return new BitmapDrawable(resources, bmp
								.copy(Bitmap.Config.RGB_565, false));
				} else if (FileTypes
						.isVideoType(indexedName.index)) {
					Drawable drawable = resources.getDrawable(R.drawable.video_img);
					return drawable;
				}
			} else {
				String fn = PathUtils.getFileName(path);
				String ext = PathUtils
						.getFileExtension(fn);
				if (!TextUtils.isEmpty(ext)) {
					if ("apk".equals(ext))
						return PathUtils.loadAppIcon(context, path);
					// These suffix checks run on the full path and are case-sensitive, so "a.ZIP"
					// is not treated as an archive.
					if ((path.endsWith(".zip")) || (path.endsWith(".7z"))
							|| (path.endsWith(".gz"))
							|| (path.endsWith(".rar"))
							|| (path.endsWith(".tar")))
						return resources.getDrawable(R.drawable.desktop_lancuher_archive);
					// Unknown extensions get the mode's generic icon from getIconResByExtension.
					// mode must be GRID or LIST for the returned id to be valid.
					Drawable d = resources.getDrawable(getIconResByExtension(ext, mode));
					return d;
				}
			}
		}
		return resources.getDrawable(R.drawable.other_img);
	}
}
