/*
 * Caches the title TextView of one section row for GroupSectionAdapter.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.TextView;

class SectionViewHolder {

	TextView labelView;
}
