/*
 * Started when an edge tap becomes a turn, it loops through the listener's pageView while
 * GL2JNILib.getRenderOver() is true or threadRunning is set, requesting frames and clearing
 * needsRedraw.
 */
package com.app.core.view;

final class TouchRenderThreadB extends Thread {

	final PageTouchListener owner;
	TouchRenderThreadB(PageTouchListener owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void run() {

		while (GL2JNILib.getRenderOver() || this.owner.pageView.threadRunning){
				
					// 开启重绘
					if (GL2JNILib.getRenderOver() ){
						
						this.owner.pageView.requestRender();
					}
					else if (this.owner.pageView.needsRedraw){
							
						this.owner.pageView.requestRender();
						this.owner.pageView.needsRedraw = false;
					}
	    	}


	}
	
}
