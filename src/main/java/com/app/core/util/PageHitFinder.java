/*
 * Maps a touch point to a position through PageLookup and scans a list of CoreNoteEntry ranges,
 * returning the first entry in list order whose span contains that position.
 */
package com.app.core.util;

import com.l.core.bean.CoreNoteEntry;
import com.l.reader.content.PageLookup;

import java.util.ArrayList;
import java.util.Iterator;

public final class PageHitFinder {
	// 返回区间覆盖触点所在段落序号与字符序号的条目，没有则返回null
	public static CoreNoteEntry findItemAt(float x, float y, ArrayList items) {
		float pos[];

		// The position is recomputed with 2 only when the call with 0 yields one; its first two
		// elements are truncated to int indexes.
		if (PageLookup.computePosition(x, y, 0) != null) {
			pos = PageLookup.computePosition(x, y, 2);
		} else {
			return null;
		}
		
		int paramIndex = (int) pos[0];
		int charIndex = (int) pos[1];

		if (items != null && !items.isEmpty()) {
			Iterator itor = items.iterator();

			while (itor.hasNext()) {
				CoreNoteEntry ne = (CoreNoteEntry) itor.next();
				if (paramIndex >= ne.getParamStartIndex()) {
					if (ne.getParamStartIndex() == ne.getParamEndIndex()) {
						if (paramIndex == ne.getParamStartIndex()
								&& charIndex >= ne.getCharStartIndex()
								&& charIndex <= ne.getCharEndIndex()) {
							return ne;
						}
					} else if (ne.getParamStartIndex() < ne.getParamEndIndex()) {
						// Multi-paragraph ranges are inclusive at both ends: for paragraphs 3 to 5
						// with chars 10 and 4, touches at (3,12), (4,0) and (5,4) match, while
						// (3,9) does not.
						if ((paramIndex > ne.getParamStartIndex() && paramIndex < ne
								.getParamEndIndex())
								|| (paramIndex == ne.getParamStartIndex() && charIndex >= ne
										.getCharStartIndex())
								|| (paramIndex == ne.getParamEndIndex() && charIndex <= ne
										.getCharEndIndex())) {
							return ne;
						}
					}
				}
			}
		}

		return null;
	}
}
