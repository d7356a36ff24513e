/*
 * Colours comments, strings and keywords with one regular expression per syntax. init has to run
 * after SyntaxRegistry.init, because it reads the syntaxes loaded there. setLanguage then picks
 * the pattern for an extension, and highlight adds a colour span for each match in a range.
 */
package com.belvatix.xd.modle.codefile;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours comments, strings and keywords of the language set by setLanguage (a file extension),
 * using the syntaxes in SyntaxRegistry. An unknown language leaves the text as it is.
 */
public class XDHighlight {
	static final int COMMENT_COLOR = 0xFF3F7F5F;
	static final int STRING_COLOR = 0xFF2A00FF;
	static final int KEYWORD_COLOR = 0xFF7F0055;

	private static final Map<Map<String, String>, Pattern> patterns = new HashMap<Map<String, String>, Pattern>();

	private Pattern pattern;

	/** Builds one pattern per registered syntax: group 1 comments, group 2 strings, group 3 keywords. */
	public static void init() {
		patterns.clear();
		for (Map<String, String> syntax : SyntaxRegistry.byExtension.values()) {
			// Several extensions map to the same syntax map, and that map needs only one pattern.
			if (patterns.containsKey(syntax))
				continue;
			StringBuilder comment = new StringBuilder();
			String block = syntax.get("block");
			if (block != null && block.split("\\s+").length == 2) {
				String[] b = block.split("\\s+");
				// An unclosed block comment runs to the end of the text through \z.
				comment.append(Pattern.quote(b[0])).append("[\\s\\S]*?(?:").append(Pattern.quote(b[1])).append("|\\z)");
			}
			String line = syntax.get("line");
			if (line != null && line.length() > 0)
				comment.append(comment.length() > 0 ? "|" : "").append(Pattern.quote(line)).append("[^\\n]*");
			StringBuilder string = new StringBuilder();
			String quotes = syntax.get("string");
			if (quotes != null)
				for (char q : quotes.toCharArray()) {
					String qq = Pattern.quote(String.valueOf(q));
					// A string ends at its next unescaped matching quote and cannot cross a line
					// end. A backslash escapes the character after it.
					string.append(string.length() > 0 ? "|" : "").append(qq).append("(?:\\\\.|(?!").append(qq).append(")[^\\\\\\n])*").append(qq);
				}
			String keywords = syntax.get("keywords");
			// (?!) never matches, so an empty part keeps the group numbers fixed at 1, 2 and 3.
			String kw = keywords == null || keywords.length() == 0 ? "(?!)" : "\\b(?:" + keywords.trim().replaceAll("\\s+", "|") + ")\\b";
			patterns.put(syntax, Pattern.compile("(" + (comment.length() > 0 ? comment : "(?!)") + ")|("
					+ (string.length() > 0 ? string : "(?!)") + ")|(" + kw + ")"));
		}
	}

	public void setLanguage(String ext) {
		Map<String, String> syntax = SyntaxRegistry.get(ext);
		pattern = syntax == null ? null : patterns.get(syntax);
	}

	public void highlight(SpannableStringBuilder text, int start, int end) {
		if (pattern == null)
			return;
		// Matches are limited to start through end, so a comment or string opened before start is
		// not seen.
		Matcher m = pattern.matcher(text).region(start, end);
		while (m.find()) {
			// At each position the comment group is tried first, so a keyword or quote inside a
			// comment gets the comment colour.
			int color = m.group(1) != null ? COMMENT_COLOR : m.group(2) != null ? STRING_COLOR : KEYWORD_COLOR;
			text.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
