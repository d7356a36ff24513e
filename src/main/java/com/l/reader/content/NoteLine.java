/*
 * Lays out and paints one line of reader text along with its note marks. The constructor measures
 * the text straight away. draw measures it again, so that spans added through addSpan and the
 * current startX and topY are reflected. It then either lets a leading TextRenderer span draw the
 * text, or paints note boxes and underlines for this lineIndex before drawing the text over them.
 * layoutChars fills charWidths and positions, which drawNotes and drawUnderline read to place
 * marks. getRange clips a CoreRange to offsets within this line and sets hasNoteTag, which
 * drawUnderline later reads.
 */
package com.l.reader.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;

import com.l.core.bean.CoreRange;
import com.app.core.util.ResHelper;
import com.l.text.paint.HighlightStyle;
import com.l.text.paint.LayoutStyle;
import com.l.text.paint.PaintStyle;
import com.l.text.paint.DefaultPaintStyle;
import com.l.text.paint.TextRenderer;
import com.l.text.paint.TextSegment;

import java.util.ArrayList;
import java.util.List;

public final class NoteLine {
	/**
	 * Offset of the line's first character, in the same space as CoreRange start, end and mark
	 * positions; getRange compares ranges against it.
	 */
	private int startPos;
	/**
	 * Number of characters in text; getRange treats startPos + length as the end offset of the
	 * line.
	 */
	public int length;
    /**
     * Key used to look up this line's notes in both note managers and compared with CoreRange line
     * indices.
     */
    public int lineIndex;
    public float lineHeight;
    public float lineSpan;
    private int charCount;
	private StringBuffer text;
	private final List elements;
	private Paint paint;
	private float defaultTextSize;
    public float textWidth;
    public int startX;
    public int topY;
    private float maxWidth;
    public int focusIndex;
    private Context context;
    private float spacing;
    /**
     * Pairs of x and baseline y, one pair per character, in the order drawPosText expects; each
     * layoutChars call builds a new array.
     */
    private float[] positions;
    /**
     * Advance of each character, widened by any justification fill; one entry per character of
     * text.
     */
    private float[] charWidths;
    /**
     * Distance from topY down to the baseline, taken from the font's ascent plus leading.
     */
    private float baselineOffset;
    private int spanFlag;
    /**
     * Set by getRange when a plain note's mark falls on this line, which makes drawUnderline add
     * the tag bitmap; nothing in this class sets it back to false.
     */
    boolean hasNoteTag;
    private float underlineOffset;
    float[] spareArray;
    private final int stateInit = 1;
    private final int stateMeasured = 2;
    private final int stateLaidOut = 3;
    private final int stateDrawn = 4;
    private final int stateDone = 5;
    /**
     * Records which span measured the line in the last layoutChars: -1 none, 1 TextRenderer, 2
     * LayoutStyle, 3 TextSegment, 5 only highlight or default styles; draw paints the text with
     * its own paint only for -1 and 5.
     */
    private int segmentKind = -1;

	/**
	 * Keeps the application context rather than the caller's. It measures at once so that
	 * charWidths, positions and textWidth are filled before the first draw. Since elements is
	 * still empty at that point, the paint's own size is used, and the y values in positions rest
	 * on a topY of 0 until draw lays the line out again.
	 */
	public NoteLine(Context context, StringBuffer text, int lineIndex, int startPos, Paint Paint, float maxWidth, 
			float lineHeight, float lineSpan) {
        this.elements = new ArrayList();
        this.lineIndex = -1;
        this.startPos = 0;
        this.defaultTextSize = 0.0f;
        this.spanFlag = 0;
        this.length = 0;
        this.focusIndex = -1;
        this.maxWidth = 0.0f;
        this.startX = (int)NoteStyle.leftMargin;
        this.topY = 0;
        this.hasNoteTag = false;
        this.baselineOffset = 0.0f;
        this.underlineOffset = 0.0f;
        this.spareArray = null;
        this.context = context.getApplicationContext();
        this.text = text;
		this.length = this.text.length();
		this.charCount = this.length;
		this.paint = Paint;
        this.paint.setDither(true);
		// The paint's size on entry becomes the default that layoutChars goes back to around
		// styled runs, and it drives the two-text-size justification threshold.
		this.defaultTextSize = this.paint.getTextSize();
        this.maxWidth = maxWidth;
        if (this.text != null) {
            this.charWidths = new float[text.length()];
        }
        this.lineIndex = lineIndex;
        this.startPos = startPos;
        this.lineHeight = lineHeight;
        this.lineSpan = lineSpan;
        this.layoutChars();		
	}
	
