/*
 * Receives progress messages and chapter events from format parsers.
 */
package com.zy.read.core.formats;

public interface FormatReadCallback
{
	void onMessage(int message);
	
	void onChapterReady();
	
	void onChapterReceive();

}
