/*
 * Acts on a book-loading broadcast unless the activity is already finishing. Code 101 reports
 * failure and closes, 99 builds the page view and opens the book on the UI thread, and 103 calls
 * setFullChapter(1).
 */
package com.zalratec.engine.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.core.util.ToastUtil;
import com.app.core.view.PageTurnView;

final class EngineReceiver extends BroadcastReceiver {
    final HomeEngine engine;

    EngineReceiver(HomeEngine engine) {
        super();
        this.engine = engine;
    }

    public final void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 101, so a broadcast without a code is treated as a failure.
        int intExtra = intent.getIntExtra("HandleMessage", 101);
        if (!engine.isFinishing()) {
            if (intExtra == 101) {
                ToastUtil.showCenterToast(this.engine.getApplicationContext(), "打开该书籍失败");
                this.engine.canSaveBook = false;
                this.engine.finish();
            } else if (intExtra == 99) {
                this.engine.canSaveBook = true;
                this.engine.pageView = new PageTurnView(this.engine.book);
                this.engine.runOnUiThread(new OpenBookTask(this));
            } else if (intExtra == 103) {
                this.engine.book.setFullChapter(1);
            }
        }
    }
}
