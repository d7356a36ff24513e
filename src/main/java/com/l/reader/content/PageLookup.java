/*
 * Static helpers for locating positions. findNearestIndex is a nearest-value binary search over an
 * ascending float array. computePosition uses it twice, first over line bottoms and then over
 * character x edges, to map a touch point on the page held in BookState.instance.contentCursor to
 * a line and character, also passing the line found to TextSelectionShape. computeIndexPair
 * narrows that result to paragraph and offset.
 */
package com.l.reader.content;

import com.l.core.selection.TextSelectionShape;

import java.util.List;

public final class PageLookup {
    // Index of the entry of an ascending array nearest to cursor, -1 if none found
    public static int findNearestIndex(float[] target, float cursor) {
        int pos;
        int len = target.length;
        if (len == 0) {
            pos = -1;
        } else if (len != 1 && !(target[0] >= cursor)) {
            if (target[len - 1] <= cursor) {
                pos = len - 1;
            } else {
                int start = 0;
                int first = len - 1;
                // Each step checks the cursor against mid and its neighbours; strictly between two
                // adjacent entries the closer wins, ties going to the lower index, e.g. [10, 20,
                // 30] with 15 gives 5 against 5, so 0.
                while (start <= first) {
                    int mid = (start + first) / 2;
                    int left = mid - 1;
                    if (left < 0) {
                        left = 0;
                    }
                    int right = mid + 1;
                    if (right >= len) {
                        right = len - 1;
                    }
                    if (cursor == target[mid]) {
                        return mid;
                    }
                    if (cursor > target[left] && cursor < target[mid]) {
                        int nearest = ((double) (cursor - target[left])) <= ((double) (target[mid] - cursor)) ? left : mid;
                        return nearest;
                    }
                    if (cursor > target[mid] && cursor < target[right]) {
                        int nearest = ((double) (cursor - target[mid])) <= ((double) (target[right] - cursor)) ? mid : right;
                        return nearest;
                    }
                    if (cursor < target[mid]) {
                        first = mid - 1;
                    } else {
                        start = mid + 1;
                    }
                }
                pos = -1;
            }
        } else {
            pos = 0;
        }
        return pos;
    }

    // Maps a touch point to the nearest character of the shown page; with index 2 it yields paragraph and offset
    public static float[] computePosition(float x, float cursor, int index) {
        BookState bs = BookState.instance;
        TextSelectionShape tss = TextSelectionShape.getInstance();
        List<NoteLine> lines = (List) bs.contentCursor.getItems();
        if (lines == null || lines.isEmpty()) {
            return null;
        }
        // Each line's bottom, topY plus lineHeight, forms the ascending array searched with the
        // touch y.
        float[] rangleY = new float[lines.size()];
        for (int i = 0; i < rangleY.length; i++) {
            rangleY[i] = lines.get(i).topY + lines.get(i).lineHeight;
        }
        // Mode 0 returns null for touches below the last line's bottom and, further on, right of
        // the matched line's text.
        if (index == 0 && cursor > rangleY[lines.size() - 1]) {
            return null;
        }
        int rawPosition = findNearestIndex(rangleY, cursor);
        // The selection shape gets the matched line's index within the page.
        tss.setMode(rawPosition);
        float[] ot = new float[4];
        if (index == 0 && x > lines.get(rawPosition).startX + lines.get(rawPosition).textWidth) {
            return null;
        }
        float[] widths = lines.get(rawPosition).getPositions();
        float[] preCharcard;
        int mapPosition;
        int position;
        float myX;
        // Without stored positions, entry i is the right edge of character i, summed from startX;
        // startX 10 and widths [8, 8, 8] give [18, 26, 34], and x 24 picks 26, position 1.
        if (widths == null) {
            preCharcard = lines.get(rawPosition).getCharWidths();
            float[] widths2 = new float[preCharcard.length];
            widths2[0] = preCharcard[0] + lines.get(rawPosition).startX;
            for (int i2 = 1; i2 < preCharcard.length; i2++) {
                widths2[i2] = widths2[i2 - 1] + preCharcard[i2];
            }
            position = findNearestIndex(widths2, x);
            ot[0] = widths2[position];
            mapPosition = position;
            myX = ot[0];
        } else {
            // positions hold coordinate pairs, only the x values are used
            float[] wx = new float[widths.length / 2];
            for (int i4 = 0; i4 < wx.length; i4++) {
                wx[i4] = widths[i4 * 2];
            }
            position = findNearestIndex(wx, x);
            ot[0] = wx[position];
            preCharcard = lines.get(rawPosition).getCharWidths();
            myX = ot[0];
            // The position is clamped to the last character only for the width lookup; mode 2
            // still adds the unclamped position to the offset.
            mapPosition = position > preCharcard.length + (-1) ? preCharcard.length - 1 : position;
        }
        // ot[2] is the found x plus the width of that character.
        ot[2] = myX + preCharcard[mapPosition];
        // Mode 2 returns the paragraph index and the character offset (line start plus position);
        // other modes return x, line bottom, right x and line top.
        if (index == 2) {
            ot[0] = (float) lines.get(rawPosition).lineIndex;
            ot[1] = (float) (lines.get(rawPosition).getStartPos() + position);
        } else {
            ot[1] = lines.get(rawPosition).topY + lines.get(rawPosition).lineHeight;
            ot[3] = lines.get(rawPosition).topY;
        }
        return ot;
    }

    /**
     * Truncates the paragraph index and offset from mode 2 to ints.
     */
    public static int[] computeIndexPair(float x, float cursor) {
        float[] point = computePosition(x, cursor, 2);
        return new int[]{(int) point[0], (int) point[1]};
    }
}
