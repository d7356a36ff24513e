/*
 * Progress callback for an extraction that copies each reported value into the DecompressDialog
 * and posts message 1; currentIndex counts the calls.
 */
package com.belvatix.xd.comm.widget;

import android.util.Log;

import com.hu.p7zip.XDUncompressMode;

class ExtractProgressCallback implements XDUncompressMode.ArchiveExtractCallBack {
    final DecompressDialog dialog;

    ExtractProgressCallback(DecompressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProcess(long p) {
        dialog.currentIndex++;
        dialog.doneSize = p;
        dialog.handler.sendEmptyMessage(1);
        // Integer.MAX_VALUE signals that extraction has completed
        if (p == Integer.MAX_VALUE) {
            Log.e("XDDecompressProgressDialog", "解压成功！！！！");
            // On completion doneSize is forced to totalSize so progress reads full, and message 2
            // follows message 1.
            dialog.doneSize = dialog.totalSize;
            dialog.handler.sendEmptyMessage(2);
        }
    }
}
