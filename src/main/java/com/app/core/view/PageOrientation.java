/*
 * Lists the two page layout orientations, vertical and horizontal.
 */
package com.app.core.view;

public enum PageOrientation {
	
	VERTICAL,
	
	HORIZONTAL
	
}
