package com.welvatia.automation.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates for the report's run folder and for computed test data.
 */
public class DateHelper {

	/**
	 * Gives the current date and time in the given SimpleDateFormat pattern.
	 */
	public static String getCurrentDatenTime(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * Turns the keyword alone into today, and the keyword followed by +N or -N into today shifted
	 * by N days, as MM/dd/yyyy.
	 */
	public static String calculateDate(String value, String keyword) {
		// Only the keyword's length is used, so value must start with it. "PCDate+3" leaves "+3",
		// which parseInt reads as 3. A non-number throws.
		String offset = value.substring(keyword.length()).trim();
		Calendar calendar = Calendar.getInstance();
		if (!offset.isEmpty()) {
			calendar.add(Calendar.DATE, Integer.parseInt(offset));
		}
		return new SimpleDateFormat("MM/dd/yyyy").format(calendar.getTime());
	}
}
