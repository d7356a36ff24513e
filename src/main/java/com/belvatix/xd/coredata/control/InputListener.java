/*
 * Callback that receives one text string as input.
 */
package com.belvatix.xd.coredata.control;

public interface InputListener {
    void onInput(String text);
}
