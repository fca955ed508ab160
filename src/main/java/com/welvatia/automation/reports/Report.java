/*
 * Builds one HTML results report per run, held in static state shared by every caller and thread.
 * initReport picks a timestamped folder under reports/, startReportSuite opens the ExtentReports
 * file there, and startReportTest registers each test under the id of the thread that started it.
 * log writes styled entries to the calling thread's test and takes screenshots for PASSANDCAPTURE
 * and FAIL using the driver given to setWebDriver. endReportTest ends and flushes the current
 * thread's test, and endReportSuite closes the report once.
 */
package com.welvatia.automation.reports;

import com.welvatia.automation.utilities.DateHelper;
import com.welvatia.automation.utilities.WrappedWebDriver;
import com.relevantcodes.extentreports.ExtentReports;
import com.relevantcodes.extentreports.ExtentTest;
import com.relevantcodes.extentreports.LogStatus;
import com.relevantcodes.extentreports.NetworkMode;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;

public class Report {
	
	private static ExtentReports report = null;
	private static ExtentTest logger = null;
	/**
	 * Appended to resultsPath, so the report is written to
	 * reports/Run_yyyyMMdd_HHmmss/ResultsSuite.html.
	 */
	private static final String FILE_NAME = "/ResultsSuite.html";

	/**
	 * Shared by all tests and threads and incremented after each capture, so screenshot names
	 * SS_0.png, SS_1.png and onward stay distinct within a run.
	 */
	private static int screenShotCounter = 0;
	private static String tcName = null;
	private static String screenShotPath = null;
	static String resultsPath = null;

	static volatile boolean initDone = false;
	static volatile boolean extentEndDone = false;
	/**
	 * Keyed by the thread id narrowed to int, so each thread finds its own current test; a later
	 * startReportTest on the same thread replaces the entry.
	 */
	static Map<Integer, ExtentTest> reportTestMap = new HashMap<Integer, ExtentTest>();
	/**
	 * Lets log recover the test name that names the screenshot subfolder.
	 */
	static HashMap<ExtentTest, String> tcNameMap = new HashMap<ExtentTest, String>();
	
	private static String timeStamp = null;
	private static WrappedWebDriver reportDriver = null;
	
	/**
	 * Later calls return the stored timestamp, so every caller shares one results folder for the
	 * run.
	 */
	public static String initReport() {
		if (initDone)
			return timeStamp;
		
		timeStamp = DateHelper.getCurrentDatenTime("yyyyMMdd")+"_"+DateHelper.getCurrentDatenTime("HHmmss");
		resultsPath = "reports/Run_" + timeStamp;

		// Create the results folder
		if (!new File(resultsPath).isDirectory()) {
			new File(resultsPath).mkdirs();
		}
		initDone = true;
		return timeStamp;
	}
	
	public static synchronized void startReportSuite() {
		// Once initialisation has happened, a further call returns here and leaves any existing
		// report as it is.
		if (initDone)
			return;
		initReport();
		// OFFLINE mode makes the HTML report usable without network access to its styling
		// resources.
		report = new ExtentReports(resultsPath + FILE_NAME, NetworkMode.OFFLINE);
		// add system info in html report
		report.addSystemInfo("HostName", "MyLocalMachine").addSystemInfo("Environment", "QA")
				.addSystemInfo("RunId", resultsPath);
		initDone = true;
	}
	
	public static synchronized void startReportTest(String testName, String description, String... category) {
		
		// Removes every "@" from each category, so "@smoke" becomes "smoke"; the caller's array is
		// changed in place.
		for(int i=0; i<category.length; i++) {
			category[i] = category[i].replaceAll("@", "");
		}
		
		logger = report.startTest(testName, description).assignCategory(category);
		
		reportTestMap.put((int) Thread.currentThread().getId(), logger);
		tcNameMap.put(logger, testName);
	}
	
	public static synchronized void endReportSuite() {
		if (extentEndDone)
			return;
		extentEndDone = true;
		report.close();
	}
		
