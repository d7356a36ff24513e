package com.vdisk.a.a;

/**
 * Stand-in for the cloud-disk SDK's error: a failed operation on the local cloud folder.
 */
public class b_2 extends Exception {

	public b_2(String message) {
		super(message);
	}
}
