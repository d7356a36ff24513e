/*
 * Paints an ImageView's bitmap drawable as a circle centered in the view, optionally surrounded by
 * one or two stroked rings. onDraw copies the bitmap, picks a radius from the smaller view side
 * minus room for the rings, and draws the rings with drawBorder. createCircleBitmap then crops the
 * copy to a centered square, scales it to the diameter and masks it to a circle.
 * setCustomAttributes reads nothing, so the width and colors keep their initial values and the
 * no-border branch is taken.
 */
package com.belvatix.xd.comm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带有边框的圆形图像
 */
public class RoundImageView extends ImageView {
	// 边框的宽度
	private int borderWidth = 0;
	// 无边框时的颜色值
	private int noBorderColor = 0;
	// 外圆边框颜色
	private int borderColorRight = noBorderColor;
	// 内圆边框颜色
	private int borderColorLeft = noBorderColor;

	/**
	 * Captured on the first draw and kept afterwards, even if the view is later resized.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;

	private Context context;

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setCustomAttributes(attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setCustomAttributes(attrs);
	}

	public RoundImageView(Context context) {
		super(context);
		this.context = context;
	}

	private void setCustomAttributes(AttributeSet attrs) {
	}

	private void drawBorder(Canvas canvas, int radius, int color) {
		Paint borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setFilterBitmap(true);
		borderPaint.setDither(true);
		borderPaint.setColor(color);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, borderPaint);
	}

	/**
	 * With a 400x300 bitmap, the square is 300x300 starting at x = 50 and is then scaled to 2 *
	 * radius per side; a radius of 0 gives a zero-size scale target.
	 */
	public Bitmap createCircleBitmap(Bitmap bitmap, int radius) {
		int diameter = radius * 2;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// 先裁剪成居中的正方形
		Bitmap squared;
		if (height > width) {
			squared = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);
		} else if (height < width) {
			squared = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height);
		} else {
			squared = bitmap;
		}

		Bitmap sbmp;
		if (squared.getWidth() == diameter && squared.getHeight() == diameter) {
			sbmp = squared;
		} else {
			sbmp = Bitmap.createScaledBitmap(squared, diameter, diameter, true);
		}

		Bitmap output = Bitmap.createBitmap(sbmp.getWidth(), sbmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, sbmp.getWidth(), sbmp.getHeight());

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);

		// The opaque circle acts as a mask, and SRC_IN keeps only the bitmap pixels that fall
		// inside it.
		canvas.drawCircle(sbmp.getWidth() / 2, sbmp.getHeight() / 2, sbmp.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(sbmp, rect, rect, paint);
		// The input is recycled, so callers must pass a bitmap they own; onDraw passes a copy and
		// leaves the drawable's bitmap untouched.
		bitmap.recycle();
		squared.recycle();
		sbmp.recycle();
		return output;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		this.measure(0, 0);
		// Nine-patch and other non-bitmap drawables leave the view empty, since nothing is drawn
		// before these returns.
		if (drawable.getClass() == NinePatchDrawable.class) {
			return;
		}
		// Only bitmap images can be rounded here.
		if (!(drawable instanceof BitmapDrawable)) {
			return;
		}

		Bitmap b = ((BitmapDrawable) drawable).getBitmap();
		Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
		if (viewWidth == 0) {
			viewWidth = getWidth();
		}
		if (viewHeight == 0) {
			viewHeight = getHeight();
		}
		int radius;
		// 当内外圆都有颜色的时候
		if (borderColorLeft != noBorderColor && borderColorRight != noBorderColor) {
			// Each ring is stroked around its center line, so for a smaller side of 200 and border
			// 10 the image radius is 80 and the rings sit at 85 and 95, ending at the view edge of
			// 100.
			radius = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2 - 2 * borderWidth;
			drawBorder(canvas, radius + borderWidth / 2, borderColorLeft);
			drawBorder(canvas, radius + borderWidth + borderWidth / 2, borderColorRight);
			// 当只有内圆有颜色的时候
		} else if (borderColorLeft != noBorderColor && borderColorRight == noBorderColor) {
			radius = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2 - borderWidth;
			drawBorder(canvas, radius + borderWidth / 2, borderColorLeft);
			// 当只有外圆有颜色的时候
		} else if (borderColorLeft == noBorderColor && borderColorRight != noBorderColor) {
			radius = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2 - borderWidth;
			drawBorder(canvas, radius + borderWidth / 2, borderColorRight);
		} else {
			radius = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2;
		}
		Bitmap roundBitmap = createCircleBitmap(bitmap, radius);
		// Offsetting by the radius centers the circle in the view.
		canvas.drawBitmap(roundBitmap, viewWidth / 2 - radius, viewHeight / 2 - radius, null);
	}
}
