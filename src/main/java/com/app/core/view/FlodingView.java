/*
 * Draws a page-turn effect for a reader page. The page being turned is cut into pageCount strips,
 * and each strip is mapped by its own Matrix onto a trapezoid so the strips fold like an accordion
 * over a back layer showing the page underneath. A single progress value in [0,1] drives the
 * geometry: drags in onTouchEvent set it directly, while a Scroller started on touch-up or by
 * turnToNext/turnToPrevious feeds it through computeScroll. The action code chosen at that point
 * decides which BookState bitmaps are drawn and whether commitTurn runs when the scroll ends. No
 * strip geometry exists until resetLayout runs through collapse or useTwoPageFold; before that,
 * onDraw only draws whole bitmaps.
 */
package com.app.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.Toast;

import com.l.core.base.CoreCallback;
import com.zalratec.core.engine.db.ReaderConfig;
import com.l.reader.content.BookState;
import com.zalratec.engine.main.HomeEngine;
import com.app.core.util.BuildCompat;
import com.app.core.util.ToastUtil;

/**
 * 仿真翻页效果
 */
public class FlodingView extends View {

  /**
   * Source rectangles of the strips in page coordinates, one per strip, built by resetLayout.
   */
  private Rect[] pageRects;
  /**
   * Scales the shadow alpha, so at progress 1 the alpha is (int)(255 × 0.8) = 204.
   */
  private final float decayFactor = 0.8f;
  /**
   * Length of the black-to-transparent gradient in units that computeLayout scales by the strip
   * size, so the shade fades over the first half of a strip.
   */
  private final float shadowWidth = 0.5f;
  private boolean horizontal = true;
  /**
   * One matrix per strip, mapping the flat strip onto its folded quadrilateral; all of them are
   * recomputed on every progress change.
   */
  private Matrix[] pageMatrices;
  private LinearGradient shadowGradient;
  private Matrix gradientMatrix;
  private Paint shadowPaint, gradientPaint;
  /**
   * Four corners each, stored as x, y pairs, for setPolyToPoly: the flat strip and its folded
   * target.
   */
  private float[] srcPoints, dstPoints;
  private Rect tempRect;
  
  /**
   * Viewer distance in the perspective factor kt = 1500 / (depth + 1500); a larger value makes the
   * far edges shrink less.
   */
  private final int maxDistance = 1500;

  private final int defaultPageCount = 8;

  protected PageOrientation orientation = PageOrientation.HORIZONTAL;
  /**
   * Fraction of the view width (or height) where the fold is anchored; collapse sets it to 0,
   * which starts the first strip at the left or top edge.
   */
  protected float foldRatio = -1;

  /**
   * 0 is a flat page and 1 a page turned fully away; it is written only through setProgress or
   * resetLayout.
   */
  private float progress = 0f;
  private int pageCount = defaultPageCount;

  /**
   * Page size is taken from the BookState in the constructor, not from the view's layout.
   */
  private int viewWidth = 0, viewHeight = 0;
  private float baseWidth = 0f, baseHeight = 0f;

  /**
   * Strip size used for the fold, never smaller than the base strip.
   */
  private float foldWidth = 0f, foldHeight = 0f;
  /**
   * Set once resetLayout has built the strip arrays; computeLayout and onDraw check it before they
   * use those arrays.
   */
  private boolean layoutReady = false;

  /**
   * Cleared when progress is 1 or when a strip would have zero or negative width; onDraw then
   * shows only the back layer.
   */
  private boolean drawable = true;

  private float lastProgress = 0f;

  /**
   * Codes: 0 drag to next, 1 drag to previous, 2 tap or call to previous, 3 tap or call to next, 4
   * short right swipe that springs back, 5 short left swipe that springs back.
   */
  private int action = -1;// 翻页动作，-1 表示无动作


  private int backgroundColor = 0xFFFFFFFF;

