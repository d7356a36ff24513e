/*
 * Turns touch events on PageGLView into GL page-turn gestures. A down event records x and refuses
 * touches in the middle fifth of the width or toward a missing page. Move events start a drag once
 * the finger has moved 5 px, then feed the finger position to GL2JNILib. The up event sorts the
 * gesture into pendingTurn, turns edge taps into full turns, decides whether the turn completes or
 * falls back, and calls finishTurn. All gesture state lives on the shared PageGLView, so its own
 * turn methods and this listener see the same flags.
 */
package com.app.core.view;

import android.view.MotionEvent;
import android.view.View;

import com.zalratec.engine.main.HomeEngine;

final class PageTouchListener implements View.OnTouchListener {
	final PageGLView pageView;
	PageTouchListener(PageGLView pageView) {
		
		this.pageView = pageView;
		
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
	   
	   // When touch is disabled globally, the event is not consumed.
	   if (!HomeEngine.touchEnabled){
			return false;
	   }
	   
	   switch (event.getAction()) {
	   case MotionEvent.ACTION_DOWN:
		   pageView.touchX = event.getX();
       	   // Example: with pageWidth 1000 the middle zone runs from x 400 to 600 inclusive, using
       	   // integer division, and a down event there is not consumed.
       	   if (pageView.touchX >= (pageView.pageWidth * 2 / 5) && pageView.touchX <= (pageView.pageWidth * 3 / 5)){
        		   return false;
       	   }
       	   
       	  if ((pageView.touchX < (pageView.pageWidth * 2 / 5)) && (pageView.engine.isOnFirstPage() == true)){
        		  
        		  	  return false;
        	 }
      	  
      	  if (pageView.touchX > (pageView.pageWidth * 3 / 5) && (pageView.engine.isOnLastPage() == true)){
         		  return false;
         }
   			
      	  
         pageView.canTurn = false;               
             
   	   break;
      case MotionEvent.ACTION_MOVE:
    	  
    	if (!HomeEngine.touchEnabled){
    		return false;
    	}
    	
  		float x = event.getX();
  		float y = event.getY();
  		
  		// During a drag pivotX moves only in the turn's direction: a right-to-left turn keeps the
  		// smallest x seen, any other turn the largest.
  		if (pageView.dragging){
  			
	    	if (pageView.rightToLeft){
	    		pageView.pivotX = pageView.pivotX > x ? x : pageView.pivotX;
	    	}
	    	else{
	    		pageView.pivotX = pageView.pivotX < x ? x : pageView.pivotX;
	    	}
	    	
	    	GL2JNILib.setPosition(x, y);

	    	pageView.needsRedraw = true;
		}
		else{
			if (pageView.pressed){
				// dx is positive for a leftward move, which the check below treats as a move
				// toward the next page.
				float dx = pageView.downX - x;
				float dy = pageView.downY - y;
				// The squared distance threshold of 25 means 5 px of movement, measured from the
				// first move event, begins a drag, when there is a page in the drag's direction.
				if ((dx * dx + dy * dy) >= 25.00 && !(dx > 0 ? pageView.engine.isOnLastPage() : pageView.engine.isOnFirstPage())){
					// The thread stops looping once the up event clears threadRunning and
					// GL2JNILib.getRenderOver() returns false.
					if (pageView.threadRunning == false){
						pageView.threadRunning = true;
						pageView.renderThread = new TouchRenderThreadA(this);
						pageView.renderThread.start();
					}

					GL2JNILib.setFingerOn(false);

					pageView.applyPendingTurn();

					// A leftward drag turns right to left toward the next page, with pivotX
					// starting at the right edge; a rightward drag turns toward the previous page,
					// with pivotX starting at 0.
					pageView.rightToLeft = pageView.downX > x;
					pageView.pivotX = pageView.rightToLeft ? pageView.pageWidth : 0;

					GL2JNILib.setRightToLeft(pageView.rightToLeft);

					if (pageView.rightToLeft){

						pageView.renderer.swapTextureIds();
						GL2JNILib.resetPageTurnBeginPositionParamter();
						pageView.requestRender();
						pageView.engine.prepareTurn(1);
						pageView.engine.titleCursor.render();

						pageView.setNextBitmap(pageView.engine.titleCursor.bitmap);
					}
					else{
						GL2JNILib.resetPageTurnEndPositionParamter();
						pageView.engine.prepareTurn(-1);
						pageView.engine.chapterCursor.render();

						pageView.setPrevBitmap(pageView.engine.chapterCursor.bitmap);

						pageView.requestRender();
					}

					GL2JNILib.setPosition(x, y);
					pageView.dragging = true;
				}
			}
			else{
				// The first move event of a press only records the start point; down events never
				// set downX or downY.
				pageView.downX = x;
				pageView.downY = y;
				pageView.pressed = true;
			}
		}
		
		break;
      case MotionEvent.ACTION_UP:
       	   
       	   if (!HomeEngine.touchEnabled){
       			return false;
       	   }
       	   
       	   float endX = event.getX();

              
          // Order matters: swipes of 80 px come first, then taps under 20 px by zone, then
          // anything else by direction. Example with pageWidth 1000: down at 700 and up at 710
          // gives 3, while down at 700 and up at 650 gives 5.
          if ((endX - pageView.touchX) >= 80)
           {
        	   pageView.pendingTurn = 1;
           }
          else if ((pageView.touchX - endX) >= 80)
          {
        	  pageView.pendingTurn = 0;
       	   }else if (Math.abs(pageView.touchX - endX) < 20 && (pageView.touchX >= (pageView.pageWidth * 3 / 5))){
         		  // 满足下一页条件
       	   		pageView.pendingTurn = 3;		
          	   		
       	 }else if (Math.abs(pageView.touchX - endX) < 20 && (pageView.touchX <= (pageView.pageWidth * 2 / 5))) {
         			// 满足上一页条件
         			pageView.pendingTurn = 2;
         	
         	 } else if (pageView.touchX > endX) {
         		pageView.pendingTurn = 5;
         	 } else {
         		pageView.pendingTurn = 4;
         	 }
       	   
       	   // A tap on an edge zone never started a drag, so it is made one here and forced below
       	   // into a full turn from that edge.
       	   if (pageView.dragging == false && ((pageView.pendingTurn == 3) || (pageView.pendingTurn == 2))){
					pageView.dragging = true;
					
					if (pageView.threadRunning == false){
						pageView.threadRunning = true;
						pageView.renderThread = new TouchRenderThreadB(this);
						pageView.renderThread.start();
					}
					
		    		GL2JNILib.setFingerOn(false);
		    		
		    		pageView.applyPendingTurn();
       	   }
          
          if (pageView.dragging){
           	// The turn completes when released no more than 10 px back past pivotX. Example, right
           	// to left with pivotX 300: a release at 310 completes, while one at 311 falls back and
           	// sets backTurn. In the left-to-right case backTurn is set when the turn completes
           	// instead.
           	if (pageView.rightToLeft){
					if (event.getX() <= pageView.pivotX + 10.0){
						pageView.goingForward = true;
					}
					else{
						pageView.goingForward = false;
						pageView.backTurn = true;
					}
				}
				else{
					if (event.getX() >= pageView.pivotX - 10.0){
						pageView.goingForward = true;
						pageView.backTurn = true;
					}
					else{
						pageView.goingForward = false;
					}
				}
           	
       		// Edge taps override the direction just chosen and start the turn from that edge at
       		// the finger's height, as PageGLView's turn methods do.
       		if (pageView.pendingTurn == 3){
       			pageView.rightToLeft = true;
       			GL2JNILib.setRightToLeft(pageView.rightToLeft);
       			pageView.goingForward = true;
       			
       			pageView.backTurn = false;
       			
       			GL2JNILib.setPosition(pageView.pageWidth, event.getY());
					// 交换下索引
       			pageView.renderer.swapTextureIds();
					GL2JNILib.resetPageTurnBeginPositionParamter();
       			pageView.engine.prepareTurn(1);
       			pageView.engine.titleCursor.render();
					 
       			pageView.setNextBitmap(pageView.engine.titleCursor.bitmap);
				}
				else if(pageView.pendingTurn == 2){
					pageView.rightToLeft = false;
					GL2JNILib.setRightToLeft(pageView.rightToLeft);
					pageView.goingForward = true;
					
					pageView.backTurn = true;
					
					GL2JNILib.setPosition(0, event.getY());

					GL2JNILib.resetPageTurnEndPositionParamter();
					
					pageView.engine.prepareTurn(-1);
					pageView.engine.chapterCursor.render();
			
					pageView.setPrevBitmap(pageView.engine.chapterCursor.bitmap);
				}

	   
				GL2JNILib.setGoonOrBack(pageView.goingForward);
				
				GL2JNILib.setPosition(event.getX(), event.getY());
				
				// The finger flag and turnActive follow dragging, so finishTurn commits only when
				// a turn was started.
				GL2JNILib.setFingerOn(pageView.dragging);
				
				pageView.turnActive = pageView.dragging;
				
				pageView.finishTurn();
				
				pageView.threadRunning = false;
			}
		
			// Both flags are reset on every release that gets this far, so the next gesture begins
			// with no press recorded.
			pageView.pressed = false;
			pageView.dragging = false;
              
          break;
      default:
       break;
      } // end switch
	   
	   // Every event that reaches this point is consumed.
	   return true;
	}  // end onTouch
}
