/*
 * Extracts only the user's selected archive entries off the UI thread for a DecompressDialog.
 * Selected files go straight into dialog.entries, with their compressed size added to totalSize,
 * while selected directories are expanded by collectFiles. The selected paths themselves,
 * directories included, are what extractFileArray receives and what writeToMediaLibrary is called
 * on afterwards.
 */
package com.belvatix.xd.comm.widget;

import android.os.Message;

import com.hu.p7zip.XDArchiveEntityInfo;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

class SelectedExtractThread extends Thread {
    final DecompressDialog dialog;
    private final HashSet selectedEntries;

    SelectedExtractThread(DecompressDialog dialog, HashSet selectedEntries) {
        this.dialog = dialog;
        this.selectedEntries = selectedEntries;
    }

    @Override
    public void run() {
        int i = 0;
        if (selectedEntries != null && selectedEntries.size() > 0) {
            // The path map is stored on the dialog before any directory reaches collectFiles.
            dialog.childrenByPath = dialog.uncompressMode.getArchiveEntityMap(dialog.archivePath);
            int j = 0;
            String files[] = new String[selectedEntries.size()];
            dialog.entries = new ArrayList<XDArchiveEntityInfo>();
            for (Iterator iterator = selectedEntries.iterator(); iterator.hasNext(); ) {
                XDArchiveEntityInfo xdArchiveEntityInfo = (XDArchiveEntityInfo) iterator.next();
                files[j] = xdArchiveEntityInfo.getPath();
                j++;
                if (xdArchiveEntityInfo.isDirectory()) {
                    dialog.collectFiles(xdArchiveEntityInfo, dialog.entries);
                } else {
                    dialog.entries.add(xdArchiveEntityInfo);
                    dialog.totalSize += xdArchiveEntityInfo.getCompressedSize();
                }
            }
            if (files.length > 0) {
                Message m = dialog.handler.obtainMessage();
                m.what = 0;
                // HashSet order is unspecified, so this is whichever selected path the iteration
                // produced first.
                m.obj = files[0];
                dialog.handler.sendMessage(m);
                dialog.uncompressMode.extractFileArray(dialog.archivePath, dialog.outputPath, files);
                int k = files.length;
                for (; i < k; i++) {
                    String entryPath = files[i];
                    dialog.writeToMediaLibrary(PathUtils.joinPath(dialog.outputPath, entryPath));
                }

            }
        }
        // Message 2 is posted even when the selection is null or empty, so the dialog always gets
        // its end signal.
        dialog.handler.sendEmptyMessage(2);
    }
}
