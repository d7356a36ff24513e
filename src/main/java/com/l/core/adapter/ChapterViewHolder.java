/*
 * Holds the views of one chapter row, kept as its tag.
 */
package com.l.core.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ChapterViewHolder {
	 TextView pageNum;
	 TextView title;
	 ImageView tag;
}
