/*
 * Translates menu action codes into reader engine calls and redraws after each change. Codes 0 to
 * 6 pick a theme, and 20 to 25 step chapters, reapply the common font size, reset the turn or open
 * search. Codes 50 to 255 jump to an index, and every other code is ignored.
 */
package com.zalratec.engine.main;

import com.zalratec.engine.view.MenuCallback;

final class EngineActionListener implements MenuCallback {
    final HomeEngine engine;

    EngineActionListener(HomeEngine engine) {
        this.engine = engine;
    }

    @Override public final void onMenuAction(int action) {
        if (action >= 0 && action <= 6) {
            engine.book.contentCursor.setTheme(action);
            engine.refreshView();
        } else {
            switch (action) {
                case 20:
                    engine.book.nextChapter();
                    engine.book.prepareTurn(0);
                    engine.refreshView();
                    break;
                case 21:
                    engine.book.prevChapter();
                    engine.book.prepareTurn(0);
                    engine.refreshView();
                    break;
                case 22:
                    engine.book.setTextSize(engine.settings.getCommFontSize());
                    engine.refreshView();
                    break;
                case 23:
                    engine.book.setTextSize(engine.settings.getCommFontSize());
                    engine.refreshView();
                    break;
                case 24:
                    engine.book.prepareTurn(0);
                    engine.refreshView();
                    break;
                case 25:
                    engine.setSearch();
                    break;
            }
            // Every code outside 0 to 6 reaches this check, but only 50 to 255 pass; the code
            // itself is the index, so action 60 calls gotoIndex(60).
            if (action >= 50 && action <= 255) {
                engine.gotoIndex(action);
            }
        }
    }
}
