/*
 * Holds the three text views of one bookmark row, kept as its tag.
 */
package com.l.core.adapter;

import android.widget.TextView;

final class MarkViewHolder {
	 TextView content;
	 TextView time;
	 TextView title;
}
