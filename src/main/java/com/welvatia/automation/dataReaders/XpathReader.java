package com.welvatia.automation.dataReaders;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedHashMap;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class XpathReader {

	/*
	 * Xpath data store structure: xpaths: key: Screen name value: <key:
	 * Element_Name value: Element_Xpath>
	 */
	private LinkedHashMap<String, LinkedHashMap<String, String>> xpaths = new LinkedHashMap<String, LinkedHashMap<String, String>>();

	/**
	 * Function to load xpaths into memory
	 * 
	 * @param path
	 * @param sheetName
	 * @param xpathType
	 * @return LinkedHashMap of screen name to element xpaths
	 */
	public LinkedHashMap<String, LinkedHashMap<String, String>> loadXpaths(String path, String sheetName, String xpathType) {
		try (FileInputStream file = new FileInputStream(new File(path)); XSSFWorkbook workbook = new XSSFWorkbook(file)) {
			int xpathColumnNum = 0;
			// Column 2 for "XpathAttribute", and column 3 for any other type.
			if (xpathType.equalsIgnoreCase("XpathAttribute")) {
				xpathColumnNum = 2;
			} else {
				xpathColumnNum = 3;
			}
			XSSFSheet sheet = workbook.getSheet(sheetName);
			int lastRowNum = sheet.getLastRowNum();
			// Row 0 is taken as the header and skipped.
			for (int i = 1; i <= lastRowNum; i++) {
				// A blank row is skipped, and a blank cell gives the empty string.
				XSSFRow row = sheet.getRow(i);
				if (row == null) {
					continue;
				}
				String screenName = getCellData(row.getCell(0));
				String elementName = getCellData(row.getCell(1));
				String xpath = getCellData(row.getCell(xpathColumnNum));
				// Keys are lower-cased, so lookups must use lower case.
				screenName = screenName.toLowerCase();
				elementName = elementName.toLowerCase();
				// Each screen gets a map of its own.
				if (!xpaths.containsKey(screenName)) {
					xpaths.put(screenName, new LinkedHashMap<String, String>());
				}
				xpaths.get(screenName).put(elementName, xpath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xpaths;
	}

	/**
	 * Function to get cell data based on cell type provided in excel
	 * 
	 * @param cell
	 * @return String
	 */
	private String getCellData(XSSFCell cell) {
		String val = "";
		if (cell == null) {
			return val;
		}
		switch (cell.getCellTypeEnum()) {
		case NUMERIC:
			// Numeric cells are truncated to int, so 12.7 becomes "12".
			val = Integer.toString((int) cell.getNumericCellValue());
			break;
		case STRING:
			val = cell.getStringCellValue();
			break;
		// Blank, boolean and formula cells give the empty string.
		default:
			break;
		}
		return val;
	}
	
	public static void main(String args[]){
		XpathReader rdr = new XpathReader();
		LinkedHashMap<String, LinkedHashMap<String,String>> xpaths = rdr.loadXpaths("C:/GitCheckoutForCommits/WorkingCopy/WFMAutomation/xpaths/Common/Common.xlsx","LoginPage", "AbsoluteXpath");
		
		for(String s:xpaths.keySet()){
		}
	}
}
