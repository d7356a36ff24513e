/*
 * View holder that keeps a header's TextView, stored as the header view's tag.
 */
package se.emilsjolander.stickylistheaders;

import android.widget.TextView;

class HeaderHolder {
	public TextView headerText;
	final ItemListAdapter adapter;
	HeaderHolder( ItemListAdapter adapter ) {
		this.adapter = adapter;
	}
}
