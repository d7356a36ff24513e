/*
 * Receives a chosen path as a single string.
 */
package com.belvatix.xd.vfs;

public interface PathCallback {

	void onPathChosen(String path);
}
