/*
 * Draws strings on a Canvas with its own copy of a given Paint, at a fixed size and in the theme
 * text colour read at construction.
 */
package com.l.text.paint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zalratec.core.engine.db.ReaderConfig;

public final class TextRenderer extends PaintStyle
{
	private ReaderConfig settings = null;
	private  float textSize;
	private int  color;
	public TextRenderer(Paint _p, float _textSize)
	{
		this.settings = ReaderConfig.current;
		// The copy lets the colour and size changes below leave the caller's Paint untouched.
		this.paint = new Paint(_p);
		this.textSize = _textSize;
		this.color = this.settings.getTheme().getTextColor();
	}
	
	public final float getTextSize(){
		return this.textSize;
	}
	
	public final void drawText(Canvas cc,String s,float x,float y){
		// Colour and size are reapplied before each draw, since the paint field is public and may
		// have been changed between calls.
		this.paint.setColor(color);
		this.paint.setTextSize(this.textSize);
		cc.drawText(s, x, y, this.paint);		
	}	
	
	public final void drawPosText(Canvas cc,String s,float[] pos){		
		this.paint.setColor(color);
		this.paint.setTextSize(this.textSize);
		cc.drawPosText(s, pos, this.paint);
	}

}
