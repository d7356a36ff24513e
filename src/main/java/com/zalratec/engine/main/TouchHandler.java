/*
 * Dispatches touch steps for the reader engine by message code. Code 0 resets touch state, and
 * code 1 tries to start a text selection at the last touch point. Codes 2 and 3 redraw and show
 * the selection popup over the page view that the current view mode uses. The popup's vertical
 * offset is worked out before the code is checked, so it is computed for every message.
 */
package com.zalratec.engine.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class TouchHandler extends Handler {
    final HomeEngine engine;

    TouchHandler(HomeEngine engine) {
        super();
        this.engine = engine;
    }

    public final void handleMessage(Message message) {
        int popupOffsetY;
        super.handleMessage(message);
        // With screenHeight 1920: touchY 1850 gives -130 and stays; touchY 1900 gives -80, above
        // -120, so it becomes 1900-1920-120 = -140; touchY 50 gives -1930, below -1920, so it is
        // clamped to -1800.
        popupOffsetY = (int) this.engine.touchY - this.engine.screenHeight - 60;
        if (popupOffsetY > -120) {
            popupOffsetY = ((int) this.engine.touchY) - this.engine.screenHeight;
            popupOffsetY -= 120;
        }
        if (popupOffsetY < -this.engine.screenHeight) {
            popupOffsetY = (-this.engine.screenHeight) + 120;
        }
        switch (message.what) {
            case 0:
                this.engine.resetTouchState();
                return;
            case 1:
                // On success selection mode starts and page turning is blocked; on failure
                // dragging and turning are restored so a new long press can try again.
                if (this.engine.config.updateSelection(this.engine.touchX, this.engine.touchY)) {
                    this.engine.book.contentCursor.setShowExtra(true);
                    this.engine.book.contentCursor.render();
                    this.engine.refreshView();
                    this.engine.onSelectionStarted();
                    HomeEngine.readyToTurn = false;
                    return;
                }
                Log.e("tag", "长按初始化失败");
                this.engine.dragging = false;
                HomeEngine.readyToTurn = true;
                return;
            // Codes 2 and 3 differ only in the last show argument; view mode 0, 1 or 2 picks the
            // anchor view, and any other mode shows no popup.
            case 2:
                this.engine.book.contentCursor.render();
                this.engine.refreshView();
                this.engine.initPopup();

                if (this.engine.viewMode == 0) {
                    this.engine.popupMenu.show(this.engine.pageView, this.engine.screenWidth/2, popupOffsetY, 2, true);
                    return;
                } else if (this.engine.viewMode == 1) {
                    this.engine.popupMenu.show(this.engine.foldView, this.engine.screenWidth/2, popupOffsetY, 2, true);
                    return;
                } else if (this.engine.viewMode == 2) {
                    this.engine.popupMenu.show(this.engine.curlView, this.engine.screenWidth/2, popupOffsetY, 2, true);
                    return;
                } else {
                    return;
                }
            case 3:
                this.engine.book.contentCursor.render();
                this.engine.refreshView();
                this.engine.initPopup();

                if (this.engine.viewMode == 0) {
                    this.engine.popupMenu.show(this.engine.pageView, this.engine.screenWidth/2, popupOffsetY, 2, false);
                    return;
                } else if (this.engine.viewMode == 1) {
                    this.engine.popupMenu.show(this.engine.foldView, this.engine.screenWidth/2, popupOffsetY, 2, false);
                    return;
                } else if (this.engine.viewMode == 2) {
                    this.engine.popupMenu.show(this.engine.curlView, this.engine.screenWidth/2, popupOffsetY, 2, false);
                    return;
                } else {
                    return;
                }
            default:
        }
    }
}
