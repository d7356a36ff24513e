/*
 * Gathers the path of each selected entry, in map iteration order, and passes the list with the
 * owner's handler to vdiskClient.selectPaths. It then dismisses and clears the owner's current
 * dialog.
 */
package com.belvatix.xd.coredata;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConfirmPathsListener implements View.OnClickListener {
    final CloudOperationBar owner;
    
    ConfirmPathsListener(CloudOperationBar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        
        Iterator itr = owner.entries.keySet().iterator();

        if (itr != null) {
            List<String> paths = new ArrayList<String>();

            while (itr.hasNext()) {
                int key = (Integer) itr.next();
                paths.add(((FileBaseInfo) owner.entries.get(key)).getPath());
            }
            
            // An empty selection still reaches selectPaths, with an empty list, and the dialog is
            // closed afterwards either way.
            owner.vdiskClient.selectPaths(owner.handler, paths);
        }
        
        owner.currentDialog.dismiss();
        owner.currentDialog = null;
    }

}
