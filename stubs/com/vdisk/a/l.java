package com.vdisk.a;

import java.util.List;

/**
 * Stand-in for the cloud-disk SDK's entry: a = bytes, d = is a folder, e = modified (RFC 1123),
 * g = path, j = mime type, r = children when listed.
 */
public class l {

	public long a;
	public boolean d;
	public String e;
	public String g;
	public String j;
	public List r;

	/** The file name. */
	public String a() {
		int s = g.lastIndexOf('/');
		return g.substring(s + 1);
	}

	/** The parent path, ending in "/". */
	public String b() {
		int s = g.lastIndexOf('/');
		return s < 0 ? "/" : g.substring(0, s + 1);
	}
}
