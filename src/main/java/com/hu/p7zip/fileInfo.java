package com.hu.p7zip;

/**
 * One archive listing row, with every field kept as a raw string.
 */
public class fileInfo {
	public String Name;
	public String Size;
	public String Compressed;
	public String Attr;
	public String Date;
	public String Time;
}
