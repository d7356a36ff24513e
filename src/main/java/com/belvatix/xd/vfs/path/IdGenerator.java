/*
 * Builds IDs as a random UUID with hyphens removed and letters upper-cased, giving 32 hex
 * characters.
 */
package com.belvatix.xd.vfs.path;

import java.util.Locale;
import java.util.UUID;

/**
 * ID生成工厂
 */
public class IdGenerator {

	public static String generateId() {
		String uuid = UUID.randomUUID().toString().replace("-", "");
		return uuid.toUpperCase(Locale.getDefault());
	}

}
