/*
 * Checks that the Cucumber base opens a single browser, and that a failed step saves a screenshot
 * whose size matches the browser's own screenshot.
 */
package com.welvatia.automation.utilities;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertSame;

import com.welvatia.automation.reports.Report;
import com.welvatia.automation.reports.Status;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.openqa.selenium.OutputType;
import org.testng.annotations.AfterClass;
import org.testng.annotations.Test;

public class CucumberStartTest extends CucumberBaseTest {

	@AfterClass
	public void closeBrowser() {
		// The test opens the browser itself through initWebDriver, so it is quit here.
		driver.quit();
	}

	@Test
	public void opensOneBrowserAndCapturesItOnFail() throws Exception {
		// Clears any driver left by an earlier test, so the capture below can only come from the
		// browser initWebDriver opens.
		Report.setWebDriver(null);
		WrappedWebDriver browser = initWebDriver();
		// A second call returns the same instance instead of opening another browser.
		assertSame(initWebDriver(), browser);
		assertNotNull(browser.getWindowHandle());

		Report.startReportTest("cucumberScenario", "A scenario", "@cucumber");
		Report.log("Step failed", Status.FAIL);
		Report.endReportTest();

		File[] shots = new File("reports/Run_" + Report.initReport() + "/ScreenShots/cucumberScenario").listFiles();
		// The single FAIL entry gives exactly one capture.
		assertEquals(shots.length, 1);
		BufferedImage saved = ImageIO.read(shots[0]);
		BufferedImage page = ImageIO.read(new ByteArrayInputStream(browser.getScreenshotAs(OutputType.BYTES)));
		// Only the width and height are compared, not the pixels.
		assertEquals(saved.getWidth() + "x" + saved.getHeight(), page.getWidth() + "x" + page.getHeight());
	}
}
