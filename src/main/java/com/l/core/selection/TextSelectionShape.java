/*
 * Holds a text selection as a start point and an end point in view coordinates, and draws a bar
 * and a round knob at each point. updateSelection places both points from one touch through
 * PageLookup.computePosition. hitTestHandle tells which knob a later touch grabs, and moveHandle
 * moves that one point. getOrderedPoints turns the pair into index pairs in reading order.
 * lineHeight stays 0 until updateSelection first succeeds, and both the ordering and the drawing
 * use it.
 */
package com.l.core.selection;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.shapes.Shape;

import com.l.reader.content.PageLookup;

public final class TextSelectionShape extends Shape {
  
    private static TextSelectionShape instance;
    
    private Paint paint;
    private Rect topHandleRect, bottomHandleRect;
    
    private float startX, startY, endX, endY;
    private int mode, touchWidth, touchHeight, lineHeight;
    private float touchX, touchY;

    public TextSelectionShape() {
    	this.mode = 0;
        this.startX = 0.0f;
        this.startY = 0.0f;
        this.endX = 0.0f;
        this.endY = 0.0f;
        this.touchX = 0.0f;
        this.touchY = 0.0f;
        this.touchWidth = 80;
        this.touchHeight = 80;
        this.lineHeight = 0;
        
        this.paint = new Paint();
        this.paint.setStyle (Paint.Style.FILL);
        this.paint.setAntiAlias (true);
        this.paint.setFilterBitmap (true);
        this.paint.setColor (Color.parseColor ("#146fe1"));
        
        // The newest shape replaces the shared instance that getInstance returns, which is null
        // before any shape is built.
        TextSelectionShape.instance = this;
    }
    
    public static TextSelectionShape getInstance() {
    	return  TextSelectionShape.instance;
    }
    
    public final void setMode (int mode) {
    	this.mode = mode;
    }
    
    /**
     * Returns 0 for the start handle, 1 for the end handle and -1 for neither; start is tested
     * first, so it wins where the boxes overlap. The bounds are exclusive, and both boxes share
     * one vertical band, endY - 80 to startY + 80; with startX 100, x must lie between 20 and 180.
     */
    public final int hitTestHandle (float x, float y) {
    	if (x > (this.startX - this.touchWidth) && x < (this.startX + this.touchWidth) && y > (this.endY - this.touchHeight) && y < (this.startY + this.touchHeight))
    		return 0;
    	else if (x > (this.endX - this.touchWidth) && x < (this.endX + this.touchWidth) && y > (this.endY - this.touchHeight) && y < (this.startY + this.touchHeight))
    		return 1;
    	else
    		return -1;
    }
    
    public final void moveHandle (float x, float y, int handle) {
    	
    	// On null nothing changes, not even the stored touch; handle 0 takes elements 0 and 1, and
    	// handle 1 takes elements 2 and 3.
    	float[] position = PageLookup.computePosition (x, y, 1);
    	if (position == null)
    		return;
    	
    	this.touchX = x;
    	this.touchY = y; 
    	if (handle == 0) {
    		this.startX = position[0];
            this.startY = position[1];
    	} else if (handle == 1) {
    		this.endX = position[2];
            this.endY = position[3];
    	}
    }
    
    public final boolean updateSelection (float x, float y) {
        boolean result = false;
        
        float[] position = PageLookup.computePosition (x, y, 0);
        if (position != null) {
        	this.startX = position[0];
            this.startY = position[1];
            this.endX = position[2];
            this.endY = position[3];
            
            // Truncated y gap: startY 240.7 and endY 200 give 40. A null lookup above leaves the
            // old selection in place and returns false.
            this.lineHeight = (int) (this.startY - this.endY);
            result = true;
        }
        
        return result;
    }

    public final int[] getOrderedPoints () {
        int[] points = new int [4];
        
        int[] start = PageLookup.computeIndexPair (startX, startY);
        // The end point is looked up lineHeight below its stored y.
        int[] end = PageLookup.computeIndexPair (endX, endY + this.lineHeight);
        
        // Puts the earlier pair first, comparing element 0 and then element 1: start (3,10) and
        // end (3,4) give {3,4,3,10}.
        if (start[0] > end[0]) {
        	points[0] = end[0];
        	points[1] = end[1];
        	points[2] = start[0];
        	points[3] = start[1];
        } else if (start[0] == end[0]) {
        	if (start[1] >= end[1]) {
            	points[0] = end[0];
            	points[1] = end[1];
            	points[2] = start[0];
            	points[3] = start[1];
            } else {
            	points[0] = start[0];
            	points[1] = start[1];
            	points[2] = end[0];
            	points[3] = end[1];
            }
        } else if (start[0] < end[0]) {
        	points[0] = start[0];
        	points[1] = start[1];
        	points[2] = end[0];
        	points[3] = end[1];
        }
        
        return points;
    }

    // Handles are drawn through drawHandles(Canvas).
    @Override
    public final void draw (Canvas canvas, Paint boundsPaint) {
    	
    }

    public final void drawHandles (Canvas canvas) {
    	// Each bar is 4 units wide around its point's x and reaches lineHeight away from the
    	// point, stopping 6 units short of it.
    	this.topHandleRect = new Rect ((int) (this.startX - 2), 
        		(int) (this.startY - this.lineHeight), 
        		(int) (this.startX + 2),
        		(int) (this.startY - 6));
    	canvas.drawRect (this.topHandleRect, this.paint);
    	
        this.bottomHandleRect = new Rect ((int) (this.endX - 2), 
        		(int) (this.endY + 6), 
        		(int) (this.endX + 2),
        		(int) (this.endY + this.lineHeight));
        canvas.drawRect (this.bottomHandleRect, this.paint);
    	
    	// Right after updateSelection the y test on the right always holds, since it repeats
    	// lineHeight's own truncation, so startX < endX alone then puts the knobs 4 units past the
    	// bars' far ends. Otherwise each knob sits 4 units from its own point.
    	if (this.startY < this.endY || ((int) (this.startY - this.endY) == this.lineHeight && this.startX < this.endX)) {
    		canvas.drawCircle ((int) this.startX, (int) (this.startY - this.lineHeight - 4), 10, this.paint);
    		canvas.drawCircle ((int) this.endX, (int) (this.endY + this.lineHeight + 4), 10, this.paint);
    	} else {
    		canvas.drawCircle ((int) this.startX, (int) (this.startY + 4), 10, this.paint);
    		canvas.drawCircle ((int) this.endX, (int) (this.endY - 4), 10, this.paint);
    	}
    	
    }
}
