/*
 * Loops without pausing while GL2JNILib.getRenderOver() is true or PageGLView.threadRunning is
 * set. It requests a frame on every pass in the first case and once per needsRedraw flag
 * otherwise.
 */
package com.app.core.view;

final class RenderThreadA extends Thread {
	
	final PageGLView owner;
	RenderThreadA(PageGLView owner){
		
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
