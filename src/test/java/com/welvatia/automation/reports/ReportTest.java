/*
 * Logs one entry for every Status into a test of its own, then checks which statuses reach the
 * HTML report and how many screenshots are saved.
 */
package com.welvatia.automation.reports;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.testng.annotations.Test;

public class ReportTest {

	@Test
	public void logsEachReportingStatusAndCapturesOnPassAndCaptureAndFail() throws Exception {
		Report.startReportSuite();
		// No browser is set, yet two captures are still expected.
		Report.setWebDriver(null);
		Report.startReportTest("statusTest", "Each status", "report");
		for (Status status : Status.values()) {
			Report.log("entry of " + status + ".", status);
		}
		Report.endReportTest();

		File run = new File("reports/Run_" + Report.initReport());
		String html = new String(Files.readAllBytes(new File(run, "ResultsSuite.html").toPath()), StandardCharsets.UTF_8);
		for (Status status : Status.values()) {
			// Only these six statuses are written to the report, and every other status is
			// expected to be left out.
			boolean reported = status.name().matches("PASS|PASSANDCAPTURE|FAIL|WARNING|INFO|BUSINESSSTEP");
			assertEquals(html.contains("entry of " + status + "."), reported, status.name());
		}
		String[] shots = new File(run, "ScreenShots/statusTest").list();
		// The two captures come from PASSANDCAPTURE and FAIL, as the test's name says.
		assertEquals(shots.length, 2);
		for (String shot : shots) {
			assertTrue(shot.matches("SS_\\d+\\.png"), shot);
		}
	}
}
