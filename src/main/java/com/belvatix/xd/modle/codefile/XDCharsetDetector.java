package com.belvatix.xd.modle.codefile;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * Guesses the charset of a byte sample: open, feed the bytes, finish, then read getCharset.
 */
public class XDCharsetDetector {
	private UniversalDetector detector;

	/**
	 * Must be called before feed; always returns true.
	 */
	public boolean open() {
		detector = new UniversalDetector(null);
		return true;
	}

	public void feed(byte[] data, int offset, int length) {
		detector.handleData(data, offset, length);
	}

	public void finish() {
		detector.dataEnd();
	}

	/** The detected charset name, or null when the sample gave no answer. */
	public String getCharset() {
		// Read only after finish.
		return detector.getDetectedCharset();
	}

	public void close() {
		// Reset lets the same detector take a new sample after open.
		detector.reset();
	}
}
