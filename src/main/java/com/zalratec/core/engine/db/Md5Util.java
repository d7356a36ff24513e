/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 upper-case hex digits, or null if
 * the platform has no MD5.
 */
package com.zalratec.core.engine.db;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能：MD5 Hash值生成
 * 
 */
public final class Md5Util {

	public static String md5Hex(String data) {
		try {
			final MessageDigest digest;
			digest = MessageDigest.getInstance("MD5");
			digest.update(data.getBytes());
			final byte[] bytes = digest.digest();
			final char digits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
					'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
			final char str[] = new char[bytes.length * 2];
			int k = 0;
			for (byte b : bytes) {
				// High nibble first: the unsigned shift plus the mask keeps negative bytes in
				// 0..15, so byte -1 gives FF.
				str[k++] = digits[b >>> 4 & 0xf];
				str[k++] = digits[b & 0xf];
			}
			return new String(str);
		} catch (final NoSuchAlgorithmException e) {
			return null;
		}
	}
}
