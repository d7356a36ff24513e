/*
 * Runs on the UI thread after a load broadcast: closes the loading dialog first, then finishes
 * with a failure toast if the book has no pages, otherwise shows the page and its progress.
 */
package com.zalratec.engine.main;

import com.app.core.util.ToastUtil;

final class OpenBookTask implements Runnable {
    final EngineReceiver receiver;

  OpenBookTask(EngineReceiver engineReceiver) {
      this.receiver = engineReceiver;
  }

  public final void run() {
      this.receiver.engine.loadingDialog.dismiss();
    if (this.receiver.engine.book.getPages() == null || this.receiver.engine.book.getPages().isEmpty()){
      ToastUtil.showCenterToast(this.receiver.engine.getApplicationContext(), "打开该书籍失败");
        this.receiver.engine.finish();
        return;
    }
    this.receiver.engine.updateView();
      this.receiver.engine.processProgress();
  }
}