	public static synchronized void endReportTest() {
		// Ends the test this thread started, and flush writes the report file after every test
		// rather than only at suite end.
		report.endTest(reportTestMap.get((int) Thread.currentThread().getId()));
		report.flush();
	}
	
	public static synchronized void log(String message, Status status) {
		// The name found here sets the folder for this call's screenshots, under
		// ScreenShots/<testName>.
		tcName = tcNameMap.get( getTest() );
		switch (status) {
		case PASS:
			getTest().log(LogStatus.PASS, "<span style='color:green'>" + message + "</span>");
			break;
		case PASSANDCAPTURE:
			if (!new File(resultsPath + "/ScreenShots/" + tcName).isDirectory()) {
				new File(resultsPath + "/ScreenShots/" + tcName).mkdirs();
			}
			// With counter 3 and test login, the file is resultsPath/ScreenShots/login/SS_3.png.
			screenShotPath = resultsPath + "/ScreenShots/" + tcName + "/" + "SS_" + screenShotCounter + ".png";
			takeScreenShot(screenShotPath, reportDriver);
			// The image path is made absolute with user.dir so the HTML can load it regardless of
			// where the report is opened from.
			getTest().log(LogStatus.PASS, "<span style='color:green'>" + message + "</span>" + getTest().addScreenCapture(System.getProperty("user.dir") + "/" + screenShotPath));
			screenShotCounter++;
			break;
		case FAIL:
			if (!new File(resultsPath + "/ScreenShots/" + tcName).isDirectory()) {
				new File(resultsPath + "/ScreenShots/" + tcName).mkdirs();
			}
			screenShotPath = resultsPath + "/ScreenShots/" + tcName + "/" + "SS_" + screenShotCounter + ".png";
			takeScreenShot(screenShotPath, reportDriver);
			getTest().log(LogStatus.FAIL, "<span style='color:red'>" + message + "</span>" + getTest().addScreenCapture(System.getProperty("user.dir") + "/" + screenShotPath));
			screenShotCounter++;
			break;
		case WARNING:
			getTest().log(LogStatus.WARNING, message);
			break;
		case INFO:
			getTest().log(LogStatus.INFO, message);
			break;
		case BUSINESSSTEP:
			getTest().log(LogStatus.INFO, "<span style='color:brown'><b>" + message + "</b></span>");
			break;
		// FATAL, ERROR, SKIP and UNKNOWN reach this branch and log nothing.
		default:
			break;
		}
	}
	
	public static synchronized void takeScreenShot(String path, WrappedWebDriver driver) {
		File scrFile = null;
		String fullPage = "Yes";
		if (fullPage.equalsIgnoreCase("yes")) {
			try {
				// Take screenshot and store as a file format
				scrFile = driver.getScreenshotAs(OutputType.FILE);
				// now copy the screenshot to desired location using copyFile method
				FileUtils.copyFile(scrFile, new File(path));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {    
			File f = new File(path);
			if (!f.exists()) {
				takeScreenShot1(path);			
			}
		}
		// If the driver capture wrote no file, for example because it threw, a desktop capture is
		// tried instead.
		File f = new File(path);
		if (!f.exists()) {
			takeScreenShot1(path);			
		}
	}
	
	/**
	 * Captures the whole primary screen with Robot and writes it as PNG; any exception is
	 * swallowed, leaving no file.
	 */
	public static void takeScreenShot1(String path) {
		try {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension screenSize = toolkit.getScreenSize();
			Rectangle rect = new Rectangle(0, 0, screenSize.width,
					screenSize.height);
			Robot robot = new Robot();
			BufferedImage image = robot.createScreenCapture(rect);
			File file = new File(path);
			ImageIO.write(image, "png", file);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns null when the calling thread has not started a test.
	 */
	public static synchronized ExtentTest getTest() {
		return reportTestMap.get((int) Thread.currentThread().getId());
	}
	
	/**
	 * Stores one static driver that every later screenshot uses, whatever thread logs.
	 */
	public static void setWebDriver(WrappedWebDriver driver) {
		reportDriver = driver;
	}
}
