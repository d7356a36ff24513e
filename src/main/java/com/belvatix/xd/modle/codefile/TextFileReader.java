package com.belvatix.xd.modle.codefile;

import android.text.SpannableStringBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a text stream in the given charset into a SpannableStringBuilder, skipping the first
 * start characters; the stream is closed afterwards.
 */
public class TextFileReader {

	public static SpannableStringBuilder read(InputStream is, String encoding, int start) throws IOException {
		StringBuilder sb = new StringBuilder();
		Reader reader = new InputStreamReader(is, encoding);
		try {
			// Skips characters after decoding, not bytes; it may skip fewer near the end of the
			// stream.
			reader.skip(start);
			char[] buf = new char[8192];
			int n;
			while ((n = reader.read(buf)) > 0)
				sb.append(buf, 0, n);
		} finally {
			// Closing the reader also closes the stream.
			reader.close();
		}
		return new SpannableStringBuilder(sb);
	}
}
