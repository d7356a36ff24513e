package com.app.core.util;

/**
 * File and string digests of the FileCheck library.
 */
public class FileCheck {
	static public String FileDigest(String filename) { return com.app.core.natives.FileCheck.fileDigest(filename); }
	static public String StringMessageDigest(String message) { return com.app.core.natives.FileCheck.stringDigest(message); }
}
