package com.vdisk.a.c;

/**
 * Stand-in for the cloud-disk SDK's session access type.
 */
public enum q {
	VDISK
}
