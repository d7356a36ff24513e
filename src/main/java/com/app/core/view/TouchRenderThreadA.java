/*
 * Started by a drag in PageTouchListener, it loops while GL2JNILib.getRenderOver() is true or the
 * listener's pageView has threadRunning set, requesting frames and consuming needsRedraw flags.
 */
package com.app.core.view;

final class TouchRenderThreadA extends Thread {
	
	final PageTouchListener owner;
	TouchRenderThreadA(PageTouchListener owner){
		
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
