/*
 * GLSurfaceView that shows book pages through TextureRenderer and drives page-turn animations
 * through GL2JNILib. It shares the BookState singleton's three cursors: contentCursor holds the
 * current page, titleCursor the next one and chapterCursor the previous one. turnToNextPage and
 * turnToPrevPage, like the drags in PageTouchListener, set the turn's direction and start point in
 * GL2JNILib, load the neighbouring page into a texture, then call finishTurn to commit the move in
 * BookState. Rendering happens on demand, and a helper thread requests frames while threadRunning
 * is set or GL2JNILib.getRenderOver() returns true.
 */
package com.app.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.l.reader.content.BookState;

public final class PageGLView extends GLSurfaceView   {
	
    private static String TAG = "GL2JNIView";

    Thread renderThread = null;
    TextureRenderer renderer = new TextureRenderer(this, (byte) 0);
    
	int pageWidth = 0;
	private int pageHeight = 0 ;
	
	float touchX = 0;
	
	/**
	 * Set by PageTouchListener on release: 1 for a rightward swipe of 80 px or more, 0 for a
	 * leftward one, 3 and 2 for taps in the right and left zones, and 5 and 4 for other leftward
	 * and rightward moves.
	 */
	int pendingTurn = -1 ;
	
	private int frameCounter = 0;
	
	public PageGLView(Context context) {
		
        super(context);

        engine.chapterCursor.setBitmap(engine.contentCursor.getBitmap());		
        engine.titleCursor.setBitmap(engine.contentCursor.getBitmap());
		
        // The initial width and height come from engine.startParam and startOffset; pageWidth sets
        // the touch zones and the points where turns start.
        pageWidth = engine.startParam;
        pageHeight = engine.startOffset;
        
        // GLSurfaceView requires the factory and the chooser to be set before setRenderer.
        setEGLContextFactory(new PageContextFactory());
        setEGLConfigChooser(new PageConfigChooser());
        
        setEGLContextClientVersion(2);
        setRenderer(renderer);   
        // Frames are drawn only on requestRender, which is why the setters and the helper threads
        // keep calling it.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        
        setOnTouchListener(touchListener);
        
    }
	
	boolean canTurn = true;
	
	/**
	 * Field initialisers run before the constructor body, so the constructor can already read
	 * engine's cursors.
	 */
	BookState engine = BookState.instance;
	
	// ///////////////////////////////////////////////////////
	
	private int pageState = -1;
	
	
	  @Override
		public final void onPause() {
			super.onPause();
			if (pageState == 0){
				
			}
		}

