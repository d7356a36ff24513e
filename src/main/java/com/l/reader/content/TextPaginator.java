/*
 * Splits one block of chapter text into NoteLine objects that fit the page width, then places them
 * by the layout mode given to the constructor: title, first paragraph or plain paragraph, as the
 * case labels mark them. The constructor does all the work. It sets up a Paint from
 * ReaderConfig.current and measures font height. Then splitLines measures each character and packs
 * characters into lines, trying to keep a punctuation mark from opening a line, and
 * applyLayoutStyles sets start offsets and spacing. Afterwards only the line list is kept.
 */
package com.l.reader.content;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.zalratec.core.engine.db.ReaderConfig;
import com.l.text.paint.TextRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 文字分行工具类，通过录入章节的StringBuffer获取章节文章的规格属性
 */
public final class TextPaginator {
	private int offsetX = 0;
	private int paragraphIndex = 0;
	private int chapterIndex = -1;
	private int layoutMode = -1;
	/**
	 * Set from font metrics in mode 1; otherwise it falls back to fontHeight.
	 */
	private int lineHeight = 0;
	private int fontHeight = 0;
	/**
	 * Measured width of the first character in mode 1; splitLines substitutes it for that
	 * character's width.
	 */
	private float indentWidth = 0F;
	private StringBuffer text = null;
	private Paint paint = null;
	private float extraSpacing = 0F;
	private List lines = new ArrayList();
	/**
	 * Per-character widths, indexed like text and filled by Paint.getTextWidths.
	 */
	private float lines_width[];
	private int lineCount;
	private ReaderConfig style;
	private int pageWidth = 0;
	private int pageHeight = 0;
	private Context context;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            内容StringBuffer
	 * @param pageWidth
	 *            页面尺寸（宽）
	 * @param pageHeight
	 *            页面尺寸（高）
	 * @param type
	 *            章节文字类型
	 * @param chapterIndex
	 *            章节序号
	 */
	public TextPaginator(Context context, StringBuffer text, int pageWidth, int pageHeight, int type, int chapterIndex) {
		this.context = context.getApplicationContext();
		// The regex strips all leading whitespace but only one trailing whitespace character, so "
		// ab  " becomes "ab ".
		this.text = new StringBuffer(text.toString().replaceAll("^\\s*|\\s$", ""));
		this.style = ReaderConfig.current;

		this.layoutMode = type;
		paint = new Paint();
		// The +2 survives only for types other than 0, 1 and 2, since the switch below resets the
		// size for those.
		if (chapterIndex == -1)
			paint.setTextSize(2.0F + this.style.getCommFontSize());
		else
			paint.setTextSize(this.style.getCommFontSize());
		paint.setFakeBoldText(this.style.isFontBold());
		// Italic is shown with a skew of -0.1; non-italic text is not skewed.
		paint.setTextSkewX(this.style.isFontItalic() ? -0.1F : 0.0F);

		paint.setAntiAlias(true);
		this.chapterIndex = chapterIndex;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;

		switch (type) {
			case 0: //标题
				paint.setTextSize(this.style.getChapterTitleSize());
				break;
			case 1: //首段
				paint.setTextSize(this.style.getCommFontSize());

				Paint.FontMetrics fontMetrics = paint.getFontMetrics();
				float textHeight = Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);

				this.lineHeight = (int) (textHeight + Math.abs(fontMetrics.leading));

				if (this.text.length() > 0) {
					String str = new String(this.text.substring(0, 1));
					this.indentWidth = paint.measureText(str);
				} else {
					this.indentWidth = 0;
				}
				paint.setTextSize(this.style.getCommFontSize());
				break;
			case 2: //普通文字段落
				paint.setTextSize(this.style.getCommFontSize());
				break;
			default:
				break;
		}
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float textHeight = Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);

		this.fontHeight = (int) (textHeight + Math.abs(fontMetrics.leading));
		// In modes 0 and 2 and unknown modes, lines are spaced by the plain font height.
		if (this.lineHeight == 0) {
			this.lineHeight = this.fontHeight;
		}

		paint.setTypeface(BookState.instance.typeface);
		splitLines(); // 拆行
	}

	/**
	 * Returns false for an index outside the text, which matters because splitLines probes j - 2
	 * and j + 1 near the ends.
	 */
	private boolean isPunctuationAt(int paramInt) {
		boolean result = false;
		if ((paramInt < this.text.length()) && (paramInt >= 0)) {
			Character.UnicodeBlock localUnicodeBlock = Character.UnicodeBlock.of(this.text.charAt(paramInt));
			if ((localUnicodeBlock != null) && ((localUnicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION) || (localUnicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) || (localUnicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) || (localUnicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS)))
				result = true;

		}

		return result;
	}

	private void splitLines() {
		this.lines_width = new float[this.text.length()];
		// This size overrides whatever the constructor chose, so widths and NoteLine paint use the
		// title size only when chapterIndex is -1.
		if (this.chapterIndex == -1)
			this.paint.setTextSize(this.style.getChapterTitleSize());
		else
			this.paint.setTextSize(this.style.getCommFontSize());

		int count = this.paint.getTextWidths(this.text.toString(), this.lines_width);

		if (this.indentWidth > 0.0F)
			this.lines_width[0] = this.indentWidth;

		this.lineCount = 0;

		int lineStart = 0;
		float lineWidth = 0;
		// lineWidth grows by one character per pass and j then advances, so lineWidth covers
		// characters lineStart through j - 1. Empty text leaves count at 0 and produces no lines.
		for (int j = 0; j < count; ) {
			float maxWidth;
			if (this.lineCount > 0) {
				maxWidth = this.pageWidth - NoteStyle.leftMargin - NoteStyle.topMargin;
			} else {
				// The first line is narrowed by the same amount that applyLayoutStyles mode 2
				// indents it. For example, page width 600, margins 20 and 20, font size 30 and
				// factor 2 give 492 for the first line and 560 for the rest.
				maxWidth = this.pageWidth - NoteStyle.leftMargin - NoteStyle.topMargin - this.style.getCommFontSize() * NoteStyle.lineSpacingFactor - 8.0F;
			}
			if (lineWidth < maxWidth) {
				lineWidth = lineWidth + this.lines_width[j];
				// The last character closes the remaining text as a final line.
				if (j < count - 1) {
					++j;
				} else {
					NoteLine localNoteLine = new NoteLine(this.context, new StringBuffer(TextUtils.substring(this.text, lineStart, j + 1)), this.chapterIndex, lineStart, this.paint, maxWidth, this.fontHeight, this.lineHeight);

					this.lines.add(localNoteLine);
					++this.lineCount;
					++j;
				}
			} else if (lineWidth > maxWidth) {
				int breakIndex = j - 1;
				// The overflowing character j - 1 starts the next line. When it is punctuation and
				// j - 2 is not, the line ends before j - 2 instead, so that character moves down
				// with the mark; for example, a trailing full stop carries its preceding character
				// to the new line.
				if (!(isPunctuationAt(breakIndex))) {
					--j;
				} else if (isPunctuationAt(j - 2)) {
					--j;
				} else {
					breakIndex = j - 2;

					j -= 2;
				}

				NoteLine localNoteLine = new NoteLine(this.context, new StringBuffer(TextUtils.substring(this.text, lineStart, breakIndex)), this.chapterIndex, lineStart, this.paint, maxWidth, this.fontHeight, this.lineHeight);

				this.lines.add(localNoteLine);
				++this.lineCount;

				lineStart = breakIndex;

				lineWidth = 0;
			} else if (lineWidth == maxWidth) {
				// the line ends at j; the next scan continues from nextIndex
				int nextIndex;
				// An exact fit ends the line before j. When j + 1 is punctuation and j is not, the
				// break moves one character earlier.
				if (!(isPunctuationAt(j + 1))) {
					lineWidth = 0.0F + this.lines_width[j];
					nextIndex = j + 1;
				} else if (isPunctuationAt(j)) {
					nextIndex = j + 1;
					lineWidth = 0;
				} else {
					nextIndex = j - 1;
					--j;
					lineWidth = 0;
				}

				NoteLine localNoteLine = new NoteLine(this.context, new StringBuffer(TextUtils.substring(this.text, lineStart, j)), this.chapterIndex, lineStart, this.paint, maxWidth, this.fontHeight, this.lineHeight);

				this.lines.add(localNoteLine);
				++this.lineCount;

				lineStart = j;
				j = nextIndex;
			}
		}
		applyLayoutStyles();
		// The text is dropped once the lines exist; isPunctuationAt is only called during
		// splitting.
		this.text = null;
		this.lineCount = 0;
	}

	private void applyLayoutStyles() {
		float f1 = this.style.getCommFontSize();
		switch (this.layoutMode) {
			case 0:
				if (this.lines.isEmpty())
					break;
				for (Iterator iterator = this.lines.iterator(); iterator.hasNext(); ) {
					NoteLine localNoteLine = (NoteLine) iterator.next();
					float titleSize = this.style.getChapterTitleSize();
					this.style.getTheme();
					localNoteLine.addSpan(new TextRenderer(this.paint, titleSize));
					localNoteLine.focusIndex = 0;
					// Title lines are centred in the width left after both margins.
					localNoteLine.startX = (int) ((this.pageWidth - NoteStyle.leftMargin - NoteStyle.topMargin - localNoteLine.textWidth) / 2.0F);
				}
				break;
			case 1:
				if (this.lines.isEmpty())
					break;
				((NoteLine) this.lines.get(0)).focusIndex = 1;
				((NoteLine) this.lines.get(0)).startX = ((int) (f1 * 2.0F + NoteStyle.leftMargin));

				((NoteLine) this.lines.get(0)).topY = ((int) this.style.getParamsSpacing());
				break;
			case 2:
				if (this.lines.isEmpty())
					break;
				((NoteLine) this.lines.get(0)).startX = ((int) (f1 * NoteStyle.lineSpacingFactor + NoteStyle.leftMargin + 8.0F));

				((NoteLine) this.lines.get(0)).topY = ((int) this.style.getParamsSpacing());
		}
	}

	/**
	 * After this, getLines returns null.
	 */
	public final void recycle() {
		this.lines_width = null;
		this.paint = null;
		this.lines.clear();
		this.lines = null;
	}

	/**
	 * Only the stored indices change; the lines are not split again.
	 */
	public final void setPosition(int paramInt1, int paramInt2) {
		this.offsetX = 0;
		this.paragraphIndex = paramInt1;
		this.chapterIndex = paramInt2;
	}

	public final List getLines() {
		return this.lines;
	}
}
