/*
 * Holds layout sizes, colours, flags and limits as public mutable statics shared across the
 * process. In the code shown, NoteLine reads leftMargin for its start x and highlight edges, and
 * NoteManager gives new notes colorHighlight. Changing a field affects every reader of it from
 * then on.
 */
package com.l.reader.content;

import android.graphics.Color;

public final class NoteStyle {
	public static float noteBoxHeight = 48.0F;
    public static float noteBoxWidth = 60.0F;
    /**
     * NoteLine casts this to int for startX but compares positions with the float value, so the
     * whole-line edge test in drawNotes matches only while it is a whole number.
     */
    public static float leftMargin = 40.0F;
    public static float topMargin = 40.0F;
    public static float gapSize = 20.0F;
    public static float extraOffset = 0.0F;
    public static float bottomMargin = 40.0F;
    public static float tagPadding = 10.0F;
    public static float shiftX = 0.0F;
    public static float shiftY = 0.0F;
    public static float lineSpacingFactor = 1.7F;
    public static float rowHeight = 42.0F;
    public static float tagWidth = 30.0F;
    public static float tagHeight = 30.0F;
    /**
     * Each colour is the ARGB int that Color.parseColor returns when the class is initialised.
     */
    public static int colorPrimary = Color.parseColor("#669900");
    public static int colorGrey = Color.parseColor("#AEB7B5");
    public static int colorBlue = Color.parseColor("#0099cc");
    public static int colorAccent = Color.parseColor("#669900");
    public static int colorBlueUpper = Color.parseColor("#0099CC");
    public static int colorBlack = Color.parseColor("#000000");
    public static int colorHighlight = Color.parseColor("#0099cc");
    public static int colorPurple = Color.parseColor("#9933cc");
    public static int colorOlive = Color.parseColor("#669900");
    public static int colorOrange = Color.parseColor("#FF8800");
    public static boolean showNoteTags = true;
    public static boolean showUnderlines = true;
    public static int maxLines = 10;
    public static int maxNotes = 10;
    public static int cacheSize = 10;
    public static int dividerHeight = 30;
}