  /**
   * Each flag lets prepareTurn run only once; computeScroll sets both back to true only after a
   * completed turn (actions 0 to 3).
   */
  private boolean canGoPrevious = true;
  private boolean canGoNext = true;
  private boolean flipping = false;// 是否正在翻页
  private long timestamp = 0;
  private ReaderConfig settings;
  private BookState pageSource;
  private Paint bitmapPaint;
  private Scroller scroller;

  private boolean touchEnabled = true;

  public CoreCallback callback = new FlipViewListener(this);
  private CoreCallback currentCallback;

  float downX;
  /** Whether the page shown at the down event was the first or the last one. */
  private boolean downOnFirstPage, downOnLastPage;

  public FlodingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FlodingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Only this constructor sets pageSource, settings, bitmapPaint and scroller; the two inflation
   * constructors leave them null, and drawing and touch handling use all four.
   */
  public FlodingView(Context context, BookState base) {
    super(context);
    this.settings = ReaderConfig.current;
    backgroundColor = this.settings.getTheme().getBackgroundColor();
    this.pageSource = base;

    viewHeight = this.pageSource.startOffset;
    viewWidth = this.pageSource.startParam;

    // The Paint copy constructor is used, so later changes to this paint do not reach the
    // BookState's paint.
    bitmapPaint = new Paint(this.pageSource.paint);

    this.setBackgroundColor(Color.TRANSPARENT);
    // The decelerating curve makes every turn and spring-back slow down toward its end over the
    // 400 ms used below.
    scroller = new Scroller(getContext(), new DecelerateInterpolator());
    currentCallback = callback;
  }

  /**
   * An equal value does nothing, so repeated moves to the same x neither rebuild the matrices nor
   * redraw.
   */
  private void setProgress(float progress) {
    if (progress != this.progress) {
      this.progress = progress;
      computeLayout();
      invalidate();
    }
  }

  // 绘制仿真效果后面的背图
  private void drawPages(Canvas c) {

    // Back layer: contentCursor for turns toward the previous page (1, 2) and the right
    // spring-back (4), titleCursor for turns toward the next page (0, 3) and the left spring-back
    // (5); action -1 draws nothing.
    if (renderMode == RENDER_MODE_NORMAL) {
      if (2 == action || 1 == action) {// 上一页
        c.drawBitmap(pageSource.contentCursor.bitmap, 0, 0, bitmapPaint);
      } else if (0 == action || 3 == action) {// 下一页
        c.drawBitmap(pageSource.titleCursor.bitmap, 0, 0, bitmapPaint);
      } else if (4 == action) {// 右滑距离不足
        c.drawBitmap(pageSource.contentCursor.bitmap, 0, 0, bitmapPaint);
      } else if (5 == action) {// 左滑距离不足
        c.drawBitmap(pageSource.titleCursor.bitmap, 0, 0, bitmapPaint);
      }
    } else if (renderMode == RENDER_MODE_BITMAP) {
      if (2 == action || 1 == action) {// 上一页
        // Bitmap mode slides the back layer in from the right as progress grows; for example,
        // width 1000 and progress 0.25 put its left edge at x = 750.
        c.drawBitmap(pageSource.contentCursor.bitmap, (1 - progress) * viewWidth, 0,
            bitmapPaint);
      } else if (0 == action || 3 == action) {// 下一页
        c.drawBitmap(pageSource.titleCursor.bitmap, (1 - progress) * viewWidth, 0,
            bitmapPaint);
      } else if (4 == action) {// 右滑距离不足
        c.drawBitmap(pageSource.contentCursor.bitmap, (1 - progress) * viewWidth, 0,
            bitmapPaint);
      } else if (5 == action) {// 左滑距离不足
        c.drawBitmap(pageSource.titleCursor.bitmap, (1 - progress) * viewWidth, 0,
            bitmapPaint);
      }
    }
  }

