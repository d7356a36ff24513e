/*
 * Draws one reader page into an offscreen ARGB bitmap: the theme background, each NoteLine in the
 * item list, and then, depending on reader settings, a battery gauge, a clock, the chapter title,
 * a page number and a percentage. The status items sit in a bottom strip, except the title, which
 * goes at the top. The bitmap and its Canvas are created lazily by drawCover, setBitmap or
 * loadItems, and render does nothing until one of those has run; recycle drops both so the next
 * such call builds them again. Page size, the text Paint and page positions come from the shared
 * BookState, while display settings and themes come from ReaderConfig.current and ThemeManager.
 * setItems, setTouchPoint and the flag setters only store state; render, setTheme and loadItems
 * redraw.
 */
package com.l.core.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.app.reader.theme.ThemeManager.Theme;
import com.app.reader.theme.ThemeManager;
import com.zalratec.core.engine.db.ReaderConfig;
import com.l.core.selection.TextSelectionShape;
import com.app.core.util.DensityUtils;
import com.app.core.util.ResHelper;
import com.l.reader.content.NoteLine;
import com.l.reader.content.NoteStyle;
import com.l.reader.content.BookState;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 阅读内容渲染类
 * 
 */
public final class CoreCanvasRenderer {
	/** 页面位图 */
	public Bitmap bitmap = null;
	/** 滑动到某个位置的指示图 */
	private Bitmap markerBitmap = null;
	/** 画布 */
	private Canvas canvas = null;
	/** 阅读内容的屏幕宽度 */
	private int width = 0;
	/** 阅读内容的屏幕高度 */
	private int height = 0;
	/** 是否显示额外功能，如：选择时的左右圆点等 */
	private boolean showExtra = false;
	/** 是否显示滑动到某个位置的指示图 */
	private boolean showTouchMarker = false;
	/** 页面标识 */
	public int index = -1;
	/** 当前系统时间 */
	final Calendar calendar = Calendar.getInstance();
	/**
	 * Last touch position in page pixels, used only to place the magnifier marker in render.
	 */
	private float touchX = 0.0F;
	private float touchY = 0.0F;
	/** 滑动到某个位置的指示图的高度 */
	private int markerHeight = 0;
	/** 滑动到某个位置的指示图的宽度 */
	private int markerWidth = 0;
	private Context context;
	/** 多行段落 */
	private ArrayList items;
	/** 画笔 */
	private Paint barPaint;
	private ReaderConfig settings;
	private ThemeManager themeManager;
	private Theme currentTheme;
	/** 工具画笔 */
	private Paint textPaint;
	/**
	 * Shared selection shape that draws the selection handles when showExtra is set.
	 */
	private TextSelectionShape pageDecorator;
	/** 修饰矩形 */
	private Rect progressRect;
	/** 读取与阅读配置 */
	private BookState config;
	/** 时间的数字格式 */
	DecimalFormat timeFormat;

	/**
	 * 阅读内容渲染类
	 * 
	 * @param c
	 *            context
	 * @param config
	 *            阅读相关配置
	 */
	private CoreCanvasRenderer(Context c, BookState config) {
		this.context = c;
		// barPaint is the same Paint object as config.paint, so the filter flag set below and the
		// text color set in render also apply to every other holder of that BookState.
		this.barPaint = config.paint;
		// Page width comes from config.startParam and height from config.startOffset; drawCover
		// and render also read those two fields directly.
		this.width = config.startParam;
		this.height = config.startOffset;
		this.config = config;

		this.barPaint.setFilterBitmap(true);
		// Reuses the shared TextSelectionShape when one exists, otherwise falls back to a fresh
		// one.
		this.pageDecorator = TextSelectionShape.getInstance();
		if (this.pageDecorator == null)
			this.pageDecorator = new TextSelectionShape();

		this.items = new ArrayList();
		// 初始化画笔
		this.settings = ReaderConfig.current;
		this.themeManager = ThemeManager.getInstance();
		this.currentTheme = this.settings.getTheme();
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setDither(true);
			textPaint.setTextSize(DensityUtils.dpToPx(config.context, 12.0F));
		}
		// Bottom status strip, inset by NoteStyle.leftMargin on each side and
		// NoteStyle.noteBoxWidth tall. For example, a 1080x1920 page with margin 30 and box 60
		// gives Rect(30, 1860, 1050, 1920).
		progressRect = new Rect((int) NoteStyle.leftMargin, height
				- (int) NoteStyle.noteBoxWidth, width
				- (int) NoteStyle.leftMargin, height);