	/**
	 * Clips each note to this line with getRange and paints it by type: 0 gets an underline plus
	 * an optional tag, 1 a translucent box, 2 a plain underline; other types and notes that miss
	 * the line draw nothing.
	 */
	private void drawNotes(Canvas canvas, ArrayList notes) {
        int size = notes.size();
        for(int i = 0; i < size; i++) {
            CoreRange n = (CoreRange)notes.get(i);
            int[] range = this.getRange(n);
            if(range != null) {
                switch(n.getType()) {
                    case 0:
                        this.drawUnderline(canvas, range, 0, n.getColor());
                        break;
                    case 1:
                        int color = n.getColor();
                        float left = 0.0f;
                        float right = 0.0f;
                        float top = 0.0f;
                        float bottom = 0.0f;
                        Paint paint = new Paint();
                        paint.setColor(color);
                        paint.setAntiAlias(true);
                        paint.setStrokeWidth(5.0f);
                        // Alpha 60 of 255 leaves the box see-through, so the text that draw paints
                        // afterwards stays visible through it.
                        paint.setAlpha(60);
                        if(this.positions == null) {
                            right = 0.0f;

                            int j;
                            for(j = range[0]; j < range[0] + range[1] + 1; ++j) {
                                right += this.charWidths[j];
                            }

                            left = 0.0f;

                            for(j = 0; j < range[0]; ++j) {
                                left += this.charWidths[j];
                            }

                            right += left;
                            top = (float)this.topY - this.lineHeight;
                            bottom = (float)this.topY;
                        } else {
                            // x of the first covered character, since positions holds x values at
                            // even indices.
                            left = this.positions[range[0] * 2 >= this.positions.length - 1?range[0] * 2 - 1:range[0] * 2];
                            // range[1] is an end offset, so a difference equal to length means the
                            // note covers the whole line.
                            if(range[1] - range[0] == this.length) {
                                if(left == NoteStyle.leftMargin) {
                                    // A line ending at least two text sizes short of maxWidth is
                                    // not stretched, so the box stops at the text; otherwise it
                                    // runs the full width. Example: maxWidth 600, textWidth 500
                                    // and defaultTextSize 30 leave a gap of 100, which is at least
                                    // 60, so right = leftMargin + 500.
                                    if(this.maxWidth > this.textWidth && this.maxWidth - this.textWidth >= 2.0f * this.defaultTextSize) {
                                        right = NoteStyle.leftMargin + this.textWidth;
                                    } else {
                                        right = NoteStyle.leftMargin + this.maxWidth;
                                    }
                                } else {
                                    right = (float)this.startX + this.maxWidth;
                                }
                            } else {
                                // x of the last covered character, range[1] - 1, clamped into the
                                // array; its width is added below. Example: range {2, 5} gives
                                // right = positions[8] + charWidths[4].
                                int k = (range[1] - 1) * 2;
                                if(k < 0) {
                                    k = 0;
                                } else if(k > this.positions.length - 1) {
                                    k = this.positions.length - 1;
                                }

                                int m = range[1] - 1;
                                if(m < 0) {
                                    m = 0;
                                } else if(m > this.charWidths.length - 1) {
                                    m = this.charWidths.length - 1;
                                }

                                right = this.positions[k] + this.charWidths[m];
                            }

                            // positions[1] is the baseline y, so the box is lineHeight tall and
                            // ends 8 pixels below the baseline.
                            top = this.positions[1] - this.lineHeight + 8.0f;
                            bottom = top + this.lineHeight;
                        }

                        canvas.drawRect(left, top, right, bottom, paint);
                    default:
                        break;
                    case 2:
                        this.drawUnderline(canvas, range, 2, n.getColor());
                }
            }
        }

	}

