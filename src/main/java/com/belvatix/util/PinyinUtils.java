package com.belvatix.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Sort key of a name: each Chinese character becomes the first letter of its pinyin, other
 * characters stay as they are (letters in lower case). "文档a.txt" gives "wda.txt".
 */
public class PinyinUtils {
	public static String toPinyinInitials(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// ASCII characters skip the lookup. Characters pinyin4j has no reading for come back
			// null and are kept, lowercased.
			String[] pinyin = c < 0x80 ? null : PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
				// For a character with several readings, only the first reading counts.
				sb.append(pinyin[0].charAt(0));
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}
}
