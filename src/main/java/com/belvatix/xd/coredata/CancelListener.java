/*
 * Dismisses the CloudOperationBar owner's current dialog and clears the field; currentDialog must
 * be non-null when the button is tapped.
 */
package com.belvatix.xd.coredata;

import android.view.View;

class CancelListener implements View.OnClickListener {
    final CloudOperationBar owner;
    
    CancelListener(CloudOperationBar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        
        owner.currentDialog.dismiss();
        owner.currentDialog = null;
    }

}
