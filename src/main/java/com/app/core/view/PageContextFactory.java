/*
 * Creates and destroys the EGL context for the page-turn GL view, asking for an OpenGL ES 2
 * context by pairing the client-version attribute with the value 2.
 */
package com.app.core.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

final class PageContextFactory implements GLSurfaceView.EGLContextFactory {
	
    private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	
	@Override
	public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {

	      // The list must end with EGL_NONE; EGL_NO_CONTEXT below means the new context shares
	      // objects with no other context.
	      int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };

	      EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
	      
	      return context;

	}

	@Override
	public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
	      egl.eglDestroyContext(display, context);
	}
}
