/*
 * Extends GridView so a long-pressed item can be dragged as a floating image window, and reports
 * to a DragCallback adapter where it would land. dispatchTouchEvent records the touched position,
 * grab offsets and a snapshot on down and posts longPressRunnable after dragResponseMs; leaving
 * the item or lifting cancels it. Once dragging is enabled, onTouchEvent moves the floating
 * window, and updateDragPosition sorts the hover point into before, after or onto a cell and calls
 * onDragEnded. On release, a drop onto a cell animates the image there; otherwise the image is
 * removed and onDragEnd swaps the items. Columns must be set positive, since positions are mapped
 * to columns with modulo numColumns.
 */
package com.belvatix.xd.comm.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.belvatix.xd.coredata.control.VisibilityListener;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class XDDraggingGridView extends GridView {
    private final String tag = "CommDragGridView";
    private boolean columnsSet;
    private int numColumns;
    /**
     * Last move point in view coordinates, read by the drop animation to find where the floating
     * image currently is.
     */
    private int moveX;
    int moveY;
    /**
     * Vertical offset between rows used by animateReorder; it is not assigned in this class.
     */
    int verticalStep;
    private WindowManager.LayoutParams dragLayoutParams;
    Bitmap dragBitmap;
    int downX;
    int downY;
    /**
     * Screen minus view coordinates at the down event, used to turn view coordinates into window
     * placement.
     */
    private int rawOffsetY;
    private int rawOffsetX;
    /**
     * Where the finger sits inside the grabbed item, so the floating image keeps the same grab
     * point.
     */
    private int touchOffsetY,touchOffsetX;


    private WindowManager windowManager;


    int columnWidth;

    private long dragResponseMs = 1000;

    boolean isDragEnabled = false;

    /**
     * Adapter position under the finger at the down event, or INVALID_POSITION (-1) over empty
     * space.
     */
    int mobilePosition = -1;


    View dragItemView = null;
    boolean allowReorder = true;

    ImageView dragView;
    /**
     * True when the last hover point was the middle half of a draggable cell; on release it
     * chooses the drop animation over the swap.
     */
    boolean inMiddleZone = false;

    int upScrollBound;
    int downScrollBound;

    Handler handler = new Handler();

    DragCallback adapter;

    Vibrator vibrator;

    private Runnable longPressRunnable = new DragStartRunnable(this);

    private int statusBarHeight;

    Runnable scrollRunnable = new AutoScrollRunnable(this);

    List animatorList;

    /**
     * Last hovered position different from the dragged one; -1 until such a hover happens.
     */
    int targetPosition = -1;
    private int unusedPosition = -1;

    VisibilityListener dragListener;

    boolean animationFinished = true;
    boolean skipReset = false;
    int dragWidth;
    int dragHeight;

    public XDDraggingGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public XDDraggingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);

        // These fields have no initialisers, so if the superclass constructor calls the overridden
        // setNumColumns, its value survives; only otherwise is numColumns forced to -1.
        if (!columnsSet) {
            numColumns = -1;
        }
    }

    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            // fall back to the internal dimension resource
            try {
                // If this lookup fails, the trace is printed and 0 is returned.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object object = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(object).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return statusBarHeight;
    }

    private AnimatorSet createTranslateAnimator(View target,float startX,float endX,float startY,float endY){
        ObjectAnimator translateX = ObjectAnimator.ofFloat(target, "translationX", startX, endX);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(target, "translationY", startY, endY);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(translateX, translateY);
        return animSetXY;
    }

    private void onDragEnd() {
        // The listener is required here; a missing one fails at this call.
        dragListener.onHide();
        adapter.onDragEnded(inMiddleZone,targetPosition);
        // Items are swapped only when both positions are valid and differ, and the pre-draw
        // listener then runs before the next frame drawn after that change.
        if (mobilePosition != -1 && targetPosition != -1 && mobilePosition != targetPosition) {
            adapter.onItemsSwapped(mobilePosition, targetPosition);
            adapter.onTargetPosition(targetPosition);
            ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnPreDrawListener(new ReorderPreDrawListener(this,observer));
        }
    }



    private void updateDragView(int x, int y) {
        // The window is placed at the finger minus the grab offset plus the screen offset, less
        // the status bar: finger y 300, grab 40, offset 200, bar 60 gives y = 400.
        dragLayoutParams.x = x - touchOffsetX + rawOffsetX;
        dragLayoutParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragView, dragLayoutParams);
        updateDragPosition(x, y);
        handler.post(scrollRunnable);
    }

    final void showDragView(Bitmap bitmap, int x, int y) {
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.gravity = Gravity.TOP|Gravity.LEFT;
        dragLayoutParams.x = x - touchOffsetX + rawOffsetX;
        dragLayoutParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
        dragLayoutParams.alpha = 0.9f;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable or touchable, so touch events keep reaching the grid underneath while the
        // image follows them.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragView = new ImageView(getContext());
        dragView.setImageBitmap(bitmap);
        dragView.setBackgroundColor(Color.parseColor("#60000000"));
        windowManager.addView(dragView, dragLayoutParams);
    }

    private void animateDropToPosition(View v) {
        // Enlarged item will shrink back
        ObjectAnimator scaleDropX = ObjectAnimator.ofFloat(v, "scaleX", 2.0f, 0.1f);
        ObjectAnimator scaleDropY = ObjectAnimator.ofFloat(v, "scaleY", 2.0f, 0.1f);
        // The target cell must be on screen, since its window location supplies the end y.
        View targetView = getChildAt(targetPosition - getFirstVisiblePosition());
        // Column index times column width gives the end x: target 5 with 4 columns of 100 lands at
        // x = 100.
        final int xPosition = targetPosition % numColumns * columnWidth;
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        final int yPosition = location[1];
        int currentX = moveX - touchOffsetX + rawOffsetX;
        int currentY = moveY - touchOffsetY + rawOffsetY;
        int xDelta = xPosition - currentX;
        int yDelta = yPosition - currentY;
        ObjectAnimator translateX = ObjectAnimator.ofFloat(v, "translationX", 0, xDelta);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(v, "translationY", 0, yDelta);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.playTogether(scaleDropX, scaleDropY, translateX, translateY);
        animSet.setDuration(300);
        // Listeners from an earlier run are dropped so only DragImageRemoveListener handles this
        // drop's end.
        animSet.removeAllListeners();
        animSet.addListener(new DragImageRemoveListener(this));
        animSet.start();
    }


    private boolean isInItemBounds(View view, int x, int y) {
        boolean isIn = false;
        if (view != null) {
            int dragX = view.getLeft();
            int dragY = view.getTop();
            // Besides staying inside the item, the finger may drift at most 48 px sideways from
            // the down point; a null view counts as outside.
            if (x >= dragX && x <= dragX + view.getWidth()
                    && (Math.abs(x - downX) <= 48)
                    && y >= dragY && y <= dragY + view.getHeight()) {
                isIn = true;
            }
        }
        return isIn;
    }

    final void resetView(View view) {
        if (view != null) {
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setVisibility(View.VISIBLE);
        }
    }

    final void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    private void updateDragPosition(int x, int y) {
        // Hovering over the dragged cell or empty space changes nothing, and targetPosition keeps
        // its previous value.
        int position = pointToPosition(x, y);
        if (position!=mobilePosition && position !=-1 && allowReorder ) {
            // Cells are split into quarters: with width 100 and position 6 in 4 columns,
            // cellColumn is 200, x below 225 means before and above 275 means after.
            int cellColumn = position % numColumns * columnWidth;
            targetPosition = position;
            if(!adapter.canDrag(position))
            {
                inMiddleZone = false;
                int count = getChildCount();
                if(x > cellColumn + columnWidth * 3/4)
                    adapter.onDragEnded(false, targetPosition+1 > count-1?targetPosition:targetPosition+1);
                else if(x < cellColumn + columnWidth/4)
                    adapter.onDragEnded(false, targetPosition);
            }
            else if(mobilePosition!=targetPosition)
            {
                // the middle half of a cell means dropping onto the item itself
                if(x < cellColumn + columnWidth/4 || x > cellColumn + columnWidth * 3/4)
                {
                    inMiddleZone = false;
                    int count = getChildCount();
                    int temp = -1;
                    if(x > cellColumn + columnWidth * 3/4)
                        temp = targetPosition+1 > count-1?targetPosition:targetPosition+1;
                    else if(x < cellColumn + columnWidth/4)
                        temp = targetPosition;
                    adapter.onDragEnded(false,temp);
                }
                else
                {
                    // The middle half means dropping onto the item itself, which only draggable
                    // targets allow.
                    inMiddleZone = true;
                    adapter.onDragEnded(true,targetPosition);
                }

            }
            else
            {
                inMiddleZone = false;
                adapter.onDragEnded(false,targetPosition);
            }
        }
    }

    final void animateDragStart(View child){
        // The item grows from nothing to full size over 300 ms with an overshoot.
        ObjectAnimator upX = ObjectAnimator.ofFloat(child, "scaleX", 0f, 1.0f);
        ObjectAnimator upY = ObjectAnimator.ofFloat(child, "scaleY", 0f, 1.0f);
        AnimatorSet upSet = new AnimatorSet();
        upSet.setDuration(300);
        upSet.playTogether(upX, upY);
        upSet.setInterpolator(new OvershootInterpolator());
        upSet.addListener(new UpAnimationListener(this));
        upSet.start();
    }

    final void animateReorder(int oldPosition, int newPosition){

        boolean isForward = newPosition > oldPosition;
        animatorList = new LinkedList<>();
        if(isForward){
            for (int pos = oldPosition; pos < newPosition; pos++) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                if (view != null) {
                    // Moving forward, each item starts one cell to the right, but the last item in
                    // a row starts in the first column of the next row: with 4 columns of 100, it
                    // starts 300 px left and verticalStep lower.
                    if ((pos + 1) % numColumns == 0) {
                        animatorList.add(createTranslateAnimator(view, -columnWidth * (numColumns - 1), 0, verticalStep, 0));
                    } else {
                        animatorList.add(createTranslateAnimator(view, columnWidth, 0, 0, 0));
                    }
                }
            }
        }else{
            for (int pos = oldPosition; pos > newPosition; pos--) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                if (view != null) {
                    // Moving backward, items start one cell left, and the first column's item
                    // starts in the last column of the row above.
                    if ((pos + numColumns) % numColumns == 0) {
                        animatorList.add(createTranslateAnimator(view, columnWidth * (numColumns - 1), 0, -verticalStep, 0));

                    } else {
                        animatorList.add(createTranslateAnimator(view, -columnWidth, 0, 0, 0));

                    }
                }
            }
        }
            // All slides play together over 300 ms, and DragReleaseAnimatorAdapter receives the
            // end.
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animatorList);
            animSet.setDuration(300);
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet.addListener(new DragReleaseAnimatorAdapter(this));
            animSet.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch(ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Over empty space no long press is scheduled and the event passes straight
                // through.
                mobilePosition = pointToPosition(downX, downY);
                if (mobilePosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                handler.postDelayed(longPressRunnable, dragResponseMs);
                dragItemView = getChildAt(mobilePosition - getFirstVisiblePosition());
                touchOffsetY = downY - dragItemView.getTop();
                touchOffsetX = downX - dragItemView.getLeft();
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                upScrollBound = getHeight() / 5;
                downScrollBound = getHeight() * 4 / 5;
                // The item's background is made transparent before the snapshot, and it stays that
                // way afterwards.
                dragItemView.setBackgroundColor(0);
                dragItemView.setDrawingCacheEnabled(true);
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                dragItemView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_UP:
                if (isDragEnabled) {
                    // A drop onto a cell animates the floating image there; otherwise it is
                    // removed and the drop reported at once.
                    if(inMiddleZone)
                    {
                        animateDropToPosition(dragView);
                    }
                    else
                    {
                        removeDragView();
                        onDragEnd();
                    }
                    dragListener.onHide();
                    handler.removeCallbacks(longPressRunnable);
                    handler.removeCallbacks(scrollRunnable);
                }
                // Runs on every release, so a lift before dragResponseMs cancels the pending drag
                // start.
                handler.removeCallbacks(longPressRunnable);
                isDragEnabled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // These locals shadow the fields, so the moveX and moveY fields are updated only
                // in onTouchEvent.
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Leaving the item or drifting sideways cancels the pending long press.
                if (!isInItemBounds(dragItemView,moveX, moveY)) {
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public VisibilityListener getMDragListener() {
        return dragListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While dragging, events are consumed here so the grid neither scrolls nor clicks; with
        // reordering off, a move returns false.
        if (isDragEnabled && dragView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    moveX = x;
                    moveY = y;
                    if (!allowReorder) {
                        return false;
                    }
                    updateDragView(x, y);
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter is already installed when a non-DragCallback adapter triggers the exception.
        super.setAdapter(adapter);
        if (adapter instanceof DragCallback)
            this.adapter = (DragCallback) adapter;
        else
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        this.columnWidth = columnWidth;
    }

    public void setDrag(boolean enable) {
        // Enabling without showDragView leaves dragView null, so onTouchEvent still falls through
        // to the grid.
        this.isDragEnabled = enable;
    }


    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMs = dragResponseMS;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);

    }

    public void setMDragListener(VisibilityListener mDragListener) {
        this.dragListener = mDragListener;
    }

    public void setMoveX(float moveX) {
        this.moveX = (int) moveX;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Records the count for the column arithmetic used while dragging.
        columnsSet = true;
        this.numColumns = numColumns;
    }

}