	  @Override
		public final void onResume() {
			super.onResume();
		}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
	}
    
	boolean isIdle = true;
	
    /**
     * Acts only when backTurn is set: it resets the native end position, swaps the renderer's two
     * texture ids, redraws and clears the flag, so a second call does nothing.
     */
    public final void applyPendingTurn(){
    	
    	if (backTurn){
    		GL2JNILib.resetPageTurnEndPositionParamter();
    		renderer.swapTextureIds();
    		requestRender();
    		backTurn = false;
    	}
    	
    }
    
    public final void setNextBitmap(Bitmap b){
    	renderer.setFirstBitmap(b);
    	requestRender();
    }
    
    /**
     * Passes night mode to native code, settles any pending backward turn, then reloads the
     * current page bitmap into the renderer.
     */
    public final void setNight(boolean state){
    	
    	GL2JNILib.setNight(state);
    	
    	applyPendingTurn();
    	
    	setNextBitmap(engine.contentCursor.bitmap);

    	requestRender();
    }
   
    /**
     * Commits a turn in BookState once, guarded by turnActive. A completed turn copies the next
     * page bitmap (rightToLeft) or the previous one into contentCursor and renders it. A turn that
     * falls back calls prepareTurn with the sign opposite to the one used when it started.
     */
    public final void finishTurn(){
    
		if (turnActive){
	    	if (goingForward){
	    		if (rightToLeft){
					engine.contentCursor.setBitmap(engine.titleCursor.getBitmap());
					engine.contentCursor.render();
				}else{
					engine.contentCursor.setBitmap(engine.chapterCursor.getBitmap());
					engine.contentCursor.render();
				}
	    	}else{
	    		if (rightToLeft){
					engine.prepareTurn(-1);
				}else{
					engine.prepareTurn(1);
				}
	    	}
	    	
			turnActive = false;
		}
    	
    }

    public final void setPrevBitmap(Bitmap b){
    	renderer.setSecondBitmap(b);
    	requestRender();
    }
    
    /**
     * Gesture state shared with PageTouchListener. pressed is set at the first move event, whose
     * point is kept in downX and downY. pivotX tracks the furthest point reached in the turn's
     * direction, and dragging is set once a drag has started a turn.
     */
    boolean pressed = false;
    boolean rightToLeft = true;
	float downX = 0;
	float downY = 0;
	float pivotX = 0; 
    boolean dragging = false;
    
    /**
     * True when a turn should complete and false when it is released back toward its start; the
     * value is passed to GL2JNILib.setGoonOrBack.
     */
    boolean goingForward = true;

    boolean threadRunning = false;
    
    boolean backTurn = false;
    
    boolean turnActive = false;
    
    /**
     * Set by drag moves; a helper thread turns each setting into one requestRender and clears it.
     */
    boolean needsRedraw = false;
    
    /**
     * On the last page this only shows a toast. Otherwise it runs a full right-to-left turn with
     * no finger: it starts at the right edge at mid-height, swaps the textures, renders the next
     * page into titleCursor, moves the point 1 px left, sets the finger on and commits at once
     * through finishTurn.
     */
    public final void turnToNextPage(){
    	
    	if (engine.isOnLastPage()){
    		Toast.makeText(engine.context, "最后一页", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	// A render-request thread starts unless one is flagged as running. threadRunning is
    	// cleared at the end of this method, after which the thread loops only while
    	// GL2JNILib.getRenderOver() is true.
    	if (threadRunning == false){
    		threadRunning = true;
            this.renderThread = new RenderThreadA(this);
            this.renderThread.start();
    	}
    	
		GL2JNILib.setFingerOn(false);
		
    	applyPendingTurn();
    	
    	rightToLeft = true;
    	
		GL2JNILib.setRightToLeft(rightToLeft);
		
		goingForward = true;
		
		backTurn = false;

		// Example: on a page 1080 px wide and 1920 px high the turn starts at (1080, 960) and the
		// finger is then placed at (1079, 960).
		GL2JNILib.setPosition(pageWidth, pageHeight / 2); // 起始座标
		
		// 交换下索引
		renderer.swapTextureIds();
		GL2JNILib.resetPageTurnBeginPositionParamter();
		
		engine.prepareTurn(1);
		engine.titleCursor.render();
		setNextBitmap(engine.titleCursor.bitmap);
		
		GL2JNILib.setGoonOrBack(goingForward);
		
		// 初始化
		GL2JNILib.setPosition(pageWidth - 1, pageHeight / 2);
		
		GL2JNILib.setFingerOn(true);
	
		turnActive = true ;
		
		finishTurn();
		
		threadRunning = false;
		
    }
    
    /**
     * Mirror of turnToNextPage from the left edge. The previous page goes into chapterCursor and
     * the second texture, and backTurn is set so that the next applyPendingTurn resets the end
     * position and swaps the textures.
     */
    public final void turnToPrevPage(){
    	
    	if (engine.isOnFirstPage()){
    		Toast.makeText(engine.context, "已经是第一页", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	if (threadRunning == false){
    		threadRunning = true;
            this.renderThread = new RenderThreadB(this);
            this.renderThread.start();
    	}
    	
		GL2JNILib.setFingerOn(false);
		
    	applyPendingTurn();

    	rightToLeft = false;
    	
    	GL2JNILib.setRightToLeft(rightToLeft);

    	
		goingForward = true;
		backTurn = true;

		// Starts at x 0 and then moves to x 1 at mid-height, the left-edge counterpart of the
		// next-page path.
		GL2JNILib.setPosition(0, pageHeight / 2);
		
		GL2JNILib.resetPageTurnEndPositionParamter();
		
		engine.prepareTurn(-1);
		engine.chapterCursor.render();
		
		setPrevBitmap(engine.chapterCursor.bitmap);

    	GL2JNILib.setGoonOrBack(goingForward);
    	
    	GL2JNILib.setPosition(1, pageHeight / 2);
		
		GL2JNILib.setFingerOn(true);
		
		turnActive = true;
		
		finishTurn();
		
		threadRunning = false;
		
		
    }
    
    /**
     * Created before the constructor body runs, so it already exists when the constructor calls
     * setOnTouchListener.
     */
    private View.OnTouchListener touchListener = new PageTouchListener(this);
    
}
