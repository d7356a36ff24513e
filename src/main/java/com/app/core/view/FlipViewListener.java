/*
 * Holds a FlodingView reference as a CoreCallback and defines no callback behavior of its own.
 */
package com.app.core.view;

import com.l.core.base.CoreCallback;

final class FlipViewListener implements CoreCallback {
	
	FlipViewListener(FlodingView v){
		
		this.view = v;
	}
	
	final FlodingView view;

}
