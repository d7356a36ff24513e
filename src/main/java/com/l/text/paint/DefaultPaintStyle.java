/*
 * Concrete PaintStyle that adds nothing to the inherited fields.
 */
package com.l.text.paint;

public final class DefaultPaintStyle extends PaintStyle
{
    public DefaultPaintStyle()
    {}
}
