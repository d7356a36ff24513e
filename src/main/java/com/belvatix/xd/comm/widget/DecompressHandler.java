/*
 * Turns message codes from the given looper into DecompressDialog calls: 0 shows the path in obj,
 * 1 refreshes progress, and 2 refreshes progress and then dismisses the dialog. Any other code is
 * ignored.
 */
package com.belvatix.xd.comm.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DecompressHandler extends Handler
{
    final DecompressDialog dialog;

    DecompressHandler(DecompressDialog decompressDialog, Looper looper)
    {
       super(looper);
       dialog = decompressDialog;
    }

    public void handleMessage(Message msg)
    {
       switch (msg.what)
       {
       default:
           break;
       case 0:
           dialog.showPath((String)msg.obj);
           return;
       // Code 2 shares the progress refresh with code 1 and then goes on to the dismiss below.
       case 1: case 2:
           dialog.updateProgress();
           if (msg.what != 2)
        	   break;
           dialog.dismiss();
       }
    }
}
