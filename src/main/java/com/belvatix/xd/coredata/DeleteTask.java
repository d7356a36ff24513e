/*
 * Background thread that deletes each selected entry with the panel's deleteRecursive and reports
 * through the panel's handler, which applies the results on the UI thread. For each entry it sends
 * a 273 toast message, plus a 274 message carrying the entry and its key on success. After the
 * loop a single 275 message ends the operation.
 */
package com.belvatix.xd.coredata;

import android.os.Message;

import java.util.Iterator;

class DeleteTask extends Thread {
    final DeleteConfirmListener owner;

    DeleteTask(DeleteConfirmListener deleteConfirmListener) {
        super();
        this.owner = deleteConfirmListener;
    }

    @Override
    public void run() {

        // The map is read off the UI thread; ActionHandler clears it only on 275, which is queued
        // after every per-entry message, so the loop never sees a cleared map.
        Iterator itr = owner.owner.entries.keySet().iterator();

        if (itr != null) {

            while (itr.hasNext()) {
                int key = (Integer) itr.next();
                FileBaseInfo entry = (FileBaseInfo) owner.owner.entries.get(key);

                if (owner.owner.deleteRecursive(entry)) {
                    // show toast
                    Message msg = owner.owner.handler.obtainMessage();
                    msg.what = 273;
                    msg.obj = "删除成功";
                    owner.owner.handler.sendMessage(msg);

                    // update entry
                    msg = owner.owner.handler.obtainMessage();
                    msg.what = 274;
                    msg.obj = entry;
                    msg.arg1 = key;
                    owner.owner.handler.sendMessage(msg);

                } else {
                    Message msg = owner.owner.handler.obtainMessage();
                    msg.what = 273;
                    msg.obj = "操作失败";
                    owner.owner.handler.sendMessage(msg);
                }
            }
        }

        // delete done
        Message msg = owner.owner.handler.obtainMessage();
        msg.what = 275;
        owner.owner.handler.sendMessage(msg);
    }
}
