package com.vdisk.a.a;

/**
 * Stand-in for the cloud-disk SDK's sign-in dialog error.
 */
public class a_2 extends Exception {

	public a_2(String message) {
		super(message);
	}
}
