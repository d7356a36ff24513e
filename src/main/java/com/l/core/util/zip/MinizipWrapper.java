/*
 * Wraps the native ReadEngine.extractEntry call, passing book_name, zip_name and pwd_char through
 * and returning its string result.
 */
package com.l.core.util.zip;

public class MinizipWrapper {

	// 第一个参数为空时不调用本地方法，直接返回null
	public static String compress(String book_name, String zip_name,
			String pwd_char, String book_id) {
		if (book_name != null && !"".equals(book_name)) {
			return compressEntry(book_name, zip_name, pwd_char, book_id);
		} else {
			return null;
		}
	}
	
	private static String compressEntry(String book_name, String zip_name,
			String pwd_char, String book_id) { return com.app.core.natives.ReadEngine.extractEntry(book_name, zip_name, pwd_char); }
}
