/*
 * Runs full-archive extraction off the UI thread for a DecompressDialog, reading and writing the
 * dialog's fields directly. It lists the archive's entries, keeps the non-directory ones in
 * dialog.entries and adds their compressed sizes to dialog.totalSize. It then posts message 0 with
 * the first file's path and extracts everything into outputPath. Each extracted file is registered
 * through writeToMediaLibrary, and message 2 is posted last.
 */
package com.belvatix.xd.comm.widget;

import android.os.Message;
import android.util.Log;

import com.hu.p7zip.XDArchiveEntityInfo;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ArchiveExtractThread extends Thread {
    final DecompressDialog dialog;

    ArchiveExtractThread(DecompressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {

        // A null list is tolerated: entries stays empty, no message 0 is sent, extraction still
        // runs and message 2 still follows.
        List list = dialog.uncompressMode.getArchiveEntities(dialog.archivePath);
        XDArchiveEntityInfo xdArchiveEntityInfo ;
        dialog.entries = new ArrayList<XDArchiveEntityInfo>();
        if (list != null) {
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                xdArchiveEntityInfo = (XDArchiveEntityInfo) iterator.next();
                if (!xdArchiveEntityInfo.isDirectory()) {
                    // totalSize is added to, not reset, so it must start at zero for the sum to
                    // cover just this archive.
                    dialog.totalSize += xdArchiveEntityInfo.getCompressedSize();
                    dialog.entries.add(xdArchiveEntityInfo);
                }
            }
        }
        if (!dialog.entries.isEmpty()) {
            Message message = dialog.handler.obtainMessage();
            message.what = 0;
            message.obj = ((XDArchiveEntityInfo) dialog.entries.get(0)).getPath();
            dialog.handler.sendMessage(message);
        }
        Log.e("XDDecompressProgressDialog", "total compressed size : " + dialog.totalSize);

        dialog.uncompressMode.extractArchive(dialog.archivePath, dialog.outputPath, null);
        if (list != null) {
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                xdArchiveEntityInfo = (XDArchiveEntityInfo) iterator.next();
                if (!xdArchiveEntityInfo.isDirectory()) {
                    dialog.writeToMediaLibrary(PathUtils.joinPath(dialog.outputPath, xdArchiveEntityInfo.getPath()));
                }
            }
        }
        dialog.handler.sendEmptyMessage(2);
    }
}
