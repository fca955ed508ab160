/*
 * Checks the day-shifting keyword logic and the pattern-formatted current date against java.time.
 */
package com.welvatia.automation.utilities;

import static org.testng.Assert.assertEquals;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.testng.annotations.Test;

public class DateHelperTest {

	@Test
	public void shiftsTodayByTheGivenDays() {
		DateTimeFormatter format = DateTimeFormatter.ofPattern("MM/dd/yyyy");
		// With the keyword alone the offset is empty, so no days are added.
		assertEquals(DateHelper.calculateDate("PCDate", "PCDate"), LocalDate.now().format(format));
		// The offset "+3" is parsed by Integer.parseInt, which accepts the leading plus.
		assertEquals(DateHelper.calculateDate("PCDate+3", "PCDate"), LocalDate.now().plusDays(3).format(format));
		// Calendar.add carries the 40 days back across month and year boundaries.
		assertEquals(DateHelper.calculateDate("PCDate-40", "PCDate"), LocalDate.now().minusDays(40).format(format));
		assertEquals(DateHelper.getCurrentDatenTime("yyyyMMdd"), LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
	}
}
