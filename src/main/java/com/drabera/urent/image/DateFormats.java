/*
 * Date helpers built around two shared SimpleDateFormat instances, one for server date-time text
 * with seconds and one for display text with minutes, plus many alias fields pointing at them. All
 * parsing funnels through parseWithPattern and returns null on mismatch; the remaining methods
 * compare days, test weekends and fixed holidays, and turn differences into seconds, hours or a
 * duration text.
 */
package com.drabera.urent.image;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式与日期判断。每种含义一个格式，其余名字是调用处使用的别名。
 */
public class DateFormats {

	/** 服务端的日期时间 */
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/** 界面显示的日期时间 */
	public static final String FORMAT_ORDER_TIME = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_RENEW_TIME = FORMAT_ORDER_TIME;
	public static final String FORMAT_PICKER_TIME = FORMAT_ORDER_TIME;
	/** 价格日历中服务端给出的日期 */
	public static final String FORMAT_DAY = "yyyy-MM-dd";
	public static final String SOURCE_PATTERN = FORMAT_DAY;
	/** 价格日历格子里显示的日期 */
	public static final String FORMAT_PRICE_DAY = "MM-dd";
	public static final String DISPLAY_PATTERN = FORMAT_PRICE_DAY;

	/**
	 * Every alias below is this same instance, not a copy; changing the time zone or leniency
	 * through one alias changes them all.
	 */
	public static final DateFormat dateTimeFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
	public static final DateFormat apiDateFormat = dateTimeFormat;
	public static final DateFormat REQUEST_FORMAT = dateTimeFormat;
	public static final DateFormat DATE_FORMAT = dateTimeFormat;
	public static final DateFormat DATE_TIME = dateTimeFormat;
	public static final DateFormat inputFormat = dateTimeFormat;
	public static final DateFormat INPUT_FORMAT = dateTimeFormat;
	public static final DateFormat parseFormat = dateTimeFormat;

	/**
	 * The display aliases also share one instance; its pattern has minutes but no seconds, so
	 * formatting drops the seconds field.
	 */
	public static final DateFormat displayFormat = new SimpleDateFormat(FORMAT_ORDER_TIME);
	public static final DateFormat DISPLAY_FORMAT = displayFormat;
	public static final DateFormat timeFormat = displayFormat;
	public static final DateFormat hintDateFormat = displayFormat;
	public static final DateFormat outputFormat = displayFormat;
	public static final DateFormat OUTPUT_FORMAT = displayFormat;
	public static final DateFormat dateFormat = displayFormat;
	public static final DateFormat validityFormat = displayFormat;
	public static final DateFormat DATE = displayFormat;

	/** 节假日（公历固定日期，MMdd 起止）：元旦、劳动节、国庆节 */
	private static final int[][] HOLIDAYS = { { 101, 103 }, { 501, 505 }, { 1001, 1007 } };

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(String pattern, Date date) {
		return format(pattern, date);
	}

	/** 服务端格式，取车/还车时间在页面间以此传递 */
	public static String formatDateTime(Date date) {
		return dateTimeFormat.format(date);
	}

	public static String formatDate(Date date) {
		return formatDateTime(date);
	}

	public static String toDateString(Date date) {
		return formatDateTime(date);
	}

