/*
 * Shared date patterns plus a helper that formats epoch milliseconds as yyyy-MM-dd HH:mm:ss.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
	/**
	 * SimpleDateFormat is not thread-safe, so these shared instances must be used from one thread
	 * at a time; all use the default locale and time zone.
	 */
	public static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");
	public static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年M月d日");
	public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日");
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");
	public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
	public static final SimpleDateFormat dateCompactFormat = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Uses the default time zone, so 0 prints 1970-01-01 00:00:00 only when that zone is UTC.
	 */
	public static String formatTime(long timeMillis) {
		Date date = new Date();
		date.setTime(timeMillis);
		return dateTimeFormat.format(date);
	}
}