	/**
	 * Draws a 4-pixel line under the range, using the same left and right edge rules as the box in
	 * drawNotes. For kind 0 on a line flagged by getRange, it also draws the tag bitmap starting
	 * at the underline's right end, centred on it vertically.
	 */
	private void drawUnderline(Canvas canvas, int[] range, int kind, int color) {
		float left = 0.0f;
		float right = 0.0f;
        float ypos = 0.0f;
        Paint paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(4.0f);
        if (this.positions == null) {
            for(int x = range[0]; x < range[0] + range[1] + 1; x++) {
                right += this.charWidths[x];
            }

            for(int x = 0; x < range[0]; x++) {
                left += this.charWidths[x];
            }

            right += left;
            ypos = (float)this.topY + this.lineHeight - this.underlineOffset;
        } else {
            left = this.positions[range[0] * 2 == this.positions.length?range[0] * 2 - 1:range[0] * 2];
            if (range[1] - range[0] == this.length) {
                if (left == NoteStyle.leftMargin) {
                    if (this.maxWidth > this.textWidth && this.maxWidth - this.textWidth >= 2.0f * this.defaultTextSize) {
                        right = NoteStyle.leftMargin + this.textWidth;
                    } else {
                        right = NoteStyle.leftMargin + this.maxWidth;
                    }
                } else {
                    right = (float)this.startX + this.maxWidth;
                }
            } else {
                int x =	(range[1] - 1) * 2;
                if(x < 0) {
                    x = 0;
                }

                right = this.positions[x] + this.charWidths[range[1] - 1 >= 0?range[1] - 1:0];
            }

            // Baseline plus lineHeight minus underlineOffset puts the line at the font's descent.
            // Example: ascent -28, leading 0 and descent 7 give 35 - 28, so 7 pixels below the
            // baseline.
            ypos = this.positions[1] + this.lineHeight - this.underlineOffset;
        }

        canvas.drawLine(left, ypos, right, ypos, paint);
        if (kind == 0 && this.hasNoteTag) {
            Bitmap img = BitmapFactory.decodeResource(BookState.instance.context.getResources(), ResHelper.getDrawableId(this.context, "note_tag_img"));
            canvas.drawBitmap(img, right, ypos - (float)(img.getHeight() / 2), paint);
        }
    }

