package com.vdisk.a.c;

/**
 * Stand-in for the cloud-disk SDK's app key pair; the local-folder replacement needs no keys.
 */
public class n {

	public n(String key, String secret) {
	}
}
