/*
 * Canvas-based page view that slides pages, or covers one page with another, horizontally. It
 * draws the current page from contentCursor, the previous one from chapterCursor and the next one
 * from titleCursor, each offset by the static scrollX. Touch and button turns set turnDirection
 * and a Scroller start point and distance. computeScroll then advances scrollX each frame, and
 * when the scroll ends it commits directions 0 to 3 through commitTurn; directions 4 and 5 only
 * spring back. pageMode 0 moves both pages, while pageMode 1 keeps the lower page still and draws
 * a shadow along the moving edge.
 */
package com.app.core.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.Toast;

import com.app.core.util.ToastUtil;
import com.zalratec.engine.main.HomeEngine;
import com.l.reader.content.BookState;

public final class PageTurnView extends View {
	
	private Scroller scroller;
	
	/**
	 * 滚动的x位移量
	 */
	private static float scrollX = 0;
	
	/**
	 * Start x and signed distance for the next startScroll; a positive distance moves the shown
	 * page left.
	 */
	private int scrollStartX = 0;
	private int scrollDistance = 0;
	
	/**
	 * Set once a release or a button starts an animation; computeScroll finishes a turn only while
	 * it is true.
	 */
	private boolean scrolling = false;
		
	/**
	 * 是否处于静止状态
	 */
	private boolean showStatic = true;
	
	private BookState engine;
	
	private int viewWidth = 0 ;
	
	private int viewHeight = 0 ; 
	
	
	private float touchDownX = 0;
	/** Whether the page shown at the down event was the first or the last one. */
	private boolean downOnFirstPage, downOnLastPage;
	
	/**
	 * -1 when idle. 0 and 1 are drags toward the next and previous page, 2 and 3 are tap or button
	 * turns to the previous and next page, and 4 and 5 spring back after a short rightward or
	 * leftward drag.
	 */
	private int turnDirection = -1;
	