	/**
	 * Measures the line and fills charWidths and positions. The first TextRenderer, LayoutStyle or
	 * TextSegment in elements decides the metrics and stops the scan; a HighlightStyle or
	 * DefaultPaintStyle only counts if nothing else has set segmentKind yet.
	 */
	private void layoutChars() {
        // Reset on every call, including those from draw, so the HighlightStyle test below and the
        // default measuring start from a fresh state.
        this.segmentKind = -1;
        for (Object item : this.elements) {
            PaintStyle span = (PaintStyle)item;
            if (span instanceof TextRenderer) {
                this.segmentKind = 1;
                TextRenderer renderer = (TextRenderer)span;
                this.paint.setTextSize(renderer.getTextSize());
                this.paint.getTextWidths(this.text.toString(), this.charWidths);
                FontMetrics metrics = this.paint.getFontMetrics();
                // Both lineSpan and lineHeight become the full font height from ascent plus
                // leading down to descent. Example: ascent -28, leading 0 and descent 7 give 35,
                // with baseline and underline offsets of 28.
                this.lineSpan = Math.abs(metrics.ascent + metrics.leading - metrics.descent);
                this.lineHeight = Math.abs(metrics.ascent + metrics.leading - metrics.descent);
                this.baselineOffset = Math.abs(metrics.ascent + metrics.leading);
                this.underlineOffset = Math.abs(metrics.ascent + metrics.leading);
                break;
            }
            if (span instanceof LayoutStyle) {
                this.segmentKind = 2;
                LayoutStyle layout = (LayoutStyle)span;
                this.paint.setColor(layout.lineColor);
                this.paint.setTextSize(layout.spacingValue);
                FontMetrics styledMetrics = this.paint.getFontMetrics();
                this.lineSpan = Math.abs(styledMetrics.ascent + styledMetrics.leading - styledMetrics.descent);
                this.baselineOffset = Math.abs(styledMetrics.ascent + styledMetrics.leading);
                // Characters from layout.position up to layout.length get the styled size, those
                // before and after them defaultTextSize; the rest of the line is copied in at index m.
                String s = this.text.substring(layout.position, layout.length);
                float[] styledWidths = new float[layout.length - layout.position];
                // getTextWidths returns how many widths it wrote, so m is the offset just past the
                // styled run.
                int m = layout.position + this.paint.getTextWidths(s, 0, layout.length - layout.position, styledWidths);
                // Back to the default size for the unstyled text before and after the run; the
                // paint keeps this size afterwards.
                this.paint.setTextSize(this.defaultTextSize);
                this.paint.getTextWidths(this.text.toString(), 0, layout.position, this.charWidths);
                System.arraycopy(styledWidths, 0, this.charWidths, layout.position, m - layout.position);
                float[] restWidths = new float[this.text.length() - m];
                String s2 = this.text.substring(m, this.text.length());
                int restCount = this.paint.getTextWidths(s2, restWidths);
                FontMetrics defaultMetrics = this.paint.getFontMetrics();
                // Line height and underline offset come from the default size, while lineSpan and
                // baselineOffset above come from the styled size.
                this.lineHeight = Math.abs(defaultMetrics.ascent + defaultMetrics.leading - defaultMetrics.descent);
                this.underlineOffset = Math.abs(defaultMetrics.ascent + defaultMetrics.leading);
                System.arraycopy(restWidths, 0, this.charWidths, m, restCount);
                break;
            }
            if (span instanceof TextSegment) {
                // A TextSegment only sets segmentKind; charWidths keep whatever the previous
                // measurement wrote.
                this.segmentKind = 3;
                break;
            }
            // Only marks the line for default measuring; a later TextRenderer, LayoutStyle or
            // TextSegment in elements still overrides it.
            if ((span instanceof HighlightStyle || span instanceof DefaultPaintStyle) && this.segmentKind == -1) {
                this.segmentKind = 5;
            }
        }

        // no span measured the text, so measure it with the default paint
        if(this.segmentKind == 5 || this.segmentKind == -1) {
            this.paint.getTextWidths(this.text.toString(), this.charWidths);
            FontMetrics metrics = this.paint.getFontMetrics();
            this.lineSpan = Math.abs(metrics.ascent + metrics.leading - metrics.descent);
            this.lineHeight = Math.abs(metrics.ascent + metrics.leading - metrics.descent);
            this.baselineOffset = Math.abs(metrics.ascent + metrics.leading);
            this.underlineOffset = Math.abs(metrics.ascent + metrics.leading);
        }

        // textWidth is summed before any fill is added, so it stays the natural width of the text
        // that the edge rules in drawNotes compare against.
        this.textWidth = 0.0f;
        int count = this.charWidths.length;
        if(count + 0 > this.charWidths.length) {
            count += this.charWidths.length - (count + 0);
        }

        for(int x = 0; x < count + 0; ++x) {
            this.textWidth += this.charWidths[x];
        }

        float spare = this.maxWidth - this.textWidth;
        float fillWidth = 0.0f;
        int n = this.charWidths.length;
        // Lines within two text sizes of maxWidth are justified. The spare width is shared over
        // the n - 1 gaps and added to every character's width. Example: maxWidth 300, textWidth
        // 290, defaultTextSize 20 and 11 characters give a spare of 10, under 40, so each
        // character gains 1.0. A one-character line divides by 1.
        if(this.maxWidth > this.textWidth && spare < 2.0f * this.defaultTextSize) {
            fillWidth = spare / (float)(n - 1 == 0?1:n - 1);
        }

        this.positions = new float[n * 2];
        // Every character shares one baseline y taken from the current topY, which is why draw
        // lays the line out again after the caller has positioned it.
        float left = this.topY + this.baselineOffset;
        float px = (float)this.startX;

        for(int x = 0; x < n; ++x) {
            this.positions[x * 2] = px;
            this.positions[x * 2 + 1] = left;
            this.charWidths[x] += fillWidth;
            px += this.charWidths[x];
        }
    }

	public final int getStartPos() {
		return this.startPos;
	}