  // 重新设置布局
  private void resetLayout() {
    // PageOrientation, fold ratio and page count survive the rebuild; everything derived from them is
    // recreated and progress restarts at 0.
    final PageOrientation lastPageOrientation = orientation;
    final float lastFoldRatio = foldRatio;
    final int lastPageCount = pageCount;

    srcPoints = new float[8];
    dstPoints = new float[8];
    tempRect = new Rect();

    // Because progress is back at 0, onDraw takes its unfolded branch until a move or a scroll
    // sets progress again.
    progress = 0;
    lastProgress = 0;
    layoutReady = false;

    /*
     * INIT SHADOW AND GRADIENT
     */

    shadowPaint = new Paint();
    gradientPaint = new Paint();
    orientation = lastPageOrientation;
    horizontal = (orientation == PageOrientation.HORIZONTAL);
    // The gradient runs along the fold direction from opaque black at 0 to transparent at 0.5, and
    // CLAMP keeps it transparent beyond that.
    if (horizontal) {
      shadowGradient = new LinearGradient(0, 0, shadowWidth, 0, 0xFF000000,
          0x00000000, Shader.TileMode.CLAMP);
    } else {
      shadowGradient = new LinearGradient(0, 0, 0, shadowWidth, 0xFF000000,
          0x00000000, Shader.TileMode.CLAMP);
    }
    gradientPaint.setStyle(Paint.Style.FILL);
    gradientPaint.setShader(shadowGradient);
    gradientMatrix = new Matrix();

    /*
     * INIT OTHER
     */

    foldRatio = lastFoldRatio;
    pageCount = lastPageCount;

    // Make sure we draw the entire image.
    pageRects = new Rect[pageCount];
    pageMatrices = new Matrix[pageCount];
    for (int i = 0; i < pageCount; ++i) {
      pageMatrices[i] = new Matrix();
    }

    int width = viewWidth;
    int height = viewHeight;

    int osize = Math.round(horizontal ? (float) width / pageCount
        : (float) height / pageCount);

    for (int i = 0; i < pageCount; ++i) {
      if (horizontal) {
        // A strip that would run past the edge is cut to the remainder: width 1003 with 2 strips
        // gives osize round(501.5) = 502, so strip 1 is 1003 − 502 = 501 wide.
        int segmentWidth = ((i + 1) * osize > width) ? width - (i * osize) : osize;
        pageRects[i] = new Rect(i * osize, 0, segmentWidth + i * osize, height);
      } else {
        int segmentHeight = ((i + 1) * osize > height) ? height - (i * osize)
            : osize;
        pageRects[i] = new Rect(0, i * osize, width, segmentHeight + i * osize);
      }
    }

    // The base strip is osize long along the fold direction and spans the full view across it.
    if (horizontal) {
      baseHeight = height;
      baseWidth = osize;
    } else {
      baseHeight = osize;
      baseWidth = width;
    }

    // Set before computeLayout, which returns early while it is false.
    layoutReady = true;

    computeLayout();
    invalidate();
  }

