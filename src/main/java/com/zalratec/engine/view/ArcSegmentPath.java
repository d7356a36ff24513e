/*
 * Builds a closed Android path shaped like a slice of a ring between two circles around one
 * centre. The whole shape is fixed once, in the constructor, from the centre, two radii and an
 * angle range in degrees.
 */
package com.zalratec.engine.view;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * 环形弧段路径
 * 
 * 
 */
public final class ArcSegmentPath extends Path {
	private int centerX;
	private int centerY;
	private int innerRadius;
	private int outerRadius;
	private float startAngle;
	private float sweepAngle;
	final CircleMenuPopup widget;

	private ArcSegmentPath(CircleMenuPopup widget_, int centerX_, int centerY_,
			int innerRadius_, int outerRadius_, float startAngle_,
			float sweepAngle_) {
		this.widget = widget_;
		// Only one full turn is removed: 370 becomes 10, but 730 becomes 370. Values below 360,
		// including negative ones, pass through unchanged.
		startAngle_ = startAngle_ >= 360 ? startAngle_ - 360 : startAngle_;
		this.centerX = centerX_;
		this.centerY = centerY_;
		this.innerRadius = innerRadius_;
		this.outerRadius = outerRadius_;
		this.startAngle = startAngle_;
		this.sweepAngle = sweepAngle_;
		RectF rect1 = new RectF();
		RectF rect2 = new RectF();
		rect1.set(this.centerX - this.innerRadius, this.centerY
				- this.innerRadius, this.centerX + this.innerRadius,
				this.centerY + this.innerRadius);
		rect2.set(this.centerX - this.outerRadius, this.centerY
				- this.outerRadius, this.centerX + this.outerRadius,
				this.centerY + this.outerRadius);
		// The outer arc runs from start to start+sweep, and the inner arc runs back from
		// start+sweep to start. arcTo joins each arc to the previous point with a straight line,
		// and close() joins the last point to the first, so both radial edges are drawn. Example:
		// start 30 and sweep 60 give an outer arc 30→90, then an inner arc 90→30.
		this.reset();
		this.arcTo(rect2, this.startAngle, this.sweepAngle);// 绘制弧形外框.
		this.arcTo(rect1, this.startAngle + this.sweepAngle, -this.sweepAngle);// 绘制弧形内框(逆序绘制).
		this.close();
	}

	/**
	 * The trailing byte is never read; the call goes straight to the private constructor.
	 */
	ArcSegmentPath(CircleMenuPopup widget_, int centerX_, int centerY_,
			int innerRadius_, int outerRadius_, float startAngle_,
			float sweepAngle_, byte unused) {
		this(widget_, centerX_, centerY_, innerRadius_, outerRadius_,
				startAngle_, sweepAngle_);
	}
}