	/**
	 * Copies colour and skew from the caller's paint, then measures again so that spans added
	 * since the last call, and the current startX and topY, are reflected in positions.
	 */
	public final void draw(Canvas canvas, Paint p) {
		int sx = this.startX;
		int sy = this.topY;
        this.paint.setColor(p.getColor());
        this.paint.setTextSkewX(p.getTextSkewX());
        this.layoutChars();
        this.topY = sy;
        this.startX = sx;
        // When the first span is a TextRenderer, it draws the text and the method returns before
        // any notes are painted.
        if(!this.elements.isEmpty()) {
            PaintStyle pe = (PaintStyle)this.elements.get(0);
            if(pe instanceof TextRenderer) {
                TextRenderer tx = (TextRenderer)pe;
                if(this.positions != null) {
                    tx.drawPosText(canvas, this.text.toString(), this.positions);
                } else {
                    float ny = (float)sy + this.baselineOffset;
                    tx.drawText(canvas, this.text.toString(), sx, ny);
                }

                return;
            }
        }

        // Notes are painted before the text so the translucent boxes sit beneath it; the two
        // managers are consulted in turn, both keyed by lineIndex.
        ArrayList pageNotes = BookNoteManager.getInstance().getNotesForPage(this.lineIndex);
        if(pageNotes != null && !pageNotes.isEmpty()) {
            this.drawNotes(canvas, pageNotes);
        }

        ArrayList lineNotes = (ArrayList)NoteManager.getInstance().getNotesByLine().get(this.lineIndex);
        if(lineNotes != null && !lineNotes.isEmpty()) {
            this.drawNotes(canvas, lineNotes);
        }

        // For the other span kinds, this paint draws no text.
        if(this.segmentKind == 5 || this.segmentKind == -1) {
            if(this.positions != null) {
                canvas.drawPosText(this.text.toString(), this.positions, this.paint);
            } else {
                float ny2 = (float)sy + this.baselineOffset;
                canvas.drawText(this.text.toString(), (float)sx, ny2, this.paint);
            }
        }

	}
	
	/**
	 * Because && binds tighter than ||, an existing span is removed when the new span's class name
	 * ends with its class name and the positions match, or whenever the lengths match, whatever
	 * the class. The new span is always appended, so it is first in elements only if elements was
	 * empty.
	 */
	public final void addSpan(PaintStyle pe) {
        for(int i = 0; i < this.elements.size(); ++i) {
            PaintStyle span = (PaintStyle)this.elements.get(i);
            if(pe.getClass().getName().endsWith(span.getClass().getName()) && pe.position == span.position || pe.length == span.length) {
                this.elements.remove(i);
            }
        }

        this.elements.add(pe);
    }

	// Part of the range that falls on this line, as offsets into the line text, or null.
	public final int[] getRange(CoreRange range) {
		int[] data = (int[])null;
		if(range != null) {
			// A range starting at or after the line's end offset, or ending before its start,
			// misses the line.
			if(range.getStart() >= this.startPos + this.length || range.getEnd() < this.startPos) {
				return data;
			}

			data = new int[2];
			// Example with startPos 100 and length 20: range 90..130 gives {0, 20}, 105..112 gives
			// {5, 12}, 90..110 gives {0, 10} and 110..130 gives {10, 20}.
			if(this.startPos >= range.getStart() && this.startPos + this.length <= range.getEnd()) {
				data[0] = 0;
				data[1] = this.length;
			} else if(range.getStart() >= this.startPos && range.getEnd() <= this.startPos + this.length) {
				data[0] = range.getStart() - this.startPos;
				data[1] = data[0] + range.getEnd() - range.getStart();
				// Returns early, so a range lying wholly inside the line never sets hasNoteTag.
				return data;
			} else if(range.getStart() <= this.startPos && range.getEnd() < this.startPos + this.length) {
				data[0] = 0;
				data[1] = range.getEnd() - this.startPos;
			} else {
				if(range.getStart() <= this.startPos || range.getEnd() <= this.startPos + this.length) {
					return (int[])null;
				}

				data[0] = range.getStart() - this.startPos;
				data[1] = this.length;
			}

            // A plain note on this lineIndex whose mark position lies within the line flags the
            // line, so drawUnderline adds the tag image.
            if(range.getType() == NoteManager.KIND_PLAIN && this.lineIndex == range.getLineIndex()) {
                if(range.getMarkPos() >= this.startPos && range.getMarkPos() <= this.startPos + this.length) {
                    this.hasNoteTag = true;
                }
            }

            return data;
		}

		return (int[])null;
	}

    /**
     * Returns the array itself, which layoutChars overwrites in place on each call.
     */
    public final float[] getCharWidths() {
        return this.charWidths;
    }

    /**
     * Returns the current array; the next layoutChars call replaces it with a new one.
     */
    public final float[] getPositions() {
        return this.positions;
    }

    @Override
    public final String toString() {
        return this.text.toString();
    }

}