  // 计算滑动坐标
  private void computeLayout() {
    drawable = true;
    if (!layoutReady) {
      return;
    }
    // A fully turned page has no visible strips, so no matrices are built.
    if (progress == 1.0f) {
      drawable = false;

    } else {
      lastProgress = progress;
      for (int i = 0; i < pageCount; ++i) {
        pageMatrices[i].reset();
      }
      // Each strip's on-screen length along the fold shrinks to mprogress × size / pageCount.
      float mprogress = 1 - progress;

      float osize = (horizontal ? mprogress * viewWidth : mprogress * viewHeight)
          / pageCount;

      int iosize = Math.round(osize);
      foldWidth = (baseWidth < iosize ? iosize : baseWidth);
      foldHeight = (baseHeight < iosize ? iosize : baseHeight);

      // The strip keeps its length foldWidth while its projection shrinks to iosize, so b =
      // √(foldWidth² − iosize²) is how far the far edge recedes; for example, foldWidth 500 and
      // iosize 300 give b = 400.
      float a = iosize * iosize;

      float b = progress == 1 ? 0f
          : (horizontal ? (float) Math.sqrt(foldWidth * foldWidth - a) : (float) Math
              .sqrt(foldHeight * foldHeight - a));
      final float dd = (float) maxDistance;
      // With b = 400, kt = 1500 / 1900 ≈ 0.79.
      final float kt = dd / (b + dd);
      
      // Horizontally, a strip spans foldWidth × mprogress and its receding edge keeps kt of its
      // height; a vertical fold swaps the roles. For example, height 1600 and kt 0.79 give
      // partHeight ≈ 1263.
      float partWidth = horizontal ? (float) foldWidth * mprogress
          : (float) foldWidth * kt;
      float partHeight = horizontal ? foldHeight * kt : (float) foldHeight
          * mprogress;

      // The shortened edge is centred: foldHeight 1600 and partHeight ≈ 1263 give t1 ≈ 168 and t2
      // ≈ 1432; _b1 and _b2 do the same across a vertical fold.
      final float t1 = (foldHeight - partHeight) / 2;
      final float t2 = t1 + partHeight;

      final float _b1 = (foldWidth - partWidth) / 2;
      final float _b2 = _b1 + partWidth;

      // The fold anchor in pixels, and the same anchor counted in strips as xcolor; with foldRatio
      // 0 both are 0.
      float foldPosition = foldRatio
          * (horizontal ? (float) viewWidth : (float) viewHeight);
      float xcolor = horizontal ? (float) foldPosition / foldWidth
          : (float) foldPosition / foldHeight;

      // Flat corners in the order top-left, bottom-left, top-right, bottom-right; dstPoints uses
      // the same order.
      srcPoints[0] = 0;
      srcPoints[1] = 0;
      srcPoints[2] = 0;
      srcPoints[3] = foldHeight;
      srcPoints[4] = foldWidth;
      srcPoints[5] = 0;
      srcPoints[6] = foldWidth;
      srcPoints[7] = foldHeight;

      for (int i = 0; i < pageCount; ++i) {
        // odd is true for indices 0, 2, 4…; those strips keep a full-height leading edge and
        // shorten the trailing one, and the others do the reverse, so neighbouring strips meet at
        // the shortened edge in a zigzag.
        boolean odd = i % 2 == 0;
        if (horizontal) {
          // Edges are placed partWidth apart from the anchor; with foldPosition 0, strip i runs
          // from i × partWidth to (i + 1) × partWidth, for example 0–300 and 300–600 for partWidth
          // 300.
          dstPoints[0] = foldPosition > i * foldWidth ? foldPosition + (i - xcolor) * partWidth
              : foldPosition - (xcolor - i) * partWidth;
          dstPoints[1] = odd ? 0 : t1;
          dstPoints[2] = dstPoints[0];
          dstPoints[3] = odd ? foldHeight : t2;

          dstPoints[4] = foldPosition > (i + 1) * foldWidth ? foldPosition
              + (i + 1 - xcolor) * partWidth : foldPosition
              - (xcolor - i - 1) * partWidth;
          dstPoints[5] = odd ? t1 : 0;
          dstPoints[6] = dstPoints[4];
          dstPoints[7] = odd ? t2 : foldHeight;
        } else {
          dstPoints[0] = odd ? 0 : _b1;
          dstPoints[1] = (foldPosition > i * foldHeight) ? foldPosition + (i - xcolor) * partHeight : foldPosition
              - (xcolor - i) * partHeight;
          dstPoints[2] = odd ? _b1 : 0;
          dstPoints[3] = (foldPosition > (i + 1) * foldHeight) ? foldPosition
              + (i + 1 - xcolor) * partHeight : foldPosition
              - (xcolor - i - 1) * partHeight;
          dstPoints[4] = odd ? foldWidth : _b2;
          dstPoints[5] = dstPoints[1];
          dstPoints[6] = (odd ? _b2 : foldWidth);
          dstPoints[7] = dstPoints[3];
        }
        for (int j = 0; j < dstPoints.length; ++j) {
          dstPoints[j] = Math.round(dstPoints[j]);
        }
        // A strip whose far edge is not strictly beyond its near edge cannot be mapped, so the
        // whole fold is dropped for this frame and the remaining strips keep their reset matrices.
        if ((horizontal && (dstPoints[4] <= dstPoints[0] || dstPoints[6] <= dstPoints[2]))
            || ((!horizontal && (dstPoints[3] <= dstPoints[1] || dstPoints[7] <= dstPoints[5])))) {
          drawable = false;
          return;
        } else {
          // Maps the four flat corners onto the four folded ones, giving a perspective matrix for
          // this strip.
          pageMatrices[i].setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
        }
      }

      // The shade darkens as the turn proceeds: progress 0.5 gives alpha (int)(0.5 × 255 × 0.8) =
      // 102, used for both the flat shade and the gradient.
      int color = (int) (progress * 255 * decayFactor);

      shadowPaint.setColor(Color.argb(color, 0, 0, 0));
      // Stretches the gradient to strip size, because strips are drawn after their matrix has been
      // concatenated onto the canvas.
      if (horizontal) {
        gradientMatrix.setScale(foldWidth, 1);
        shadowGradient.setLocalMatrix(gradientMatrix);
      } else {
        gradientMatrix.setScale(1, foldHeight);
        shadowGradient.setLocalMatrix(gradientMatrix);
      }
      gradientPaint.setAlpha(color);
    }
  }