	/**
	 * The left gradient ends on the same colour the right one starts with, so the two meet with no
	 * step in colour.
	 */
	static GradientDrawable shadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT , new int[]{Color.parseColor("#10000000") , Color.parseColor("#40000000")});
	static GradientDrawable shadowRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,  new int[]{Color.parseColor("#40000000") , Color.parseColor("#00000000")});	

	/**
	 * 0 slides both pages, and 1 keeps the lower page still and adds the edge shadow; any other
	 * value draws nothing while a turn runs.
	 */
	private int pageMode = 0;

	/**
	 * 
	 * @param engine
	 */
	public PageTurnView(BookState engine) {
		
		super(engine.context);
		
		this.engine = engine;
		
		// /////////////////////////////////////////

		PageTurnView.scrollX = 0;
		// The interpolator shapes each startScroll animation. scrollX was zeroed just above
		// because it is static and shared by every instance.
		scroller = new Scroller(getContext(), new PageTurnInterpolator());

	}
	
	public final void setPageMode(int mode){
		this.pageMode = mode;
	}
	
	/**
	 * Only calls engine.release(); it starts no redraw.
	 */
	public final void refreshPage(){
		
		if (engine!=null){
			engine.release();
		}
		
	}
	
	/**
	 * prepareTurn(1) loads the next page, then the scroll runs from 0 to viewWidth over 300 ms,
	 * and computeScroll commits the turn with commitTurn(0).
	 */
	public final void turnToNextPage(){
		
		if (engine.isOnLastPage()){
			Toast.makeText(engine.context, "最后一页", Toast.LENGTH_SHORT).show();
		} else {
			turnDirection = 3;
			showStatic = false;
			scrolling = true;
			engine.prepareTurn(1);
			scrollStartX = 0;
			scrollDistance = viewWidth;
			startScroll(300);
		}
		
	}
	
	/**
	 * Mirror case with distance -viewWidth, which computeScroll commits with commitTurn(1).
	 */
	public final void turnToPrevPage(){
		
		if (engine.isOnFirstPage()){
			Toast.makeText(engine.context, "已经是第一页", Toast.LENGTH_SHORT).show();
		} else {
			turnDirection = 2;
			scrolling = true;
			engine.prepareTurn(-1);
			showStatic = false;
			scrollStartX = 0;
			scrollDistance = -viewWidth;
			startScroll(300);
		}
		
	}
		
	// //////////////////////////////////////////////////////////

	/**
	 * 
	 * 滚动方法
	 * @param duration
	 */
	private void startScroll(int duration) {
		// readyToTurn stays false until computeScroll sees the scroll end, so down and move events
		// refuse new gestures until then.
		readyToTurn = false;
		scroller.startScroll(scrollStartX, 0, scrollDistance, 0 , duration);
		invalidate();
	}
	
	// //////////////////////////////////////////////////////////
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Sizes are taken from the specs whatever their mode; viewWidth drives every turn distance
		// and touch zone.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		setMeasuredDimension(viewWidth, viewHeight);
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		
		// At rest only the current page is drawn, with no paint.
		if (showStatic) {
			
			canvas.drawBitmap(engine.contentCursor.bitmap , 0, 0, null);
			
		} else {
			
			// Example for pageMode 0 and direction 0 on a 1000-px view with scrollX 250: the
			// current page is drawn at x -250 and the next page at 750, so the two stay side by
			// side.
			if (pageMode == 0){
					switch (turnDirection) {
						// For previous-page turns scrollX is negative: at -250 on a 1000-px view
						// the previous page sits at -750 and the current page at 250.
						case 1:
						case 2:
							drawPrevPage(canvas , -viewWidth - scrollX);
							drawCurrentPage(canvas , -scrollX);
							break;
						case 0:
						case 3:
							drawCurrentPage(canvas , -scrollX);
							drawNextPage(canvas , viewWidth - scrollX);
							break;
						// Springback from a short rightward drag. scrollX runs from viewWidth
						// minus the drag up to viewWidth, so after a 30-px drag on a 1000-px view
						// the current page moves from 30 back to 0, where the drag left it.
						case 4:
							
							drawCurrentPage(canvas , viewWidth-scrollX);
							drawPrevPage(canvas , -scrollX);
							break;
						// scrollX runs from the drag length down to 0, which brings the current
						// page back to x 0.
						case 5:
							
							drawCurrentPage(canvas , -scrollX);
							drawNextPage(canvas , viewWidth-scrollX);
							break;
					}
			}
			else if (pageMode == 1){
				
					// The page underneath is drawn first at x 0, then the moving page over it,
					// then the moving page's shadow.
					switch (turnDirection) {
					case 1:
					case 2:
						drawCurrentPage(canvas , 0);
						drawPrevPage(canvas , -viewWidth - scrollX);
						// Adding viewWidth in drawShadow places the shadow on the moving page's
						// right edge: at scrollX -250 the previous page ends at x 250 and the
						// shadow starts at 247.
						drawShadow(canvas , (int)(-viewWidth - Math.floor(scrollX)));
						break;
					case 0:
					case 3:
						drawNextPage(canvas , 0);
						drawCurrentPage(canvas , -scrollX);
						drawShadow(canvas , (int)-(scrollX));
						break;
					case 4:
						drawCurrentPage(canvas , 0);
						drawPrevPage(canvas , -scrollX);
						drawShadow(canvas , (int)-(scrollX));
						break;
					case 5:
						drawNextPage(canvas , 0);
						drawCurrentPage(canvas , -scrollX);
						drawShadow(canvas ,(int)-(scrollX));
						break;
					}
			}
		}
	}
	
	/**
	 * 
	 * @param canvas
	 * @param x
	 */
	private void drawCurrentPage(Canvas canvas , float x) {
		
		canvas.drawBitmap(engine.contentCursor.bitmap , x, 0, engine.paint);
		
	}
	
	/**
	 * 
	 * @param canvas
	 * @param x
	 */
	private void drawPrevPage(Canvas canvas , float x) {
	
		// A neighbour page with no bitmap is skipped, which leaves that area unpainted.
		if (engine.chapterCursor.bitmap != null){
			canvas.drawBitmap(engine.chapterCursor.bitmap , x , 0, engine.paint);
		}
		
	}
	
	/**
	 * 
	 * @param canvas
	 * @param x
	 */
	private void drawNextPage(Canvas canvas , float x) {
		
		// The next page gets the same null check as the previous one.
		if (engine.titleCursor.bitmap != null){	
			canvas.drawBitmap(engine.titleCursor.bitmap , x , 0, engine.paint);
		}
		
	}
		
	// //////////////////////////////////////////////////////////

	@Override
	public final void computeScroll() {
		
		// While the Scroller runs, each frame copies its x into scrollX and schedules another
		// draw.
		if (scroller.computeScrollOffset()) {
			
			PageTurnView.scrollX = scroller.getCurrX();
			invalidate();
			
		} else if (scrolling && turnDirection < 4 && turnDirection >= 0) {
			
			// Runs once after the scroll ends on a real turn: directions 1 and 2 commit with
			// commitTurn(1), and directions 0 and 3 with commitTurn(0).
			if (turnDirection <= 3 && turnDirection >= 0) {
				if (turnDirection == 1 || turnDirection == 2) {
					engine.commitTurn(1);
				} else if (turnDirection == 0 || turnDirection == 3) {
					engine.commitTurn(0);
				}
			}
			// Re-arming both flags lets the next drag call prepareTurn again, and resetting
			// turnDirection to -1 keeps later computeScroll calls from committing twice.
			prevNotified = true;
			nextNotified = true;
			turnDirection = -1;
			showStatic = true;
			readyToTurn = true;
			
		}
		else if (scrolling && turnDirection >= 4)
		{
			// A springback changes no page, so only the view state returns to rest.
			turnDirection = -1;
			showStatic = true;
			readyToTurn = true;
		}

		super.computeScroll();
	}

	
	/**
	 * Draws a strip viewWidth/400 wide starting 3 px left of the moving edge, then a band whose
	 * width kr shrinks from viewWidth/20 at the centre to viewWidth/50 at the sides. Example on a
	 * 1000-px view: cl 500, cs 50, csen 20 and cw 2; an edge at coffset 250 gives kr = 50 -
	 * 30*250/500 = 35, using integer division.
	 */
	private void drawShadow(Canvas canvas , int position){
		
		final int cl = viewWidth / 2;
		final int cs = viewWidth / 20;
		final int csen = viewWidth / 50;
		
		final int cw = viewWidth / 400;
		
		final int coffset = viewWidth + position - 3;
		
		
		// Nothing is drawn while the edge is within cw of x 0, that is, when the moving page is
		// almost fully off the left side of the screen.
		if (Math.abs(coffset) > cw ){
			shadowLeft.setBounds(coffset, 0, coffset + cw, viewHeight);
			shadowLeft.draw(canvas);
			
			// 阴影宽度随离中线的距离缩小
			final int kr = cs - ((cs-csen)*Math.abs((coffset - cl))/cl); 
			
			shadowRight.setBounds(coffset + cw, 0, coffset + cw + kr , viewHeight);
			shadowRight.draw(canvas);
		}
		
		
	}
	
	
	/**
	 * Each flag is cleared when a drag first calls prepareTurn, so repeated move events load the
	 * neighbouring page only once; computeScroll sets both again after a committed turn.
	 */
	private boolean prevNotified = true;
	private boolean nextNotified = true;
	
	private boolean readyToTurn = true;
	
	/**
	 * Only switches to the static draw; it does not stop the Scroller or call invalidate.
	 */
	public final void markIdle(){
	
		this.showStatic = true;
		
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			
			if (HomeEngine.touchEnabled){
				touchDownX = event.getX();
				// downOnFirstPage is true on the first page only when there is no history or no
				// cover. Both flags are fixed at the down event and reused by the up event.
				downOnFirstPage = engine.isOnFirstPage() && (engine.isNoHistory() || !engine.hasCover());
				downOnLastPage = engine.isOnLastPage();
								
				// The left two fifths of the width count as "previous" and the right two fifths as
				// "next". A touch on an edge with no page beyond it (the first page when the cover
				// shows or there is none) is refused at the down event, so the rest of the gesture
				// never reaches this view.
				if (touchDownX < (this.viewWidth * 2 / 5) && downOnFirstPage) {
					ToastUtil.showCenterToast(getContext(), "已经是第一页");

					return false;
				}
				
				if (touchDownX > (this.viewWidth * 3 / 5) && downOnLastPage) {
					return false;
				}
					
				// A down event during an unfinished animation is refused, so a gesture never
				// starts mid-turn.
				if (!readyToTurn) return false;
				
				if(!scroller.isFinished()) return false;
							
				// scrolling stays false until the release starts a scroll, so computeScroll
				// commits nothing in between.
				scrolling = false;
			}
			else{
				return false;
			}
			
			break;			
		case MotionEvent.ACTION_MOVE:
			
			// A move of 20 px or more from the down point becomes a drag, and smaller moves change
			// nothing. The drag sets scrollX to the signed distance, which is positive toward the
			// next page.
			if (HomeEngine.touchEnabled && readyToTurn){
				
				// 向左滑动
				if(this.touchDownX >= (event.getX() + 20)){
					
					this.showStatic = false;
					
					if (nextNotified){
						this.engine.prepareTurn(1);
						nextNotified = false;
					}
					
					// Example: down at 800 and a move to 500 give scrollX 300, so on a 1000-px
					// view the current page is drawn at -300 and the next page at 700.
					PageTurnView.scrollX = Math.abs(touchDownX - event.getX());
					turnDirection = 0;
					
					invalidate();

				} else if(this.touchDownX <= (event.getX() - 20)){

					this.showStatic = false;
					
					// 画上一页
					if (prevNotified){
						this.engine.prepareTurn(-1);
						prevNotified = false;
					}
					
					PageTurnView.scrollX = -Math.abs(touchDownX - event.getX());
					turnDirection = 1;
					
					invalidate();
				}
			}
			else{
				return false;
			}
			
			break;
		case MotionEvent.ACTION_UP: 
			
			if (HomeEngine.touchEnabled){
				
				// 40 px or more counts as a swipe that commits the turn when that page exists. Under
				// 20 px counts as a tap on an edge zone. 20 to 40 px springs back.
				if (event.getX() - this.touchDownX >= 40 && !downOnFirstPage) {
					
					this.turnDirection = 1;
					this.showStatic = false;
					
				} else if (this.touchDownX - event.getX() >= 40 && !downOnLastPage) {
					
					this.turnDirection = 0;
					this.showStatic = false;
				
				} else if (Math.abs(touchDownX - event.getX()) < 20 && (this.touchDownX >= (this.viewWidth * 3 / 5))){
					
					// 满足下一页条件
					this.turnDirection = 3;
					this.showStatic = false;
						
				} else if (Math.abs(touchDownX - event.getX()) < 20 && (this.touchDownX <= (this.viewWidth * 2 / 5))) {
					
					// 满足上一页条件
					this.turnDirection = 2;
					this.showStatic = false;
				
						
				} else {
					
					this.showStatic = false;
					
					// For a drag of 20 to 40 px the page animates back in 200 ms from where the
					// drag left it, and the method returns at once.
					if (Math.abs(touchDownX - event.getX()) >= 20 && Math.abs(touchDownX - event.getX()) < 40) {
						
						if (touchDownX > event.getX()) {
							
							turnDirection = 5;
							scrollStartX = (int)Math.abs(touchDownX - event.getX());
							scrollDistance = -scrollStartX;
							startScroll(200);
							
							scrolling = true;
							return false;
						} else {
							turnDirection = 4;
							scrollStartX = viewWidth - (int) Math.abs(touchDownX - event.getX());
							scrollDistance = (int) Math.abs(touchDownX	- event.getX());
							startScroll(200);
							
							scrolling = true;
							return false;
						}

					}
					else
					{
						// Reached by a tap under 20 px in the middle zone or by a long swipe
						// toward a missing page; it only redraws the static page.
						this.showStatic = true;
						invalidate();
						return false;
					}
				
				}

				// 设置滚动
				if (turnDirection == 1) {
					// Directions 1 and 2 continue from minus the drag length to -viewWidth: a
					// 300-px drag on a 1000-px view starts the scroll at -300 and moves it -700.
					scrollStartX = -(int) Math.abs(touchDownX - event.getX());
					scrollDistance = -(viewWidth + scrollStartX);
					// 滚动效果为300ms
					startScroll(300);
					
				} else if (turnDirection == 0) {
					
					// Directions 0 and 3 continue from the drag length to viewWidth, for example
					// from 300 by another 700.
					scrollStartX = (int) Math.abs(touchDownX - event.getX());
					scrollDistance = viewWidth - scrollStartX;
					// 滚动效果为300ms
					startScroll(300);
	
				} else if (turnDirection == 2){
					// A tap never passed through a move that called prepareTurn, so the previous
					// page is loaded here, only once.
					if (prevNotified) {
						this.engine.prepareTurn(-1);
						prevNotified = false;
					}
	
					scrollStartX = -(int) Math.abs(touchDownX - event.getX());
					scrollDistance = -(viewWidth + scrollStartX);
					// 滚动效果为300ms
					startScroll(300);
					
				} else if (turnDirection == 3){
					
					if (nextNotified) {
						this.engine.prepareTurn(1);
						nextNotified = false;
					}
					
					scrollStartX = (int) Math.abs(touchDownX - event.getX());
					scrollDistance = viewWidth - scrollStartX;
					// 滚动效果为300ms
					startScroll(300);
				} else if (turnDirection == 4) {				
					scrollStartX = viewWidth - (int) Math.abs(touchDownX - event.getX());
					scrollDistance = (int) Math.abs(touchDownX	- event.getX());
					// 滚动效果为300ms
					startScroll(300);
				} else if (turnDirection == 5) {	
					scrollStartX = (int) Math.abs(touchDownX - event.getX());
					scrollDistance = -scrollStartX;
					// 滚动效果为300ms
					startScroll(300);
				}
	
				// Lets computeScroll finish the turn once the Scroller stops.
				scrolling = true;
				
			}
			else{
				return false;
			}
		default:
			break;
		}

		return true;
	}
}
