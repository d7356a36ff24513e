/*
 * Holds one comparator per SortOrder and picks the current one from the stored preference
 * "method": 1 means size, 2 time, 3 type, and anything else name. currentSort, ascending and
 * filesFirst are static, so all instances and all comparators share them, and building a new
 * SortHelper resets currentSort for everyone. setSortOrder changes only the value in memory.
 */
package com.belvatix.xd.vfs;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class SortHelper {

	static boolean ascending = true;

	static boolean filesFirst;

	private static SortOrder currentSort;

	private HashMap comparators = new HashMap();

	private Comparator nameComparator = new NameComparator(this);

	private Comparator sizeComparator = new SizeComparator(this);

	private Comparator timeComparator = new TimeComparator(this);

	private Comparator typeComparator = new TypeComparator(this);

	private Context context;

	final String prefName = "com.xd.sort.archive";

	final String keyMethod = "method";

	final String keyOrder = "order";

	final String keyFileFirst = "file_first";

	private SharedPreferences prefs = null;

	public SortHelper(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		currentSort = SortOrder.SortByName;
		comparators.put(SortOrder.SortByName, nameComparator);
		comparators.put(SortOrder.SortBySize, sizeComparator);
		comparators.put(SortOrder.SortByTime, timeComparator);
		comparators.put(SortOrder.SortByType, typeComparator);
		this.init();
	}

	/**
	 * Reduces a difference to -1, 0 or 1.
	 */
	int sign(long duration) {
		return duration > 0 ? 1 : (duration < 0 ? -1 : 0);
	}

	/**
	 * "a.tar.gz" gives "gz"; a name without a dot gives "".
	 */
	public static String getExtension(String name) {
		int st = name.lastIndexOf('.');
		return st != -1 ? name.substring(st + 1, name.length()) : "";
	}

	/**
	 * "a.tar.gz" gives "a.tar"; with no dot the result is "", not the whole name.
	 */
	public static String getBaseName(String name) {
		int st = name.lastIndexOf('.');
		return st != -1 ? name.substring(0, st) : "";
	}

	final long parseDateTime(String datetime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		long mills = 0;
		// Text that does not parse in the yyyy-MM-dd HH:mm:ss form yields 0, so such entries
		// compare as equal to each other.
		try {
			mills = sdf.parse(datetime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return mills;
	}

	public Comparator getComparator() {
		return (Comparator) comparators.get(currentSort);
	}

	public void setSortOrder(SortOrder order) {
		currentSort = order;
	}

	public SortOrder loadSortOrder() {
		int which = prefs.getInt(keyMethod, 0);
		SortOrder sort = SortOrder.SortByName;
		switch (which) {
		case 1:
			sort = SortOrder.SortBySize;
			break;
		case 2:
			sort = SortOrder.SortByTime;
			break;
		case 3:
			sort = SortOrder.SortByType;
			break;
		default:
			break;

		}
		return sort;
	}

	public void init() {
		currentSort = this.loadSortOrder();
	}
}
