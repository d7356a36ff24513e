/*
 * PaintStyle with an extra spacing value and line colour, both zero.
 */
package com.l.text.paint;

public final class LayoutStyle extends PaintStyle
{
	public float spacingValue = 0.0f;
	public int lineColor = 0;
	public LayoutStyle()
	{
		super();
	}
}
