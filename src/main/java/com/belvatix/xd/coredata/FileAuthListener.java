/*
 * Callback object for the OAuthDelegate that FileEntryActions creates; each of the four overridden
 * methods has an empty body.
 */
package com.belvatix.xd.coredata;

import android.os.Bundle;

import com.vdisk.android.l;

class FileAuthListener implements l {
	final FileEntryActions owner;

	FileAuthListener(FileEntryActions owner) {
		this.owner = owner;
	}
	@Override
	public void a(com.vdisk.a.a.a_2 e) {
		
	}

	@Override
	public void a(com.vdisk.a.a.b_2 e) {
		
	}

	@Override
	public void a() {
		
	}

	@Override
	public void a(Bundle values) {

	}

	
}
