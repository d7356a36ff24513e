package com.quavomex.pdfdemo.view;

import android.graphics.RectF;

/**
 * A word of a page's text with its box, in page units with the origin at the top left.
 */
public class TextWord extends RectF {

	public final String text;

	public TextWord(String text, RectF rect) {
		super(rect);
		this.text = text;
	}
}
