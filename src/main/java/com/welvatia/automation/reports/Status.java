/*
 * Log levels for Report.log, which writes nothing for FATAL, ERROR, SKIP or UNKNOWN.
 */
package com.welvatia.automation.reports;

public enum Status {
	PASS, PASSANDCAPTURE, FAIL, FATAL, ERROR, WARNING, INFO, SKIP, UNKNOWN, BUSINESSSTEP;
}
