package com.belvatix.xd.modle.codefile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The languages known to the highlighter, loaded from the *.syn files under HighlightConfig.dataPath.
 * A file holds key=value lines: ext (extensions, space separated), keywords (space separated),
 * line (line comment start), block (block comment start and end) and string (the quote characters).
 */
public class SyntaxRegistry {
	static final Map<String, Map<String, String>> byExtension = new HashMap<String, Map<String, String>>();

	public static void init() {
		// A repeated init drops languages whose files are gone.
		byExtension.clear();
		// listFiles gives null when the path is no folder or cannot be read; the registry then
		// stays empty.
		File[] files = new File(HighlightConfig.dataPath).listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (!f.getName().endsWith(".syn"))
				continue;
			Map<String, String> syntax = new HashMap<String, String>();
			try {
				BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
				String line;
				while ((line = r.readLine()) != null) {
					int eq = line.indexOf('=');
					// Lines without '=' or with an empty key are skipped; the value may itself
					// contain '='. A later line with the same key wins.
					if (eq > 0)
						syntax.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
				r.close();
			} catch (IOException e) {
				e.printStackTrace();
				// An unreadable file registers nothing.
				continue;
			}
			String exts = syntax.get("ext");
			if (exts != null)
				for (String ext : exts.split("\\s+"))
					byExtension.put(ext.toLowerCase(), syntax);
		}
	}

	/** The syntax of a file extension, or null when none is known. */
	static Map<String, String> get(String ext) {
		// Both sides are lower-cased, so lookup ignores case; a null ext throws
		// NullPointerException.
		return byExtension.get(ext.toLowerCase());
	}
}