  // 将折叠位置设为 0 并重建布局
  public final void collapse() {
    // Rebuilds only on a change, because resetLayout also sets progress back to 0.
    if (0f != foldRatio) {
      foldRatio = 0f;
      resetLayout();
    }
  }

  private int renderMode=RENDER_MODE_NORMAL;
  /**
   * While true, onDraw shows only contentCursor's bitmap; any turn or spring-back clears it, and
   * computeScroll sets it again when the scroll ends.
   */
  private boolean staticDraw = true;
  
  private static final int RENDER_MODE_NORMAL=1;
  private static final int RENDER_MODE_BITMAP=2;
  /**
   * The value is taken as given; with anything other than 1 or 2, drawPages draws nothing and
   * onDraw adds no fill.
   */
  public final void setRenderMode(int renderMode){
    this.renderMode = renderMode;//动态效果所用的渲染模式
  }
  
 

  // 开始二页的仿真翻页
  public final void useTwoPageFold() {
    // As in collapse, resetLayout runs only when the count changes.
    if (2 != pageCount) {
      pageCount = 2;
      resetLayout();
    }
  }

  /** 滑动到下一页 * */
  public final void turnToNext() {
    // Animates only when isOnLastPage() returns false; true shows the last-page toast. currX
    // moves 0 → viewWidth in 400 ms, which is progress 0 → 1.
    if (!pageSource.isOnLastPage()) {
      action = 3;//方向标记
      staticDraw = false;
      flipping = true;//标记
      // Readies the next page before the scroll; computeScroll calls the matching commitTurn(0)
      // once the scroll ends.
      pageSource.prepareTurn(1);
      scroller.startScroll((int) 0, 0, viewWidth, 0, 400);
      invalidate();
    } else {
      Toast.makeText(pageSource.context, "最后一页", Toast.LENGTH_SHORT).show();
    }

  }

