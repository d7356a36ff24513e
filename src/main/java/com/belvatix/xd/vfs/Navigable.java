/*
 * Navigation a displayer offers: an open check, going home, going to the parent, and a background
 * reload.
 */
package com.belvatix.xd.vfs;

public interface Navigable {

	boolean canOpen(String path);
	
	void goHome();
	
	void goParent();
	
	void loadInBackground();
}
