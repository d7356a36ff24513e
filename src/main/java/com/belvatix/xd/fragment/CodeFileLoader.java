/*
 * Reads the file at the given path into the activity's styledText using the activity's encoding.
 * It highlights the text by file extension, then signals the handler with message 1 so the text is
 * shown.
 */
package com.belvatix.xd.fragment;

import com.belvatix.util.FileUtils;
import com.belvatix.xd.modle.codefile.TextFileReader;
import com.belvatix.xd.modle.codefile.XDHighlight;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class CodeFileLoader implements Runnable {
	final CodeActivity activity;
	private final String path;

	CodeFileLoader(CodeActivity activity,
			String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			FileInputStream is = new FileInputStream(
					new File(this.path));
			this.activity.styledText = TextFileReader.read(is,
					this.activity.encoding, 0);
			XDHighlight hh = new XDHighlight();
			hh.setLanguage(FileUtils.getExtension(this.path).replace(".", ""));
			hh.highlight(this.activity.styledText, 0, this.activity.styledText.length());
			this.activity.handler.sendEmptyMessage(1);
		} catch (IOException e) {
			// On IOException only the stack trace is printed, and the handler gets no message.
			e.printStackTrace();
		}
	}
}