  @Override
  public void computeScroll() {
    // While the Scroller runs, currX becomes progress: actions 0, 3 and 4 use currX / viewWidth,
    // and 1, 2 and 5 add 1 because their scroll runs through negative x; for example, currX −250
    // at width 1000 gives 0.75.
    if (scroller.computeScrollOffset()) {

      if (1 == action) {
        setProgress((float) scroller.getCurrX() / viewWidth + 1f);
      } else if (0 == action) {
        setProgress((float) scroller.getCurrX() / viewWidth);
      } else if (2 == action) {
        setProgress((float) scroller.getCurrX() / viewWidth + 1f);
      } else if (3 == action) {
        setProgress((float) scroller.getCurrX() / viewWidth);
      } else if (4 == action) {
        setProgress((float) scroller.getCurrX() / viewWidth);
      } else if (5 == action) {
        setProgress((float) scroller.getCurrX() / viewWidth + 1f);
      }
      invalidate();
    } else {
      // After the scroll ends, a turn (0–3) is committed with commitTurn(1) for a previous-page
      // turn or commitTurn(0) for a next-page turn, and the once-only flags reopen; a spring-back
      // (4, 5) only returns to the static page.
      if (flipping && action < 4 && action >= 0) {
        if ( 3 >= action&& action >=0) {
          if (1 == action || 2 == action) {// 上一页
            pageSource.commitTurn(1);
          } else if (0 == action || 3 == action) {// 下一页
            pageSource.commitTurn(0);
          }
        }
        canGoPrevious = true;
        canGoNext = true;
        action = -1;
        staticDraw = true;
        
        touchEnabled = true;
      }else if(flipping && action >=4){
        action = -1;
        staticDraw = true;
        touchEnabled = true;
      }

    }
    // The framework calls this while drawing; the invalidate above asks for another frame until
    // the Scroller reports it is done.
    super.computeScroll();
  }

