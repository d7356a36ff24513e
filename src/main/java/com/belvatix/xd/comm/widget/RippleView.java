/*
 * Draws a growing translucent circle over this layout after a detected tap, one frame per draw
 * pass, until the elapsed frame time reaches rippleDuration. init reads the styled attributes into
 * fields, and onSizeChanged records the size and builds the optional press scale animation. Touch
 * events go through a GestureDetector; when it reports a gesture, startRipple fixes the center and
 * maximum radius and draw advances frameCount, posting frameTicker after frameDelay milliseconds.
 * Type 1 also clips a cached snapshot of the view to a growing circle during the later part of the
 * ripple. Inside a ListView, the gesture is also forwarded to the list's item click listener.
 */
package com.belvatix.xd.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvatix.xd.R;

public class RippleView extends RelativeLayout {
    private Handler handler;
    private Paint ripplePaint;
    /**
     * Milliseconds between frames; frameCount * frameDelay is the elapsed ripple time used by
     * every progress ratio in draw.
     */
    private int frameDelay = 10;
    private int rippleColor;
    private int rippleDuration = 400;
    private int rippleAlpha = 90;
    private float maxRadius = 0.0f;
    private boolean isRippling = false;
    /**
     * Frames drawn in the current ripple, reset to 0 when the ripple ends.
     */
    private int frameCount = 0;
    /**
     * Frames counted only after the type-1 clip phase has begun, so that phase's radius and fade
     * start from zero.
     */
    private int frameCountCopy = 0;
    /**
     * -1 until the clip phase begins, then the milliseconds left in the ripple at that moment,
     * used as the clip phase's length.
     */
    private int fixedFrame = -1;
    private float centerX = -1;
    private float centerY = -1;
    private Boolean centerRipple;
    private Bitmap cacheBitmap;
    private Integer rippleType;
    private GestureDetector gestureDetector;
    private int viewWidth;
    private int viewHeight;
    private Boolean animateOnClick;
    private float scaleFactor;
    private ScaleAnimation scaleAnimation;
    private int animDuration;
    private int rippleInset;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor no fields are initialised, so the handler, paint and detector stay
        // null there.
        if (isInEditMode())
            return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        rippleColor = a.getColor(R.styleable.RippleView_rv_color, getResources().getColor(R.color.ripple_color));
        rippleType = a.getInt(R.styleable.RippleView_rv_type, 0);
        animateOnClick = a.getBoolean(R.styleable.RippleView_rv_animate_onclick, false);
        centerRipple = a.getBoolean(R.styleable.RippleView_rv_center, false);
        rippleDuration = a.getInteger(R.styleable.RippleView_rv_rippleDuration, rippleDuration);
        frameDelay = a.getInteger(R.styleable.RippleView_rv_framerate, frameDelay);
        rippleAlpha = a.getInteger(R.styleable.RippleView_rv_alpha, rippleAlpha);
        rippleInset = a.getDimensionPixelSize(R.styleable.RippleView_rv_inset, 0);
        handler = new Handler();
        scaleFactor = a.getFloat(R.styleable.RippleView_rv_onclick_scale, 1.03f);
        animDuration = a.getInt(R.styleable.RippleView_rv_onclick_animation_duration, 200);

        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(rippleColor);
        ripplePaint.setAlpha(rippleAlpha);
        // A ViewGroup that will not draw skips its own draw pass, so this is needed for the draw
        // override to paint the ripple.
        this.setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));

        // Keeps a drawing cache available so getDrawingCache can return a snapshot for type-1
        // ripples.
        this.setDrawingCacheEnabled(true);
        this.setClickable(true);
    }

    public void startRippleAt(MotionEvent event){
        startRipple(event.getX(), event.getY());
    }

    private void startRipple(float touchX, float touchY) {
        // A tap during a running ripple is ignored rather than restarting it.
        if (isRippling == true)
            return;
        // scaleAnimation is only built in onSizeChanged, so it exists only after the first size
        // change.
        if(animateOnClick)
            this.startAnimation(scaleAnimation);
        // Type 2 reaches the full longer side, other types half of it, minus the inset; a 300x200
        // view of type 0 with inset 10 gives 150 - 10 = 140.
        maxRadius = Math.max(viewWidth, viewHeight);
        if(rippleType != 2)
            maxRadius = maxRadius/2;
        maxRadius -= rippleInset;
        // Type 1 always starts from the middle, the same as rv_center.
        if (centerRipple == true || rippleType == 1) {
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
        } else {
            centerX = touchX;
            centerY = touchY;
        }
        isRippling = true;

        // The snapshot is taken once and reused by later ripples.
        if (rippleType == 1 && cacheBitmap == null) {
            cacheBitmap = getDrawingCache(true);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Feeding intercepted events to onTouchEvent lets the ripple start even when a child
        // consumes the touch, while interception itself keeps the default result.
        onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            startRippleAt(event);
            forwardItemClick(false);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Pivots on the view center and grows to scaleFactor, then plays once in reverse, so a
        // press takes 2 * animDuration in total.
        scaleAnimation = new ScaleAnimation(1.0f, scaleFactor, 1.0f, scaleFactor, w/2, h/2);
        scaleAnimation.setDuration(animDuration);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
    }

    private final Runnable frameTicker = new RippleInvalidator(this);

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (isRippling) {
            final int saveCount = canvas.save();
            // With duration 400 and delay 10, the ripple ends on the 40th frame; state is reset
            // and one more invalidate redraws the view without a circle.
            if (rippleDuration <= frameCount * frameDelay) {
                isRippling = false;
                frameCount = 0;
                fixedFrame = -1;
                frameCountCopy = 0;
                canvas.restoreToCount(saveCount);
                invalidate();
                return;
            } else {
                // The next tick is scheduled before this frame is painted, so drawing continues
                // until the end check above stops it.
                handler.postDelayed(frameTicker, frameDelay);
            }
            if (frameCount == 0)
                canvas.save();

            // The radius grows linearly with elapsed time: frame 20 at 10 ms over 400 ms gives 0.5
            // * maxRadius.
            canvas.drawCircle(centerX, centerY, maxRadius * ((frameCount * frameDelay) / (float) rippleDuration), ripplePaint);
            ripplePaint.setColor(getResources().getColor(android.R.color.holo_red_light));
            // The clip phase starts after 40% of the duration; reached at frame 17 (170/400 =
            // 0.425), fixedFrame becomes 400 - 170 = 230 and the clip radius then grows as
            // frameCountCopy * 10 / 230.
            if (rippleType == 1 && cacheBitmap != null && frameCount * frameDelay / (float) rippleDuration > 0.4f) {
                if (fixedFrame == -1)
                    fixedFrame = rippleDuration - (frameCount * frameDelay);
                frameCountCopy++;
                Bitmap output = createRippleBitmap((int) (maxRadius * (frameCountCopy * frameDelay / (float) fixedFrame)));
                canvas.drawBitmap(output, 0, 0, ripplePaint);
                output.recycle();
            }

            // setColor also resets the alpha, so the alpha is set again afterwards; the value
            // chosen here takes effect on the next frame's circle.
            ripplePaint.setColor(rippleColor);
            if (rippleType == 1) {
                if (frameCount * frameDelay / (float) rippleDuration > 0.6f) {
                    // Type 1 keeps full alpha until 60% and then fades with the clip phase's own
                    // progress.
                    ripplePaint.setAlpha((int) (rippleAlpha - rippleAlpha * (frameCountCopy * frameDelay / (float) fixedFrame)));
                } else {
                    ripplePaint.setAlpha(rippleAlpha);
                }
            } else {
                // Other types fade linearly: alpha 90 at the start, 45 at the halfway point.
                ripplePaint.setAlpha((int) (rippleAlpha - rippleAlpha * (frameCount * frameDelay / (float) rippleDuration)));
            }
            canvas.restoreToCount(saveCount);
            frameCount++;
        }
    }

    /**
     * Clips the cached drawing to a circle of the given radius around the ripple center
     */
    private Bitmap createRippleBitmap(int radius) {
        // A circle is drawn first and SRC_IN then keeps snapshot pixels only where it lies; source
        // and destination rects are equal, so nothing is scaled.
        Bitmap output = Bitmap.createBitmap(cacheBitmap.getWidth(), cacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();

        Rect bitampRect = new Rect((int) (centerX - radius), (int) (centerY - radius), (int) (centerX + radius), (int) (centerY + radius));

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(cacheBitmap, bitampRect, bitampRect, paint);
        return output;
    }

    /**
     * Forwards a click or long click to the listeners of the parent ListView
     */
    void forwardItemClick(Boolean longClick) {
        // The position comes from the ListView's lookup of this view, and a missing listener just
        // means nothing is called.
        if (getParent() instanceof ListView) {
            int position = ((ListView) getParent()).getPositionForView(this);
            long id = ((ListView) getParent()).getItemIdAtPosition(position);
            if (longClick) {
                if (((ListView) getParent()).getOnItemLongClickListener() != null)
                    ((ListView) getParent()).getOnItemLongClickListener().onItemLongClick(((ListView) getParent()), this, position, id);
            } else {
                if (((ListView) getParent()).getOnItemClickListener() != null)
                    ((ListView) getParent()).getOnItemClickListener().onItemClick(((ListView) getParent()), this, position, id);
            }
        }
    }
}
