/*
 * Draws the list's header child onto the canvas it is given, reading the list's fields directly;
 * when list.i is set, drawing is clipped so that nothing shows above the list.m offset.
 */
package se.emilsjolander.stickylistheaders;

import android.graphics.Canvas;
import android.os.Build;

class HeaderDrawer implements ac {
	final StickyListHeadersListView list;	
	HeaderDrawer( StickyListHeadersListView list ) {
		this.list = list;
	}
    @Override
    public void a(Canvas canvas ){
        // Scroll callbacks are infrequent before API 8, so refresh the header here too
        if (Build.VERSION.SDK_INT < 8) { 
          list.updateOrClearHeader(list.a.a()); 
        } 
        if( list.b != null ) {
        	if( list.i) {
        		// The save and restore pair keeps the clip from applying to later drawing on the
        		// same canvas.
        		canvas.save();
                canvas.clipRect( 0, list.m,list.getRight(), list.getBottom());
                list.drawChild(canvas, list.b, 0);
                canvas.restore();
        	} else {
        		list.drawChild(canvas, list.b, 0);
        	}            
        } 
    }	
}
