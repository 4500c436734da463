/*
 * Shared date patterns; currentTimestamp formats the current time as fourteen digits, from year
 * through seconds, on a 24-hour clock in the default time zone.
 */
package com.elbebex.connect.support;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormats {
	
	private final static SimpleDateFormat fullFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	private final static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	
	private final static SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
	
	public final static String currentTimestamp() {
		return fullFormat.format(new Date());
	}
	
}