		// Pads each clock field to two digits, so the time reads 09:05 and not 9:5.
		timeFormat = new DecimalFormat("00");
	}

	/**
	 * 阅读内容渲染类
	 * 
	 * @param context
	 *            context
	 * @param config
	 *            阅读配置类
	 * @param index
	 *            阅读列表的下标
	 */
	public CoreCanvasRenderer(Context context, BookState config,
			int index) {
		this(context, config);
		// Tags this renderer with its position in the page list.
		this.index = index;
	}

	/** 当前渲染内容的字符串列表 */
	public final ArrayList getItems() {
		return this.items;
	}

	/** 触摸位置 */
	public final void setTouchPoint(float x, float y) {
		this.touchX = x;
		this.touchY = y;
	}

	/**
	 * 设置主题
	 * 
	 * @param theme
	 *            主题/背景
	 */
	public final void setTheme(int theme) {
		if (this.settings.isNightMode()) {
			this.currentTheme = this.themeManager
					.getTheme(ThemeManager.NIGHT_MODE);
		} else {
			this.currentTheme = this.themeManager.getTheme(theme);
			// Only a day theme is saved to settings; night mode picks the night theme and leaves
			// the stored choice alone.
			this.settings.setThemeConf(theme);
		}
		// Redraws at once; this returns early if no canvas has been created yet.
		this.render();
	}

	/** 设置需要渲染的段落集 */
	public final void setItems(ArrayList items) {
		// Copies the entries into the owned list without redrawing, so call render afterwards; a
		// null list makes addAll throw.
		this.items.clear();
		this.items.addAll(items);
	}

	/** 设置是否显示滑动到某个位置的指示图 */
	public final void setShowTouchMarker(boolean b) {
		this.showTouchMarker = b;
	}

	/** 绘制封面图片，没有图片时绘制提示文字；返回是否绘制了图片 */
	public final boolean drawCover(Bitmap bitmap) {
		// Creates the page bitmap on first use or after recycle, sized to the page.
		if (this.bitmap == null || this.bitmap.isRecycled())
			this.bitmap = Bitmap.createBitmap(this.width, this.height,
					Bitmap.Config.ARGB_8888);
		if (this.canvas == null)
			this.canvas = new Canvas(this.bitmap);

		// The background comes from the theme stored in settings, not from ThemeManager's current
		// theme as in render.
		canvas.drawColor(settings.getTheme().getBackgroundColor());
		if (bitmap == null) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextSize(50);
			paint.setColor(settings.getTheme().getTextColor());
			float textw = paint.measureText("暂无封面图片");
			// Centers the hint horizontally and uses half the page height as its baseline.
			canvas.drawText("暂无封面图片", (this.config.startParam - textw) / 2,
					this.config.startOffset / 2, paint);
			return false;
		} else {
			// Centers the cover without scaling; a 600-pixel-wide image on a 1080-pixel page
			// starts at x = 240, and an image larger than the page gets a negative offset and is
			// clipped.
			float offx = (this.config.startParam - bitmap.getWidth()) / 2;
			float offy = (this.config.startOffset - bitmap.getHeight()) / 2;
			this.canvas.drawBitmap(bitmap, offx, offy, null);
			return true;
		}
	}

	/** 页面位图 */
	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	/** 把给定位图的像素画进本页位图（GL 翻页的纹理交换用） */
	public final void setBitmap(Bitmap src) {
		// A new bitmap needs a new Canvas, so the old one is dropped here.
		if (this.bitmap == null || this.bitmap.isRecycled()) {
			this.bitmap = Bitmap.createBitmap(this.width, this.height,
					Bitmap.Config.ARGB_8888);
			this.canvas = null;
		}
		if (this.canvas == null)
			this.canvas = new Canvas(this.bitmap);
		// Skips null or recycled sources, and skips the page's own bitmap, which would otherwise
		// be drawn onto itself.
		if (src != null && src != this.bitmap && !src.isRecycled())
			this.canvas.drawBitmap(src, 0, 0, null);
	}

	/** 回收 */
	public final void recycle() {
		if (this.bitmap != null && !bitmap.isRecycled()) {
			this.bitmap.recycle();
			this.bitmap = null;
			System.gc();
			System.gc();
		}
		// Without a canvas, render returns at once until drawCover, setBitmap or loadItems
		// rebuilds the bitmap.
		this.canvas = null;
	}

	/** 填充段落并绘制分出来的段落 */
	public final void loadItems(ArrayList arraylist) {
		this.items.clear();
		if (this.bitmap == null || this.bitmap.isRecycled()) {
			this.bitmap = Bitmap.createBitmap(this.width, this.height,
					Bitmap.Config.ARGB_8888);
		}
		if (this.canvas == null) {
			this.canvas = new Canvas(this.bitmap);
		}
		// A null or empty list leaves a page with only the background color, with no text and no
		// status strip.
		if (arraylist != null && !arraylist.isEmpty()) {
			this.items.addAll(arraylist);
			this.render();
		} else
			canvas.drawColor(settings.getTheme().getBackgroundColor());
	}

	/** 设置绘制额外功能，如：选择时的左右圆点等 */
	public final void setShowExtra(boolean b) {
		this.showExtra = b;
	}

	/**
	 * 渲染所有要显示的内容， 包括突出显示文本选择、时钟和电池符号。
	 */
	public final void render() {
		if (this.canvas == null)
			return;
		this.currentTheme = this.themeManager.getCurrentTheme();
		if (this.currentTheme != null) {
			this.canvas.drawColor(this.currentTheme.getBackgroundColor());
		}
		int itemcount = this.items.size();
		int itemindex = 0;
		barPaint.setColor(currentTheme.getTextColor());
		// Lines are drawn in list order, each using the shared paint set to the theme's text
		// color.
		while (itemindex < itemcount) {
			NoteLine noteentry = (NoteLine) this.items.get(itemindex);
			noteentry.draw(this.canvas, barPaint);
			itemindex++;
		}
		// Pages flagged by isNoHistory get only a centered label 30 pixels from the top; the
		// status strip, selection handles and touch marker are all skipped.
		if (this.config.isNoHistory()) {
			float coverTextWidth = this.textPaint.measureText("封面");
			textPaint.setColor(currentTheme.getHintColor());
			canvas.drawText("封面", (this.width - coverTextWidth) / 2, 30, textPaint);
			return;
		}
		if (settings.isBatteryShow()) {
			Canvas batteryCanvas = this.canvas;
			float batteryLevel = config.lineSpacing;
			// Vertical middle of the bottom strip, shared by the outline, the terminal line and
			// the fill.
			float centerY = this.height
					- (this.progressRect.bottom - this.progressRect.top) / 2;
			textPaint.setStyle(Paint.Style.STROKE);
			textPaint.setColor(currentTheme.getHintColor());
			batteryCanvas.drawRect(this.progressRect.left, centerY
					- DensityUtils.dpToPx(config.context, 6),
					this.progressRect.left
							+ DensityUtils.dpToPx(config.context, 19), centerY
							+ DensityUtils.dpToPx(config.context, 6),
					this.textPaint);
			this.textPaint.setStyle(Paint.Style.FILL);
			batteryCanvas.drawLine(
					this.progressRect.left
							+ DensityUtils.dpToPx(config.context, 21), centerY
							- DensityUtils.dpToPx(config.context, 4),
					this.progressRect.left
							+ DensityUtils.dpToPx(config.context, 21), centerY
							+ DensityUtils.dpToPx(config.context, 4),
					this.textPaint);
			// The fill starts 2 pixels inside the outline and grows with config.lineSpacing read
			// as a percentage of 18 dp; a value of 50 reaches 9 dp from the left edge.
			batteryCanvas.drawRect(
					this.progressRect.left + 2,
					centerY - DensityUtils.dpToPx(config.context, 5),
					this.progressRect.left
							+ batteryLevel
							/ 100
							* DensityUtils.dpToPx(config.context, 18),
					centerY + DensityUtils.dpToPx(config.context, 5), this.textPaint);
		}
		if (settings.isTimeShow()) {
			Canvas batteryCanvas = this.canvas;
			textPaint.setColor(currentTheme.getHintColor());
			// The shared Calendar is refreshed on each render, so the clock shows the time of the
			// last redraw.
			calendar.setTimeInMillis(System.currentTimeMillis());
			int hours = calendar.get(Calendar.HOUR_OF_DAY);
			int minutes = calendar.get(Calendar.MINUTE);
			Paint.FontMetrics fontmetrics = this.textPaint.getFontMetrics();
			float fontHeight = Math.abs(fontmetrics.descent)
					+ Math.abs(fontmetrics.ascent);
			String timeText = new StringBuilder(String.valueOf(timeFormat
					.format(hours))).append(":")
					.append(timeFormat.format(minutes)).toString();
			// Placed 25 dp from the strip's left edge, clear of the battery icon, and centered
			// vertically: baseline = top + (box height - text height) / 2 + ascent.
			batteryCanvas.drawText(timeText, this.progressRect.left
					+ DensityUtils.dpToPx(config.context, 25),
					progressRect.top
							+ (NoteStyle.noteBoxWidth - fontHeight) / 2
							+ Math.abs(fontmetrics.ascent), this.textPaint);
		}
		if (settings.isTitleShow()) {
			Canvas titleCanvas = this.canvas;
			String title = config.getChapterTitle();
			this.textPaint.setColor(currentTheme.getHintColor());
			float tw = this.textPaint.measureText(title);
			// Centered horizontally, with its baseline 15 dp below the top of the page.
			titleCanvas.drawText(title, (this.width - tw) / 2,
					DensityUtils.dpToPx(config.context, 15), this.textPaint);
		}
		if (settings.isPageNumShow()) {
			Canvas pageNumCanvas = this.canvas;
			int index = config.getPageIndex();
			int pagecount = config.pageLoader.getPageCount();
			this.textPaint.setColor(currentTheme.getHintColor());
			Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
			float fontheigth = Math.abs(fontMetrics.descent)
					+ Math.abs(fontMetrics.ascent);
			String page = new StringBuilder(String.valueOf(index)).append("/")
					.append(pagecount).toString();
			float tw = this.textPaint.measureText(page);
			// The displayed number is one-based: page index 0 of 12 reads 1/12.
			String pageNum = new StringBuilder(String.valueOf(index + 1))
					.append("/").append(pagecount).toString();
			pageNumCanvas.drawText(pageNum, this.progressRect.right - tw,
					progressRect.top + (NoteStyle.noteBoxWidth - fontheigth)
							/ 2 + Math.abs(fontMetrics.ascent) - 2,
					this.textPaint);
		}
		if (settings.isProgressShow()) {
			int index = config.getPageIndex();
			int pagecount = config.pageLoader.getPageCount();
			if (settings.isPageNumShow()) {
				String indexText = new StringBuilder(String.valueOf(index))
						.append("/").append(pagecount).toString();
				this.textPaint.measureText(indexText);
			}
			Canvas progressCanvas = this.canvas;
			textPaint.setColor(currentTheme.getHintColor());
			Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
			float fontheigth = Math.abs(fontMetrics.descent)
					+ Math.abs(fontMetrics.ascent);
			// The share of pages before this one, with at most one decimal: index 3 of 8 gives
			// 37.5%, and the first page gives 0%.
			String progressText = new StringBuilder(
					String.valueOf(new DecimalFormat("##0.#").format((float) (index * 100)
							/ pagecount))).append("%").toString();
			float progtw = this.textPaint.measureText(progressText);
			// Centered across the full page width and vertically inside the bottom strip.
			progressCanvas.drawText(progressText, (this.config.startParam - progtw) / 2, this.config.startOffset
					- NoteStyle.noteBoxWidth
					+ (NoteStyle.noteBoxWidth - fontheigth) / 2
					+ Math.abs(fontMetrics.ascent) - 1, this.textPaint);
		}
		if (this.showExtra) {
			// The selection handles are drawn after the text and status strip, so they sit above
			// them.
			this.pageDecorator.drawHandles(this.canvas);
		}
		if (this.showTouchMarker) {
			Canvas markcanvas = this.canvas;
			if (showTouchMarker) {
				// The marker image is decoded once and kept for later renders.
				if (this.markerBitmap == null) {
					this.markerBitmap = BitmapFactory.decodeResource(
							this.config.context.getResources(), ResHelper.getDrawableId(context, "fd_img"));
					this.markerHeight = this.markerBitmap.getHeight();
					this.markerWidth = this.markerBitmap.getWidth();
				}
				// Centers a marker-sized box on the touch point, then clamps it inside the page.
				int x = (int) this.touchX - this.markerWidth / 2;
				int y = (int) this.touchY - this.markerHeight / 2;
				if (x < 0) {
					x = 0;
				}
				if (y < 0) {
					y = 0;
				}
				if (this.markerWidth + x > this.width) {
					x = this.width - this.markerWidth;
				}
				if (this.markerHeight + y > this.height) {
					y = this.height - this.markerHeight;
				}
				// 截取触摸点附近的区域，绘制在指示图上方
				Bitmap touchArea = Bitmap.createBitmap(this.bitmap, x,
						y, this.markerWidth, this.markerHeight);
				// The copied area and the marker over it are drawn one marker height above the
				// box, or at y = marker height if that would reach the top edge. For example, a
				// touch at (10, 30) with a 100x60 marker clamps to (0, 0) and draws at (0, 60).
				markcanvas.drawBitmap(touchArea, x,
						y - this.markerHeight <= 0 ? this.markerHeight : y
								- this.markerHeight, this.barPaint);
				markcanvas.drawBitmap(this.markerBitmap, x,
						y - this.markerHeight <= 0 ? this.markerHeight : y
								- this.markerHeight, this.barPaint);
				return;
			}
		}
	}

	/** 显示所有的NoteLines */
	public final String toString() {
		// Joins each NoteLine's toString with no separator; the result is empty when there are no
		// items.
		String str = "";
		if (this.items == null || this.items.isEmpty()) {
			return str;
		}
		int i = 0;
		int size = this.items.size();
		String text = str;
		while (i < size) {
			NoteLine entry = (NoteLine) this.items.get(i);
			text = new StringBuilder(
					String.valueOf(text)).append(entry.toString()).toString();
			i++;
		}
		return text;
	}
}
