/*
 * Renders a two-texture page view through GLSurfaceView callbacks and passes the GL work to the
 * GL2JNILib native methods. Other threads queue a bitmap for slot 0 or 1 through the synchronized
 * setters. On the GL thread, onDrawFrame uploads that bitmap into the matching texture under the
 * same lock, then advances the native side by the milliseconds since the last frame.
 * onSurfaceChanged must run before any upload, because it creates both textures, sizes them from
 * the engine's content bitmap and hands their ids to native code.
 */
package com.app.core.view;

import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class TextureRenderer implements GLSurfaceView.Renderer {
	final PageGLView pageView;
	
	/**
	 * Two GL texture names, filled by glGenTextures in onSurfaceChanged; both are 0 until then.
	 */
	public int[] textureIds;
	
	private long previousFrameTime;
	private long currentFrameTime;
	
	private boolean texturesGenerated;
	
	/**
	 * bitmapPending, pendingTextureIndex and pendingBitmap together form a one-entry upload queue,
	 * guarded by this object's lock.
	 */
	private Boolean bitmapPending;
	// '\uffff' marks that no texture slot is waiting for an upload
	private char pendingTextureIndex;
	private Bitmap pendingBitmap;
	
	private TextureRenderer(PageGLView pageView){
		this.pageView = pageView;
		
		this.textureIds = new int[2];
		
		this.previousFrameTime = 0;
		this.currentFrameTime = 0;
		
		this.texturesGenerated = false;
		
		this.bitmapPending = false;
		this.pendingTextureIndex = '\uffff';
	}

	TextureRenderer(PageGLView pageView, byte unused) {
		this(pageView);
	}
	
	/**
	 * Exchanges which GL name sits in each slot, so a later setFirstBitmap uploads into the
	 * texture that was slot 1; no GL call is made here.
	 */
	public final void swapTextureIds(){
		int textureTemp = textureIds[0];
		textureIds[0] = textureIds[1];
		textureIds[1] = textureTemp;
	}

	/**
	 * Only one upload is held, so calling either setter again before the next frame replaces both
	 * the bitmap and the target slot.
	 */
	public final synchronized void setSecondBitmap(Bitmap second) {
		this.bitmapPending = true;
		this.pendingTextureIndex = 1;
		this.pendingBitmap = second;
	}

	public final synchronized void setFirstBitmap(Bitmap first) {
		this.bitmapPending = true;
		this.pendingTextureIndex = 0;
		this.pendingBitmap = first;
	}
	
	@Override
	public final void onDrawFrame(GL10 gl) {
		synchronized (this) {
			if(bitmapPending){
				// texSubImage2D writes into existing storage at offset 0,0, so the bitmap must fit
				// within the size set by texImage2D in onSurfaceChanged.
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[pendingTextureIndex]);
	            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, pendingBitmap);
			
	            bitmapPending = false;
	            pendingTextureIndex = '\uffff';
			}
		}

		// Frames drawn at 1000 and 1016 ms pass 16 to step.
		currentFrameTime = System.currentTimeMillis();
		long elapsedTime = currentFrameTime - previousFrameTime;
		previousFrameTime = currentFrameTime;
		GL2JNILib.step((int)elapsedTime);
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		// The surface can change more than once, so the old textures are deleted first and each
		// call leaves exactly two live names.
		if(texturesGenerated){
			texturesGenerated = false;
			GLES20.glDeleteTextures(2, textureIds, 0);
		}
		
		texturesGenerated = true;
		GLES20.glGenTextures(2, textureIds, 0);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
	    // Both textures take their size and first content from the same engine bitmap, which fixes
	    // the size that later sub-image uploads must fit.
	    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, pageView.engine.contentCursor.bitmap, 0);

	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
	    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
	    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);
	    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
	    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
	    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, pageView.engine.contentCursor.bitmap, 0);
		
	    // Native init gets the new viewport size first and the texture ids after it; requestRender
	    // then queues a frame so the new textures appear.
	    GL2JNILib.init(width, height);
	    GL2JNILib.setTexture(textureIds);
	    GL2JNILib.resetPageTurnEndPositionParamter();
	    pageView.requestRender();
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}
}
