/*
 * Runs one category listing off the calling thread. It queries the controller's
 * FileCategoryLibrary for the controller's current category, turns each row into a FileBaseInfo,
 * sorts the list with the controller's comparator and hands it to the controller's listener.
 * Category, sort settings and listener are read from the controller at run time, so navigateTo
 * must have set a category first.
 */
package com.belvatix.xd.vfs;

import android.database.Cursor;
import android.provider.MediaStore;

import com.belvatix.util.FileUtils;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.FileBaseInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

class FileListingThread extends Thread {

    /* package */ FileListingThread(FileLoadController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        
        Cursor cursor = null;
        cursor = controller.categoryLibrary.query2(controller.category, controller.sortSettings.getSortOrder(), controller.sortSettings.isAscending());

        List dataList = new ArrayList();

        // An empty result skips both the loop and the sort; the listener still gets an empty list.
        if (cursor.moveToFirst()) {

            do {
                // Column 0 of the row is stored as the db id, which FileLoadController.updateFile
                // later matches against _ID.
                int id = cursor.getInt(0);

                File file;
                FileBaseInfo dataInfo;
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

                file = new File(path);
                // Rows whose path is a directory or no longer exists on disk are dropped; continue
                // inside the do-while still advances through moveToNext.
                if (file.isDirectory() || !file.exists()) {
                    continue;
                }
                try {
                    dataInfo = new FileBaseInfo(file);
                    dataInfo.setDbId(id);
                    dataInfo.setSource(1);

                    dataInfo.setName(FileUtils.getFileName(path));
                    dataInfo.setSuffix(FileUtils.getExtension(path));
                    dataInfo.setPath(path);
                    dataInfo.setParentPath(FileUtils.getParentPath(path));
                    dataInfo.setSize(file.length());
                    dataInfo.setModifyTime(file.lastModified());

                    if (controller.category == FileType.Document || controller.category == FileType.Ebook) {
                        dataInfo.setMimeType(Extras.DOCUMENT_MIME_TYPE);
                    } else if (controller.category == FileType.Picture) {
                        dataInfo.setMimeType(Extras.IMAGE_MIME_TYPE);
                    } else if (controller.category == FileType.Audio) {
                        // For Audio, the ALBUM_ID column is what goes into setDuration, while
                        // Video stores its DURATION column.
                        long aid = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                        dataInfo.setDuration(aid + "");
                        dataInfo.setMimeType(Extras.AUDIO_MIME_TYPE);
                    } else if (controller.category == FileType.Video) {
                        long aid = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        dataInfo.setDuration(aid + "");
                        dataInfo.setMimeType(Extras.VIDEO_MIME_TYPE);
                    } else if (controller.category == FileType.Other) {
                        ;
                    }
                    dataList.add(dataInfo);
                } catch (FileNotFoundException e1) {
                    continue;
                }
            } while (cursor.moveToNext());
            controller.sortFiles(dataList);
        }
        cursor.close();

        // The callback runs on this worker thread; if release() clears the listener before this
        // point, no callback is made.
        if (controller.listener != null) {
            controller.listener.onFinishedRequest(dataList);
        }
    }

    final FileLoadController controller;
}
