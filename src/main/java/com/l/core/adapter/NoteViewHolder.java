/*
 * Holds the five views of one note row, kept as its tag.
 */
package com.l.core.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NoteViewHolder {
	 TextView srcChars;
	 TextView time;
	 TextView title;
	 ImageView colorTag;
	 TextView noteChars;
}
