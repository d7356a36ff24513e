/*
 * Callback object handed to the OAuthDelegate that CollectionEntryActions creates; all four
 * overridden methods have empty bodies, so any call does nothing.
 */
package com.belvatix.xd.coredata;

import android.os.Bundle;

import com.vdisk.android.l;

class CollectionAuthListener implements l {
	final CollectionEntryActions owner;

	CollectionAuthListener(CollectionEntryActions owner) {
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
