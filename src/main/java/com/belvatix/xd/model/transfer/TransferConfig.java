package com.belvatix.xd.model.transfer;

import com.zalratec.engine.main.EBookEngineApplication;

import java.io.File;

/**
 * Where the Wi-Fi transfer server stores received files: a folder under the app's root path.
 */
public class TransferConfig {
	private static String rootDir = "";

	public static void setRootDir(String dir) {
		rootDir = dir;
	}

	public static File getRootDir() {
		// Plain concatenation with no separator added; the default "" gives rootPath itself.
		return new File(EBookEngineApplication.rootPath + rootDir);
	}
}
