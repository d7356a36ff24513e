/*
 * Repeats until GL2JNILib.getRenderOver() is false and threadRunning is cleared. It requests a
 * frame on each pass while rendering reports true, otherwise once for each needsRedraw set by
 * drags.
 */
package com.app.core.view;

final class RenderThreadB extends Thread {

	final PageGLView owner;
	RenderThreadB(PageGLView owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void run() {
	
				while (GL2JNILib.getRenderOver() || this.owner.threadRunning){
					
						// 开启重绘
        				if (GL2JNILib.getRenderOver() ){
        					
        					this.owner.requestRender();
        				}
        				else if (this.owner.needsRedraw){
        					
        					this.owner.requestRender();
        					this.owner.needsRedraw = false;
        				}
            		}


	}
	
}
