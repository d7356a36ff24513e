/*
 * Applies result messages for a CloudOperationBar. Each message carries an Integer status in obj,
 * and only what 0 is acted on. Status 51 either deletes the local file whose path matches the
 * bundle's "path" and updates its list item, or, with arg1 1, ends the batch. Status 50 applies a
 * new path from the bundle to the selected entry.
 */
package com.belvatix.xd.coredata;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvatix.util.PinyinUtils;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.Iterator;

class FileOpResultHandler extends Handler {
    final CloudOperationBar owner;

    FileOpResultHandler(CloudOperationBar owner) {
        super();
        this.owner = owner;

    }

    @Override
    public void handleMessage(Message msg) {

        // obj must be a non-null Integer for every message, since it is unboxed before what is
        // checked.
        int statusCode = (Integer) msg.obj;

        switch (msg.what) {
        case 0:

            // Status 17 is accepted and ignored.
            if (statusCode == 17) {

            } else if (statusCode == 51) {

                if (msg.arg1 == 0) {

                    String path = msg.getData().getString("path");
                    Iterator itr = owner.entries.keySet().iterator();

                    if (itr != null) {

                        while (itr.hasNext()) {
                            int key = (Integer) itr.next();
                            FileBaseInfo entry = (FileBaseInfo) owner.entries.get(key);
                            // Only the first entry whose path equals the reported path is handled:
                            // its file is deleted locally and its list item replaced.
                            if (path != null && path.equals(entry.getPath())) {

                                owner.fileManager.deleteEntry(entry);
                                owner.host.getFragmentCallback().replaceSong(
                                        key, entry);
                                break;
                            }
                        }
                    }
                }

                if (msg.arg1 == 1) {

                    // With arg1 1 the selection is emptied before refresh, the action mode is
                    // closed and a toast is shown.
                    owner.entries.clear();
                    owner.host.refreshSelection();
                    owner.host.finishActionMode();

                    Toast.makeText(owner.context, "删除成功.", Toast.LENGTH_SHORT)
                            .show();
                }

            } else if (statusCode == 50) {

                // Needs a non-empty map and uses its first key. Path, name, pinyin key and parent
                // come from the bundle path, while realPath stays unchanged; the map is cleared
                // only after refresh and finishActionMode.
                int key = (Integer) owner.entries.keySet().iterator().next();
                FileBaseInfo entry = (FileBaseInfo) owner.entries.get(key);
                String path = msg.getData().getString("path");

                entry.setPath(path);
                entry.setName(PathUtils.getFileName(path));
                entry.setNamePinyinKey(PinyinUtils.toPinyinInitials(entry.getName()));
                entry.setParentPath(PathUtils.getParentPath(path));

                owner.host.getFragmentCallback().insertSong(key,
                        (FileBaseInfo) owner.entries.get(key));
                owner.host.refreshSelection();
                owner.host.finishActionMode();
                owner.entries.clear();

                Toast.makeText(owner.context, "重名命成功.", Toast.LENGTH_SHORT)
                        .show();
            }

            break;
        default:
            break;
        }
    }
}
