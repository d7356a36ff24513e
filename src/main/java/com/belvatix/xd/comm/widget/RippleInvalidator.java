/*
 * A Runnable that invalidates its RippleView so it redraws when the runnable runs.
 */
package com.belvatix.xd.comm.widget;

class RippleInvalidator implements Runnable
{
    final RippleView rippleView;

    RippleInvalidator(RippleView view)
    {
        rippleView = view;
    }

    public void run()
    {
        rippleView.invalidate();
    }
}
