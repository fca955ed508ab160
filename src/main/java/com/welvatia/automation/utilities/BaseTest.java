/*
 * TestNG base class that ties the report to suite and method hooks. The report opens before the
 * suite and closes after it, and each test method gets its own report entry named after the
 * method, with its Test groups as categories and its Description value, plus a Chrome
 * WrappedWebDriver that is closed after the method.
 */
package com.welvatia.automation.utilities;

import com.welvatia.automation.annotations.Description;
import com.welvatia.automation.reports.Report;

import java.lang.reflect.Method;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.BeforeSuite;
import org.testng.annotations.Test;

public class BaseTest {
	protected WrappedWebDriver driver = null;
	
	@BeforeSuite
	public void beforeTestExecution() {
		Report.startReportSuite();
	}
	
	@BeforeMethod
	public void beforeEachTestCase(Method method) throws Exception {
		String testCaseName = method.getName();
		String[] groups = method.getDeclaredAnnotation(Test.class).groups();
		// getDeclaredAnnotation returns null when the method lacks Description, so each test
		// method needs that annotation.
		String desc = method.getDeclaredAnnotation(Description.class).value();
		Report.startReportTest(testCaseName, desc, groups);
		// Runs after startReportTest, so the driver is registered with Report before any step can
		// log.
		initWebDriver();
	}
	
	@AfterMethod
	public void afterEachTestCase() {
		Report.endReportTest();
		driver.close();
		// Cleared so the next initWebDriver creates a fresh driver.
		driver = null;
	}
	
	@AfterSuite
	public void afterTestExecution() {
		Report.endReportSuite();
	}
	
	public WrappedWebDriver initWebDriver() throws Exception {
		if(driver == null) {
			driver = new WrappedWebDriver("chrome");
		}
		Report.setWebDriver(driver);
		return driver;
	}
	
}
