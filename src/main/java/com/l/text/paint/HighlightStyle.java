/*
 * Concrete PaintStyle with only the inherited fields and defaults.
 */
package com.l.text.paint;

public final class HighlightStyle extends PaintStyle
{
	public HighlightStyle()
	{
		super();
	}

}
