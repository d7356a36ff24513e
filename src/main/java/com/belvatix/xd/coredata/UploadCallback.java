/*
 * Listener given to OAuthDelegate by EntryActionsPanel; each of its four a methods has an empty
 * body, so whatever they report is ignored.
 */
package com.belvatix.xd.coredata;

import android.os.Bundle;

class UploadCallback implements com.vdisk.android.l {
    final EntryActionsPanel owner;

    UploadCallback(EntryActionsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(com.vdisk.a.a.a_2 error) {

    }

    @Override
    public void a(Bundle bundle) {

    }

    @Override
    public void a(com.vdisk.a.a.b_2 error) {

    }
}