  /** 滑动到上一页 */
  public final void turnToPrevious() {
    // As in turnToNext, a false isOnFirstPage() starts the turn; a scroll from 0 to -viewWidth
    // drives progress from 1 to 0.
    if (!pageSource.isOnFirstPage()) {
      action = 2;
      
      flipping = true;
      // Readies the previous page; computeScroll calls commitTurn(1) once the scroll ends.
      pageSource.prepareTurn(-1);
      staticDraw = false;
      scroller.startScroll((int)0, 0, -viewWidth, 0, 400);
      invalidate();
    } else {
      Toast.makeText(pageSource.context, "已经是第一页", Toast.LENGTH_SHORT).show();
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    if (this.staticDraw) {
      canvas.drawBitmap(pageSource.contentCursor.bitmap, 0, 0, bitmapPaint);
    } else {
      
      if(this.renderMode == RENDER_MODE_BITMAP){
        backgroundColor = settings.getTheme().getBackgroundColor();
        //使用自定义的背景色绘制当前View
        canvas.drawColor(backgroundColor);
      }
      
      if (-1 == action) {
        canvas.drawBitmap(pageSource.contentCursor.bitmap, 0, 0, bitmapPaint);
        return;
      }

      // With no strips built or no motion yet, previous-page turns show chapterCursor unfolded, a
      // left spring-back shows the current page, and every other action draws only the back layer.
      if (!layoutReady || progress == 0) {
        if (1 == action || 2 == action) {// 上一页
          canvas.drawBitmap(pageSource.chapterCursor.bitmap, 0, 0, bitmapPaint);
          return;
        } else if (5 == action) {// 左滑距离不足
          canvas.drawBitmap(pageSource.contentCursor.bitmap, 0, 0, bitmapPaint);
          return;
        } else {
          drawPages(canvas);
          super.onDraw(canvas);
          return;
        }
      }

      if (!drawable) {
        drawPages(canvas);
        super.onDraw(canvas);
      } else {
        // draw base layer
        drawPages(canvas);

        for (int i = 0; i < pageCount; i++) {

          // Each strip draws its slice at the origin and its matrix moves the slice into place;
          // save and restore stop the matrices from adding up across strips.
          final Rect src = pageRects[i];
          canvas.save();
          canvas.concat(pageMatrices[i]);

          // draw into main canvas putting origin at top left

          tempRect.set(0, 0, src.width(), src.height());
          Rect dst = tempRect;
          // Front page: chapterCursor for previous-page turns and the right spring-back,
          // contentCursor for next-page turns and the left spring-back.
          if (1 == action || 2 == action) {// 上一页
            canvas.drawBitmap(pageSource.chapterCursor.bitmap, src, dst, bitmapPaint);
          } else if (0 == action || 3 == action) {// 下一页
            canvas.drawBitmap(pageSource.contentCursor.bitmap, src, dst, bitmapPaint);
          } else if (4 == action) {// 右滑距离不足
            canvas.drawBitmap(pageSource.chapterCursor.bitmap, src, dst, bitmapPaint);
          } else if (5 == action) {// 左滑距离不足
            canvas.drawBitmap(pageSource.contentCursor.bitmap, src, dst, bitmapPaint);
          }
          // When BuildCompat.HAS_ICS_API is false, dispatchDraw also runs, clipped to the strip
          // and shifted so the strip's slice lands at the origin; the second translate undoes the
          // shift before shading.
          if (!BuildCompat.HAS_ICS_API) {
            canvas.clipRect(0, 0, src.right - src.left, src.bottom - src.top);
            if (horizontal) {
              canvas.translate(-src.left, 0);
            } else {
              canvas.translate(0, -src.top);
            }
            super.dispatchDraw(canvas);
            if (horizontal) {
              canvas.translate(src.left, 0);
            } else {
              canvas.translate(0, src.top);
            }
          }

          // Strips with odd true get the flat shade and the others the fading gradient, so the two
          // faces of each fold are shaded differently.
          final boolean odd = i % 2 == 0;

          if (odd) {
            canvas.drawRect(0, 0, foldWidth, foldHeight, shadowPaint);
          } else {
            // draw fake vertical overlay.
            canvas.drawRect(0, 0, foldWidth, foldHeight, gradientPaint);
          }
          canvas.restore();

        }//end for
      }//end else
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Thresholds in pixels: a move of at least 40 counts as a drag turn, under 20 as a tap, and
    // 20–39 as a short swipe that springs back.
    int distance = 40;
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // Returning false on ACTION_DOWN keeps the rest of the gesture from this view, so each
      // refusal here drops the whole gesture.
      if(!HomeEngine.readyToTurn){
        return false;
      }
      
      downX = event.getX();
      // The first page is treated as a dead end only when isNoHistory() is true or hasCover() is
      // false.
      downOnFirstPage = pageSource.isOnFirstPage() && (pageSource.isNoHistory() || !pageSource.hasCover());
      downOnLastPage = pageSource.isOnLastPage();
      // The zones use integer arithmetic; width 1000 gives x < 400 for the left zone and x > 600
      // for the right.
      if (downX < viewWidth * 2 / 5 && downOnFirstPage) {
        ToastUtil.showCenterToast(this.getContext(), "已经是第一页");
        return false;
      }
      // As in turnToNext, a true isOnLastPage() blocks turning from the right zone.
      if(downX > viewWidth * 3 / 5 && downOnLastPage){
        return false;
      }
      
      if(!touchEnabled || !scroller.isFinished()){
        return false;
      }
      // Cleared so that computeScroll commits nothing until this gesture's ACTION_UP sets it
      // again.
      flipping = false;
      break;
    case MotionEvent.ACTION_UP:
      if(!HomeEngine.readyToTurn){
        return false;
      }
      // Drags are classified before taps, and taps count only in the right or left 2/5; a
      // middle tap falls through and does nothing.
      flipping = true;
      // At width 1000: down 700, up 650 is a left drag (action 0); down 700, up 690 is a
      // right-zone tap (3); down 700, up 670 is a short left swipe (5).
      if (event.getX() - downX >= distance && !downOnFirstPage) {
        action = 1;
        staticDraw = false;
      } else if (downX - event.getX() >= distance && !downOnLastPage) {
        action = 0;
      } else if (Math.abs(downX - event.getX()) < 20
              && downX >= viewWidth * 3 / 5) {
        action = 3;
        staticDraw = false;
      } else if (Math.abs(downX - event.getX()) < 20
              && downX <= viewWidth * 2 / 5) {
        action = 2;
        staticDraw = false;
      }else{
        staticDraw = false;
        if (Math.abs(downX - event.getX()) >= 20
            && Math.abs(downX - event.getX()) < distance) {
          
          if (downX > event.getX()) {// 左滑
            action = 5;
             // Left spring-back: currX runs from −(width − d) to −width, so progress goes from d /
             // width back to 0, for example 0.03 → 0 for d 30 at width 1000.
             scroller.startScroll(-(viewWidth - Math.abs((int)downX - (int)event.getX())), 0,
             -(int)Math.abs(downX - event.getX()), 0, 400);
            
            invalidate();
            flipping = true;
            
            return false;
          }else{//右滑
            // Right spring-back: currX runs from width − d to width, so progress goes from 1 − d /
            // width up to 1.
            action = 4;
            scroller.startScroll( (viewWidth - Math.abs((int)event.getX() - (int) downX)), 0,
                (int)Math.abs(downX - event.getX()), 0, 400);
            
            invalidate();
          }
        } else {
          // a tap in the middle, or a swipe past the first or last page, leaves the page as it is
          action = -1;
          staticDraw = true;
          invalidate();
        }
        return false;
      }

      // currX runs from −d to −width, so progress continues from the drag's 1 − d / width down to
      // 0; d 300 at width 1000 gives 0.7 → 0.
      if (action == 1) {
        scroller.startScroll(
            (int) -Math.abs(event.getX() - downX),
            0,
            -(int) (viewWidth - Math.abs(event.getX() - downX)),
            0, 400);
        invalidate();
      } else if (action == 0) {
        // currX runs from d to width, so progress continues from d / width up to 1, for example
        // 0.3 → 1.
        scroller.startScroll((int)downX - (int) event.getX(), 0,
            (int) (viewWidth - Math.abs(downX - event.getX())), 0, 400);
        invalidate();
      } else if (action == 2) {
        if (canGoPrevious) {
          pageSource.prepareTurn(-1);
          canGoPrevious = false;
        }
        // currX runs from −x to −width, so a tap at x 300 of 1000 starts at progress 0.7 and runs
        // to 0.
        scroller.startScroll((int) (-event.getX()), 0,
            -(int) (viewWidth - event.getX()), 0, 400);
        invalidate();
      } else if (action == 3) {
        if (canGoNext) {
          pageSource.prepareTurn(1);
          canGoNext = false;
        }
        scroller.startScroll((int)downX - (int) event.getX(), 0,
            (int) (viewWidth - Math.abs(downX - event.getX())), 0, 400);
        invalidate();
      }else if (action == 4) {
        scroller.startScroll((int)(viewWidth - Math.abs((int)event.getX() - (int) downX)), 0,
            (int) Math.abs(downX - event.getX()), 0, 400);
        invalidate();
      }else if (action == 5) {
     scroller.startScroll( -(viewWidth - Math.abs((int)downX - (int)event.getX())), 0,
     -(int)Math.abs(downX - event.getX()), 0, 400);
     invalidate();
   }
      
      break;
    case MotionEvent.ACTION_MOVE:
      if (!HomeEngine.readyToTurn) {
        return false;
      }
      if (!touchEnabled) {
        return false;
      }
      

      // Moves under 20 px in either direction leave the page flat; past that, the direction picks
      // the turn, and each direction calls prepareTurn at most once until computeScroll completes
      // a turn.
      if ((downX + 20) <= event.getX()) {// 上一页
        this.staticDraw = false;
        if (canGoPrevious) {
          Log.e("tag", "================初始化上一页=============");
          pageSource.prepareTurn(-1);
          canGoPrevious = false;
        }
        // Progress follows the finger: a 250 px right drag at width 1000 gives 0.75, and a 250 px
        // left drag gives 0.25.
        setProgress(1 - Math.abs(event.getX() - downX) / viewWidth);
        this.action = 1;
        invalidate();
      } else if (downX >= (event.getX() + 20)) {// 下一页
        this.staticDraw = false;
        if (canGoNext) {
          pageSource.prepareTurn(1);
          canGoNext = false;
        }
        setProgress(Math.abs(downX - event.getX()) / viewWidth);
        this.action = 0;
        invalidate();
      }
      break;
    }
    // Consuming the event keeps the gesture's later events coming to this view.
    return true;
  }

}
