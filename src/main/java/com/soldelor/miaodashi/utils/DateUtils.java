/*
 * Turns timestamps and dates into display strings: a relative form for anything under a day old,
 * otherwise a yyyy-MM-dd HH:mm date, plus plain yyyy-MM-dd strings for a given date or for today.
 */
package com.soldelor.miaodashi.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	
	private static final long ONE_SECOND = 1000;
	private static final long ONE_MINUTE = 1000 * 60;
	private static final long ONE_HOUR = 1000 * 60 * 60;
	private static final long ONE_DAY = 1000 * 60 * 60 * 24;
	/**
	 * Only this constant uses a long literal; the others fit in int, for example a week is
	 * 604800000 ms.
	 */
	private static final long ONE_MONTH = 1000L * 60 * 60 * 24 * 30;
	private static final long ONE_WEEK = 1000 * 60 * 60 * 24 * 7;
	
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public static SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-M-d");
	
	public static SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");

	/**
	 * 輸入更改格式的日期字符串，獲取顯示的時間描述
	 * @param dateTimeString yyyy-MM-dd HH:mm
	 */
	public static String timeStringFormat(String dateTimeString) {
		String time = "";
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar cal = Calendar.getInstance();
			// Any parse failure, such as a missing time part, is caught and gives an empty string.
			cal.setTime(sdf1.parse(dateTimeString));
			time = getDisplayTime(cal.getTimeInMillis());
		} catch (Exception e) {
			time = "";
		}
		return time;
	}
	
	/**
	 * 輸入時間，獲取顯示的時間描述
	 */
	public static String getDisplayTime(long timeInMillis) {
		String re = null;
		// A future time gives a negative delta and so falls into the "just now" case.
		long delta = System.currentTimeMillis()-timeInMillis;
		if (ONE_MINUTE > delta) {
			re = "刚刚";
		} else if (ONE_HOUR > delta) {
			// Whole minutes: 150000 ms gives 2; the % 60 has no effect because this branch is
			// under an hour.
			long minute = delta / ONE_MINUTE % 60;
			re = minute + "分钟前";
		} else if (ONE_DAY > delta) {
			long hour = delta / ONE_HOUR % 24;
			re = hour + "小时前";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// A day or older is shown as an absolute date and time, not a day count.
			re = sdf.format(timeInMillis);
		}
		return re;
	}
	
	
	public static  String  getString(Date d) {
	
	     return dateFormat.format(d);
	
	  }
	
	public static String getCurrentData() {
		Date d=new Date();
		return dateFormat.format(d);
	}

}
