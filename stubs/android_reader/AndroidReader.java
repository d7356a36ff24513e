package android_reader;

/**
 * Stand-in for the native library android_reader, which held the feedback mail account
 * (FeedBackFrag.getMsg/getArr). Those values are hidden and not here: this reads them from the
 * system properties xd.feedback.msg (sender|password|recipient|subject) and xd.feedback.arr
 * (SMTP host|port). An unset property gives null.
 */
public class AndroidReader {

	public static String[] getMsg() {
		return read("xd.feedback.msg");
	}

	public static String[] getArr() {
		return read("xd.feedback.arr");
	}

	private static String[] read(String key) {
		String value = System.getProperty(key);
		return value == null ? null : value.split("\\|", -1);
	}
}
