/*
 * Preview view that lays out a fixed Chinese sample paragraph twice, separated by a newline, with
 * PageLoader at the screen's width and height, and paints the resulting lines in a fixed grey.
 * Settings come from the shared ReaderConfig.current when set, else from a new ReaderConfig. Each
 * public setter writes to that object, rebuilds the layout and invalidates so onDraw repaints.
 */
package com.app.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalratec.core.engine.db.ReaderConfig;
import com.l.reader.content.NoteLine;
import com.l.reader.content.PageLoader;

import java.util.Iterator;
import java.util.List;

public class CommPreView extends View {
	ReaderConfig settings;
	/**
	 * The application context, which is passed to PageLoader instead of the view's own context.
	 */
	private Context appContext;
	private List lines;
	private Paint paint;
	private String sampleText = "闲暇之余，读几本好书，不仅可以修心养性、陶冶情操，更可以开阔视野学到丰富的知识。所谓足不出户便知天下事、读书百遍，其义自见，说的也正是这个道理。";
	private PageLoader textLayout;

	/*
	 * 默认参数
	 */
	private float paddingLeft = 0;
	private float paddingTop = 0;
	private float textSize = 0;
	private boolean fakeBold = false;
	private boolean italic = false;

	public CommPreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		appContext = context.getApplicationContext();
		initView();
	}

	public CommPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		appContext = context.getApplicationContext();
		initView();
	}

	private void initView() {
		// 加载配置
		settings = ReaderConfig.current;
		if (settings == null) 
			settings = new ReaderConfig(this.getContext());
		paint = new Paint();

		paddingLeft = settings.getLineSpacing();
		paddingTop = settings.getParamsSpacing();
		textSize = settings.getCommFontSize();
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);

		this.relayout();
	}

	private void relayout() {
		StringBuffer sb = new StringBuffer();
		sb.append(sampleText);
		sb.append("\n");
		sb.append(sampleText);

		// The layout is rebuilt from scratch on every call; the first text argument is empty, and
		// lines takes whatever nextPage returns after the index is set to -1.
		textLayout = new PageLoader(appContext, new StringBuffer(""), sb,
				getResources().getDisplayMetrics().widthPixels, getResources()
						.getDisplayMetrics().heightPixels);
		textLayout.setIndex(-1);
		lines = textLayout.nextPage();
	}

	/*
	 * 更新行距
	 */
	public final void setLineSpacing(float spacing) {
		settings.setLineSpacing(spacing);
		this.relayout();
		invalidate();
	}

	/*
	 * 更新边距
	 */
	public final void setPadding(float left, float top) {
		settings.setParamsSpacing(left);
		settings.setLineSpacing(top);
		this.relayout();
		invalidate();
	}

	/*
	 * 更新段距
	 */
	public final void setParamsSpacing(float spacing) {
		settings.setParamsSpacing(spacing);
		this.relayout();
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A null result from nextPage leaves the view blank.
		if ((lines == null)) {
			return;
		} else {
			Iterator<NoteLine> it = lines.iterator();

			// Bold and skew are set on every draw, so a flag change takes effect without stale
			// state on the shared paint.
			if (fakeBold)
				paint.setFakeBoldText(true);
			else 
				paint.setFakeBoldText(false);

			if (italic) 
				paint.setTextSkewX((float) -0.1); // 设置倾斜度
			else 
				paint.setTextSkewX(0);

			// This color replaces the black set in initView.
			paint.setColor(Color.parseColor("#556171"));
			while (it.hasNext()) {
				NoteLine line = it.next();
				line.draw(canvas, paint);
			}
		}
	}
}
