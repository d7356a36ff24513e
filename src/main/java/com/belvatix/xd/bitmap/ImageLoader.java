/*
 * Loads the embedded picture of media files, one file at a time on a single background thread, and
 * caches the decoded bitmaps by path in an LRU cache. A call first checks the cache. Then, under
 * the loader's lock, it skips paths known to have no picture or already being loaded. Otherwise it
 * queues a decode whose result goes into the cache or the missing set, and the callback is posted
 * to the main thread.
 */
package com.belvatix.xd.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.belvatix.xd.coredata.FileBaseInfo;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the picture embedded in a media file (album art) off the main thread and keeps it in a
 * memory cache keyed by the file's path. loadBitmap returns a cached picture at once; otherwise
 * it returns null and tells the callback when the load is done.
 */
public class ImageLoader {
	private static ImageLoader instance;

	/**
	 * The limit is in bytes because sizeOf returns each bitmap's byte count. For example, a
	 * 500×500 ARGB_8888 cover takes 1,000,000 bytes, so about four such covers fit in 4,194,304.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final HashSet<String> loading = new HashSet<String>();
	/**
	 * Paths whose file gave no decodable picture; nothing in this class removes them, so they are
	 * not queued again.
	 */
	private final HashSet<String> missing = new HashSet<String>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public Bitmap loadBitmap(Context context, FileBaseInfo info, int position, int requestId,
			final BitmapCallback callback) {
		final String path = info.getPath();
		Bitmap cached = cache.get(path);
		if (cached != null) {
			return cached;
		}
		synchronized (this) {
			// loading.add returns false for a path already queued. A repeat call for that path
			// returns null, and only the first call's callback is told of the result.
			if (missing.contains(path) || !loading.add(path)) {
				return null;
			}
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path);
				synchronized (ImageLoader.this) {
					loading.remove(path);
					if (bitmap == null) {
						missing.add(path);
					} else {
						cache.put(path, bitmap);
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// bitmap may be null here, which tells the caller the file has no picture.
						if (callback != null) {
							callback.onBitmapLoaded(bitmap, path);
						}
					}
				});
			}
		});
		return null;
	}

	private static Bitmap decode(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			byte[] art = retriever.getEmbeddedPicture();
			return art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}
}