	/** 按 pattern 解析；不符时返回 null */
	public static Date parseWithPattern(String text, String pattern) {
		// Only the start of the text must match, since DateFormat.parse ignores trailing
		// characters; server date-time text read with FORMAT_DAY gives midnight of that day. A
		// ParseException yields null.
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDateWithFormat(String text, String pattern) {
		return parseWithPattern(text, pattern);
	}

	public static Date parseDateTime(String text) {
		return parseWithPattern(text, DATE_TIME_PATTERN);
	}

	public static Date parseDate(String text) {
		return parseDateTime(text);
	}

	public static Date parseTime(String text) {
		return parseDateTime(text);
	}

	/** 解析 dateFormat 的文字 */
	public static Date parse(String text) {
		// Uses the display pattern, unlike parseDate and parseTime, which expect the server
		// pattern with seconds.
		return parseWithPattern(text, FORMAT_ORDER_TIME);
	}

	public static Calendar parseCalendar(String text) {
		Date date = parseDateTime(text);
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/** 服务端日期时间文字转为 pattern 格式；不符时原样返回 */
	public static String formatDateString(String text, String pattern) {
		return applyPattern(text, new SimpleDateFormat(pattern));
	}

	/**
	 * Only server-pattern text is reformatted. Text in the display pattern lacks seconds, fails to
	 * parse, and comes back unchanged.
	 */
	public static String applyPattern(String text, DateFormat format) {
		Date date = parseDateTime(text);
		return date == null ? text : format.format(date);
	}

	/** 星期几，1 = 周日 … 7 = 周六 */
	public static int getDayOfWeek(String dateTime) {
		Calendar calendar = parseCalendar(dateTime);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	public static int getWeekDayIndex(String dateTime) {
		return getDayOfWeek(dateTime);
	}

	/** 按日比较：同一天为 0，a 早为负，a 晚为正 */
	public static int compareDate(Date a, Date b) {
		// Time of day is ignored because both dates become yyyymmdd integers. A date at 23:59
		// against the next day at 00:01 gives -1.
		return Integer.compare(dayNumber(a), dayNumber(b));
	}

	public static int compareDates(Date a, Date b) {
		return compareDate(a, b);
	}

	private static int dayNumber(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Month is index plus 1 because Calendar months start at 0, so month index 4, day 1 gives
		// Y*10000 + 501; the order of these integers matches calendar order.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	public static boolean isWeekend(Calendar calendar) {
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
	}

	public static boolean isSpecialDate(Calendar calendar) {
		return isWeekend(calendar);
	}

	public static boolean isHoliday(Calendar calendar) {
		// Builds MMdd as an int: month index 9 and day 3 give 1003, inside the 1001 to 1007 range.
		// The ranges never cross a year end, so plain comparisons suffice.
		int monthDay = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
		for (int[] range : HOLIDAYS) {
			if (monthDay >= range[0] && monthDay <= range[1]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * isLateOrder, isSpecialPeriod, isInRefundWindow and isRefundDaysApplicable all return exactly
	 * isHoliday, so editing HOLIDAYS changes all four.
	 */
	public static boolean isLateOrder(Calendar calendar) {
		return isHoliday(calendar);
	}

	public static boolean isSpecialPeriod(Calendar calendar) {
		return isHoliday(calendar);
	}

	public static boolean isInRefundWindow(Calendar calendar) {
		return isHoliday(calendar);
	}

	public static boolean isRefundDaysApplicable(Calendar calendar) {
		return isHoliday(calendar);
	}

	public static boolean isAfterNow(Calendar calendar) {
		return calendar.after(Calendar.getInstance());
	}

	/** 当前时间已到达（不早于）给定时间 */
	public static boolean isTimeReached(Date date) {
		// A time equal to now counts as reached, because only before() is negated.
		return !new Date().before(date);
	}

	public static boolean isTimeReached(Calendar calendar) {
		return isTimeReached(calendar.getTime());
	}

	/** from 到 to 的秒数 */
	public static long difference(Date from, Date to) {
		// Integer division truncates toward zero, so 1999 ms gives 1 second, and a to earlier than
		// from gives a negative count.
		return (to.getTime() - from.getTime()) / 1000;
	}

	/** from 到 to 的整小时数 */
	public static long hoursBetween(Calendar from, Calendar to) {
		// Whole hours truncated toward zero: 89 minutes gives 1, and minus 89 minutes gives -1.
		return (to.getTimeInMillis() - from.getTimeInMillis()) / (60 * 60 * 1000);
	}

	public static long getTimeDiff(Calendar from, Calendar to) {
		return hoursBetween(from, to);
	}

	/** 秒数显示为“X天X小时X分X秒”（不足一天不显示天） */
	public static String formatDuration(long seconds) {
		// 90061 seconds gives 1天1小时1分1秒, while 3661 gives 1小时1分1秒 with no day part; hours, minutes
		// and seconds always appear, even when 0.
		long days = seconds / 86400;
		return (days > 0 ? days + "天" : "") + seconds % 86400 / 3600 + "小时" + seconds % 3600 / 60 + "分"
				+ seconds % 60 + "秒";
	}

	public static String formatCountdown(long seconds) {
		return formatDuration(seconds);
	}

	public static String formatTime(long seconds) {
		return formatDuration(seconds);
	}
}
