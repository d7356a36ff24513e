/*
 * Wrapper adapter that also acts as a SectionIndexer by passing all three calls on to the wrapped
 * adapter.
 */
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.widget.SectionIndexer;

class SectionIndexerAdapter extends AdapterWrapper implements SectionIndexer {

	SectionIndexer indexer;
	
	SectionIndexerAdapter(Context context, StickyListHeadersAdapter adapter) {
		super(context, adapter);
		// The cast throws ClassCastException at construction if the wrapped adapter is not a
		// SectionIndexer.
		indexer = (SectionIndexer)adapter;
	}

	@Override
	public int getPositionForSection(int section) {
		return indexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return indexer.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return indexer.getSections();
	}

}
