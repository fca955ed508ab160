package com.welvatia.automation.example;

import com.welvatia.automation.assertions.ValidationType;
import com.welvatia.automation.reports.Report;
import com.welvatia.automation.reports.Status;
import com.welvatia.automation.utilities.PageHelper;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

/**
 * The example page in src/test/resources: a greeting form and a drop-down list of cities.
 */
public class ExamplePage extends PageHelper {

	/**
	 * Names registered here are what element(name) finds later. Lookups ignore case, as
	 * ExampleTest's "LBLCITY" shows.
	 */
	public ExamplePage(WebDriver driver) {
		super(driver);
		element("txtName", By.id("txtName"));
		element("txtPassword", By.id("txtPassword"));
		element("btnGreet", By.id("btnGreet"));
		element("lblGreeting", By.id("greeting"));
		element("cmbCity", By.id("cmbCity"));
		element("lstCities", By.id("boundlist-1"));
		element("lblCity", By.id("city"));
	}

	/**
	 * Opens the page as a file URL.
	 */
	public void open() {
		// getResource gives null when example.html is not on the test classpath, and toString then
		// throws.
		driver.get(ExamplePage.class.getResource("/example.html").toString());
	}

	public void greet(String name, String password) {
		element("txtName").sendKeys(name);
		// The password must not reach the report, and ExampleTest checks that it is absent.
		element("txtPassword").sendKeys(password);
		element("btnGreet").click();
	}

	/**
	 * Logs whether the greet button is shown, with a screenshot.
	 */
	@Override
	public void validatePageExists(ValidationType validationType) {
		if (element("btnGreet").isDisplayed()) {
			Report.log("Example page is shown", Status.PASSANDCAPTURE);
		} else {
			Report.log("Example page is not shown", Status.FAIL);
		}
	}

	/**
	 * Loads the page's XPaths from a sheet, looked up by screen and element.
	 */
	public void loadXpaths(String path, String sheetName, String xpathType) {
		loadXpathsFromExcel(path, sheetName, xpathType);
	}
}
