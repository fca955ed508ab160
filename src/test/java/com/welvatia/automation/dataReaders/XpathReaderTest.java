/*
 * Builds an Excel sheet of locators, loads it into the example page, and checks that elements are
 * found by screen and element name. Each load reads one named locator column, and a second load
 * replaces what the first one set.
 */
package com.welvatia.automation.dataReaders;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;

import com.welvatia.automation.annotations.Description;
import com.welvatia.automation.example.ExamplePage;
import com.welvatia.automation.utilities.BaseTest;

import java.io.FileOutputStream;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openqa.selenium.NoSuchElementException;
import org.testng.annotations.Test;

public class XpathReaderTest extends BaseTest {
	/**
	 * The header row names the columns. The two fldEntry rows differ in screen and in the case of
	 * the name, and their absolute XPaths point at the second and first inputs, the reverse of
	 * their id-based XPaths.
	 */
	private static final String[][] ROWS = {
			{ "Screen", "Element", "XpathAttribute", "AbsoluteXpath" },
			{ "Login", "fldEntry", "//input[@id='txtName']", "/html/body/input[2]" },
			{ "Account", "FLDENTRY", "//input[@id='txtPassword']", "/html/body/input[1]" },
			{ "Account", "btnGo", "//button[@id='btnGreet']", "/html/body/button" } };

	@Test(groups = "excel")
	@Description("Finds each screen's element from an Excel sheet")
	public void findsEachScreensElement() throws Exception {
		String path = "target/xpaths.xlsx";
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(path)) {
			XSSFSheet sheet = workbook.createSheet("Locators");
			for (int i = 0; i < ROWS.length; i++) {
				XSSFRow row = sheet.createRow(i);
				for (int j = 0; j < ROWS[i].length; j++) {
					row.createCell(j).setCellValue(ROWS[i][j]);
				}
			}
			workbook.write(out);
		}
		// The driver field comes from BaseTest.
		ExamplePage page = new ExamplePage(driver);
		page.open();

		page.loadXpaths(path, "Locators", "XpathAttribute");
		// Screen and element names are matched ignoring case.
		assertEquals(page.element("LOGIN", "fldEntry").getAttribute("id"), "txtName");
		assertEquals(page.element("account", "FldEntry").getAttribute("id"), "txtPassword");
		assertEquals(page.element("Account", "btnGo").getAttribute("id"), "btnGreet");
		// btnGo is defined only for Account, so the same name under Login is not found.
		assertThrows(NoSuchElementException.class, () -> page.element("login", "btnGo"));

		page.loadXpaths(path, "Locators", "AbsoluteXpath");
		// After the reload, input[2] on the Login row gives txtPassword, so the page's password
		// field is its second input.
		assertEquals(page.element("login", "fldEntry").getAttribute("id"), "txtPassword");
		assertEquals(page.element("account", "fldEntry").getAttribute("id"), "txtName");
	}
}
