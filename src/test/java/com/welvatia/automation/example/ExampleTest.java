/*
 * Drives the example page through a greeting and two city picks, then reads the HTML report of
 * that run to check which steps, tags and screenshots it recorded.
 */
package com.welvatia.automation.example;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import com.welvatia.automation.annotations.Description;
import com.welvatia.automation.assertions.ValidationType;
import com.welvatia.automation.reports.Report;
import com.welvatia.automation.utilities.BaseTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.OutputType;
import org.testng.annotations.Test;

/**
 * The example of a user's test: it drives the example page, then reads the run's report.
 */
public class ExampleTest extends BaseTest {

	/**
	 * The group's leading "@" is expected to be dropped in the report.
	 */
	@Test(groups = "@smoke")
	@Description("Greets a user and picks cities")
	public void greetsAndPicksCities() {
		ExamplePage page = new ExamplePage(driver);
		page.open();
		page.validatePageExists(ValidationType.VerifyAndCapture);
		page.greet("Ada", "s3cret-pw");
		assertEquals(page.element("lblGreeting").getText(), "Hello, Ada (9 characters)");
		// Picks an option by its visible text.
		page.element("cmbCity").select("Martha's Vineyard");
		assertEquals(page.element("lblCity").getText(), "Martha's Vineyard");
		// The drop-down list is closed again once a city is picked.
		assertTrue(page.element("lstCities").isNotDisplayed());
		// The "index=" prefix picks an option by position; index 1 gives Paris.
		page.element("cmbCity").select("index=1");
		assertEquals(page.element("LBLCITY").getText(), "Paris");
		assertTrue(page.element("lblCity").isDisplayed());
		assertTrue(page.element("btnGreet").getScreenshotAs(OutputType.BYTES).length > 0);
		// A name the page never defined throws and is also logged, as the next test checks.
		assertThrows(NoSuchElementException.class, () -> page.element("btnMissing"));
	}

	/**
	 * It depends on the first test, so the report already holds that test's entries.
	 */
	@Test(dependsOnMethods = "greetsAndPicksCities")
	@Description("Reads the report of the greeting")
	public void reportsTheGreeting() throws Exception {
		// The run's folder is "reports/Run_" followed by the value initReport returns.
		File run = new File("reports/Run_" + Report.initReport());
		String html = new String(Files.readAllBytes(new File(run, "ResultsSuite.html").toPath()), StandardCharsets.UTF_8);
		for (String text : new String[] { "greetsAndPicksCities", "Greets a user and picks cities", "smoke",
				"Example page is shown", "Name is entered as Ada", "Password is entered", "Greet button is clicked",
				"City is selected as Martha", "City name is selected with value indexed with 1",
				"No element btnMissing is defined for the page ExamplePage" }) {
			assertTrue(html.contains(text), text);
		}
		// The group appears only as "smoke", and the typed password is never written to the
		// report.
		assertFalse(html.contains("@smoke"));
		assertFalse(html.contains("s3cret-pw"));
		// Two screenshots are expected, one of them from the PASSANDCAPTURE entry logged by
		// validatePageExists.
		assertEquals(new File(run, "ScreenShots/greetsAndPicksCities").list().length, 2);
	}
}
