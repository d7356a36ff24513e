/*
 * Puts a loaded cover bitmap into the list's image view that is tagged with the same path. If the
 * bitmap is null or no view in the list carries that tag, the bitmap is dropped.
 */
package com.belvatix.xd.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belvatix.xd.bitmap.BitmapCallback;

 /**
 * 图片加载完毕
 *
 */
class MusicImageLoadCallback implements BitmapCallback {
	final VMusicFrag musicFrag;

	MusicImageLoadCallback(VMusicFrag musicFrag) {
		this.musicFrag = musicFrag;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path) {
		ImageView imageView = (ImageView)musicFrag.listView.findViewWithTag(path);
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap( bitmap);
        }
    }
}
