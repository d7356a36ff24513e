/*
 * Picks the EGL surface configuration for the page-turn GL view. chooseConfig asks EGL how many
 * configs meet the minimum in configSpec, then fetches that many. findConfig scans them in order
 * for the first one whose depth and stencil reach the protected minimums and whose red, green,
 * blue and alpha sizes equal the protected targets exactly. getConfigAttrib reads every attribute
 * through the shared one-element valueBuffer, so one chooser must not be queried from two threads
 * at once.
 */
package com.app.core.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

final class PageConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static int openGlEs2Bit = 4;
    /**
     * Minimum request passed to eglChooseConfig: 5/6/5 colour bits, any alpha, 8 stencil bits and
     * the renderable type named by openGlEs2Bit, ended by EGL_NONE.
     */
    private static int[] configSpec = 
        {EGL10.EGL_RED_SIZE, 5, 
        EGL10.EGL_GREEN_SIZE, 6, 
        EGL10.EGL_BLUE_SIZE, 5,
        EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DONT_CARE, 
        EGL10.EGL_STENCIL_SIZE, 8, 
        EGL10.EGL_RENDERABLE_TYPE, PageConfigChooser.openGlEs2Bit, EGL10.EGL_NONE};
    
    private int[] valueBuffer = new int[1];
    protected int redSize = 8;
    protected int greenSize = 8;
    protected int blueSize = 8;
    protected int alphaSize = 8;
    protected int depthSize = 16;
    protected int stencilSize = 0;
    
    public PageConfigChooser() {}
    
    @Override
	public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

	    // Get the number of minimally matching EGL configurations
	    int[] num_config = new int[1];
	    // The first call passes a null array and size 0, so EGL only writes the match count into
	    // num_config.
	    egl.eglChooseConfig(display, configSpec, null, 0, num_config);

	    int numConfigs = num_config[0];

	    // With zero matches there is nothing to allocate or scan, so the chooser stops here with
	    // an exception.
	    if (numConfigs <= 0) {
	        throw new IllegalArgumentException(
	                "No configs match configSpec");
	    }

	    // Allocate then read the array of minimally matching EGL configs
	    EGLConfig[] configs = new EGLConfig[numConfigs];
	    egl.eglChooseConfig(display, configSpec, configs, numConfigs,
	            num_config);

	      return findConfig(egl, display, configs);

	}

    private EGLConfig findConfig(EGL10 egl,
            EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = getConfigAttrib(egl, display, config,
                    EGL10.EGL_DEPTH_SIZE);
            int s = getConfigAttrib(egl, display, config,
                    EGL10.EGL_STENCIL_SIZE);
            // Depth and stencil are lower bounds, but the colour sizes below must match exactly,
            // so a config with extra red bits is skipped.
            if ((d >= depthSize) && (s >= stencilSize)) {
                int r = getConfigAttrib(egl, display, config,
                        EGL10.EGL_RED_SIZE);
                int g = getConfigAttrib(egl, display, config,
                        EGL10.EGL_GREEN_SIZE);
                int b = getConfigAttrib(egl, display, config,
                        EGL10.EGL_BLUE_SIZE);
                int a = getConfigAttrib(egl, display, config,
                        EGL10.EGL_ALPHA_SIZE);
                if ((r == redSize) && (g == greenSize)
                        && (b == blueSize) && (a == alphaSize)) {
                    return config;
                }
            }
        }
        // Reached when no config passes both checks; the result is then null.
        return null;
    }

    private int getConfigAttrib(EGL10 egl, EGLDisplay display,
            EGLConfig config, int attribute) {
        boolean gotMatch = egl.eglGetConfigAttrib(display, config,
                attribute, valueBuffer);
        // A failed query reads as 0, which passes the stencil check (minimum 0) but fails the
        // depth check (minimum 16).
        if (gotMatch) {
            return valueBuffer[0];
        } else {
            return 0;
        }
    }
    
	
}
