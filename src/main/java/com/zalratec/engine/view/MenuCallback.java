/*
 * Receives each of the menu's actions as one integer code.
 */
package com.zalratec.engine.view;

public interface MenuCallback {
	public void onMenuAction(int type);
}
