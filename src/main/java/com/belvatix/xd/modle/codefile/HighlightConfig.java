package com.belvatix.xd.modle.codefile;

/**
 * Where the unpacked syntax files live (set by the code viewer before SyntaxRegistry.init).
 */
public class HighlightConfig {
	/**
	 * Must be set before SyntaxRegistry.init; null makes new File throw NullPointerException.
	 */
	public static String dataPath;
}
