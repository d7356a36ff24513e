/*
 * Note dialog outcome: 0 and empty text for cancel, 1 and typed text for confirm.
 */
package com.zalratec.engine.main;

public interface NoteCallback {
    void onResult(int result, String content);
}
