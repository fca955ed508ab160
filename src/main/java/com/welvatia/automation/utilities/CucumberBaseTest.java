/*
 * Creates a Chrome WrappedWebDriver on first call, hands it to Report and starts the suite;
 * exceptions are printed, not thrown, so null may return.
 */
package com.welvatia.automation.utilities;

import com.welvatia.automation.reports.Report;

public class CucumberBaseTest {

	protected WrappedWebDriver driver = null;

	public WrappedWebDriver initWebDriver() {
		try {
			if (driver == null) {
				driver = new WrappedWebDriver("chrome");
			}
			Report.setWebDriver(driver);
			Report.startReportSuite();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return driver;
	}

}
