/*
 * Converts epoch-millisecond timestamps to fixed-pattern date strings, converts between string
 * patterns, and splits durations into zero-padded parts. Each method builds its own
 * SimpleDateFormat or Calendar with the default locale and time zone, so no formatter state is
 * shared between calls. The formatting methods treat 0 as "no time" and return an empty string.
 * The parsing methods return "" or 0 when StringUtils.isEmpty reports the input empty, and each
 * picks its own result when parsing fails.
 */
package com.zaltavan.mobile.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期处理类
 */
public class DateUtil {

	/**
	 * Produces twelve digits with no separators: year, month, day, hour, minute.
	 */
	public static String formatCompactTime(long time) {
		if (time == 0) {
			return "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			return sdf.format(new Date(time));
		}
	}

	public static String formatMinuteTime(long time) {
		if (time == 0) {
			return "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return sdf.format(new Date(time));
		}
	}
	
	public static String formatSecondTime(long time) {
		if (time == 0) {
			return "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(new Date(time));
		}
	}
	
	/**
	 * Uses the same pattern as formatCompactTime, so both give identical output for the same
	 * input.
	 */
	public static String formatCompactTimeAlt(long time) {
		if (time == 0) {
			return "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			return sdf.format(new Date(time));
		}
	}

	/**
	 * Accepts either the compact twelve-digit form or the dashed minute form and returns it as
	 * yyyy.MM.dd, or "" when neither pattern parses.
	 */
	public static String toDotDate(String timeStr) {
		if (StringUtils.isEmpty(timeStr)) {
			return "";
		}

		Date date = null;
		String result = "";
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
		try {
			date = format.parse(timeStr);

		} catch (ParseException e) {

		}
		// A failed first parse leaves date null, and that is what triggers the second pattern;
		// only this second failure is printed.
		if (date == null) {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				date = format.parse(timeStr);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if (date != null) {
			format = new SimpleDateFormat("yyyy.MM.dd");
			result = format.format(date);
		}
		return result;
	}

	/**
	 * Only the full seconds pattern is accepted; anything else yields "" rather than an exception.
	 */
	public static String toChineseDate(String timeStr) {
		if (StringUtils.isEmpty(timeStr)) {
			return "";
		}

		Date date = null;
		String result = "";
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = format.parse(timeStr);

		} catch (ParseException e) {

		}

		if (date != null) {
			format = new SimpleDateFormat("yyyy年MM月dd日");
			result = format.format(date);
		}
		return result;
	}
	
	/**
	 * Rewrites a compact twelve-digit time into the dashed minute form, returning "" if it does
	 * not parse.
	 */
	public static String reformatToMinute(String timeStr) {
		if (StringUtils.isEmpty(timeStr)) {
			return "";
		}

		Date date = null;
		String result = "";
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
		try {
			date = format.parse(timeStr);

		} catch (ParseException e) {

		}
		if (date != null) {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			result = format.format(date);
		}
		return result;
	}

	/**
	 * 把yyyy-MM-dd HH:mm:ss格式的时间字串，转为Long型（时间毫秒数）
	 * 
	 * @param timeStr
	 * @return
	 */
	public static long parseSecondTimeToMillis(String timeStr) {
		if (StringUtils.isEmpty(timeStr)) {
			return 0;
		}
		Date date = null;
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = format.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure returns the current time, not 0, so callers cannot tell a bad string
		// from the present moment.
		return date != null ? date.getTime() : System.currentTimeMillis();
	}
	
	public static long parseMinuteToMillis(String timeStr) {
		if (StringUtils.isEmpty(timeStr)) {
			return 0;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		Date date = null;
		try {
			date = format.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Unlike parseSecondTimeToMillis, a parse failure here returns 0, the same value as for
		// empty input.
		return date != null ? date.getTime() : 0;
	}

	public static String[] splitHms(long millis) {
		StringBuilder time = new StringBuilder();
		String[] hms = new String[3];
		long second = millis / 1000;
		// Seconds left over after whole hours are removed.
		long ms = second % 3600;// 取小时的时候余出的"秒"数
		// Hours are not wrapped at 24: for 90061000 ms, second is 90061, hours 25, ms 61, giving
		// {"25","01","01"}.
		long hours = second / 3600;
		long minutes = ms / 60;
		long seconds = ms % 60;
		// Division truncates toward zero, so a negative input gives parts at or below zero, and
		// Math.max turns each of them into "00".
		hms[0] = padTwoDigits(Math.max(hours, 0));
		hms[1] = padTwoDigits(Math.max(minutes, 0));
		hms[2] = padTwoDigits(Math.max(seconds, 0));
		return hms;
	}

	public static String padTwoDigits(long num) {
		// Pads to at least two digits but never truncates: 5 becomes "05" and 125 stays "125".
		return String.format("%02d", num);
	}

	/**
	 * 获得时间的目前的MM个dd日和星期；
	 * @return 格式：MM月dd日 星期e;
	 */
	public static String formatDateWithWeekday(long time) {
		if (time == 0) {
			return "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
			Date d = new Date(time);
			
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value is swapped for its
			// Chinese weekday character, so the output reads like "MM月dd日 星期三".
			String week_num = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
			if( "1".equals(week_num)){
				week_num = "日"; 
			}else if( "2".equals(week_num)){
				week_num = "一";
			}else if( "3".equals(week_num)){
				week_num = "二";
			}else if( "4".equals(week_num)){
				week_num = "三";
			}else if( "5".equals(week_num)){
				week_num = "四";
			}else if( "6".equals(week_num)){
				week_num = "五";
			}else if( "7".equals(week_num)){
				week_num = "六";
			}
			return sdf.format(d)+" 星期"+week_num;
		}
	}
	
	/**
	 *  毫秒换算时分秒
	 * @return 时分秒字符
	 */
	public static String[] splitElapsedParts(final long ms) {
         // Returns {days, hours, minutes, seconds, tenths}. For example, 90061500 ms gives second
         // 90061 and millis 500, then minute 1501 and second 1, hour 25 and minute 1, day 1 and
         // hour 1, so the result is {"01","01","01","01","5"}.
         long day=0;
         long hour=0, minute=0, second=0, millis=0;
         String dStr = "00";
         String hStr = "00";
         String mStr = "00";
         String sStr = "00";
         String msStr = "0";
         // Zero or negative input skips all arithmetic and returns the defaults
         // {"00","00","00","00","0"}.
         if (ms > 0) {
              second = ms / 1000;
              millis = ms % 1000;
              minute = second / 60;
              second = second % 60;
              // Reduces the leftover milliseconds to tenths of a second, a single digit from 0 to
              // 9.
              millis = millis/100;
              hour = minute / 60;
              minute = minute % 60;
              day = hour/24;
              hour = hour % 24;

              if (second<10) {
                   sStr= "0"+String.valueOf(second);
              } else {
                   sStr = String.valueOf(second);
              }

              if (minute<10) {
                   mStr= "0"+String.valueOf(minute);
              } else {
                   mStr = String.valueOf(minute);
              }

              if (hour<10) {
                   hStr= "0"+String.valueOf(hour);
              } else {
                   hStr = String.valueOf(hour);
              }
              
              // Days are padded the same way, but 100 or more days keep every digit.
              if (day<10) {
                   dStr= "0"+String.valueOf(day);
              } else {
                   dStr = String.valueOf(day);
              }

              msStr = String.valueOf(millis);
         }

         return new String[]{dStr,hStr, mStr, sStr, msStr};
    }
}
