/*
 * Each run lowers the engine's press counter; at zero or below, with the finger still down and
 * unmoved and no drag yet, it flags dragging and sends message 1 so a long press starts a
 * selection.
 */
package com.zalratec.engine.main;

final class CountdownTask implements Runnable {
    final HomeEngine engine;
    CountdownTask(HomeEngine engine) {
        this.engine = engine;
    }
    public final void run() {
        this.engine.pressCount--;
        if (!this.engine.dragging) {
            if ((this.engine.pressCount <= 0 && !this.engine.touchEnded && !this.engine.hasMoved)) {
                this.engine.dragging = true;
                this.engine.handler.sendEmptyMessage(1);
                return;
            }
            this.engine.dragging = false;
        }
    }
}
