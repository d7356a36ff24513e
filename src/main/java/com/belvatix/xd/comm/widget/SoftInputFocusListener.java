/*
 * The focus listener that DialogController.setView attaches to the content view. On any focus
 * change, gained or lost, it sets the dialog window's soft input mode and toggles the soft
 * keyboard through the input method service.
 */
package com.belvatix.xd.comm.widget;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftInputFocusListener implements View.OnFocusChangeListener
{
    final DialogController controller;

    SoftInputFocusListener(DialogController dialogController)
    {
        controller = dialogController;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        controller.window.setSoftInputMode(5);
        ((InputMethodManager)controller.builder.context.getSystemService("input_method")).toggleSoftInput(3, 1);
    }
}
