package com.belvatix.xd.home.main;

import android.content.Intent;
import android.view.View;

import com.zalratec.core.engine.db.CoreDBHistory;

/**
 * Opens a history entry in the reader by passing its stored file path.
 */
class HistoryOpenListener implements View.OnClickListener {
    final _BookFrag fragment;
    private final CoreDBHistory history;

    HistoryOpenListener(_BookFrag frag, CoreDBHistory history) {
        this.fragment = frag;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        String path = this.history.getBookpath();
        // The reader is named by class name: it is built with the e-book reader's part.
        Intent intent = new Intent().setClassName(this.fragment.getActivity(), "com.zalratec.engine.main.HomeEngine");
        // The reader activity reads the book path from this extra key, so the key must match on
        // both sides.
        intent.putExtra("engine4_book_path", path);
        this.fragment.startActivity(intent);
    }
}
