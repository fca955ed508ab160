/*
 * Base for page objects that turn element names into WrappedWebElement instances bound to the
 * page's driver. Names resolve either from locators a subclass registers with element(name, By) or
 * from xpaths loaded from a spreadsheet, grouped by screen name and then element name. An unknown
 * name is logged to the report as a FAIL, which also takes a screenshot, before
 * NoSuchElementException is thrown. Subclasses define how they confirm the page is showing.
 */
package com.welvatia.automation.utilities;

import com.welvatia.automation.assertions.ValidationType;
import com.welvatia.automation.dataReaders.XpathReader;
import com.welvatia.automation.reports.Report;
import com.welvatia.automation.reports.Status;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;

public abstract class PageHelper {
	protected WrappedWebDriver driver;
	private HashMap<String, By> elements = new HashMap<>();
	private LinkedHashMap<String, LinkedHashMap<String, String>> xpaths = new LinkedHashMap<>();

	protected PageHelper(WebDriver pDriver) {
		// The cast requires a WrappedWebDriver; any other WebDriver throws ClassCastException.
		this.driver = (WrappedWebDriver)pDriver;
	}
	
	protected void element(String name, By property) {
		// Lowercasing the key makes lookups case-insensitive; registering the same name again
		// replaces the locator.
		elements.put(name.toLowerCase(), property);
	}
	
	public WrappedWebElement element(String name) throws NoSuchElementException {
		if(!elements.containsKey(name.toLowerCase())) {
			Report.log("No element "+name+" is defined for the page "+this.getClass().getSimpleName(), Status.FAIL);
			throw new NoSuchElementException(this.getClass().getSimpleName()+"->"+name);
		}
		return new WrappedWebElement(driver, elements.get(name.toLowerCase()), name);	
	}
	
	public abstract void validatePageExists(ValidationType validationType);
	
	protected void loadXpathsFromExcel(String path, String sheetName, String xpathType) {
		
		XpathReader readXpath = new XpathReader();
		// Replaces the whole map, so a second load discards xpaths from an earlier one.
		xpaths = readXpath.loadXpaths(path, sheetName, xpathType);
		
	}
	
	public WrappedWebElement element(String screenName, String elementName) throws NoSuchElementException {
		
		screenName = screenName.toLowerCase();
		elementName = elementName.toLowerCase();
		
		// Both names are lowercased first, so the loaded map must use lowercase keys; a screen
		// absent from the map gives null here.
		if(!xpaths.get(screenName).containsKey(elementName)) {
			Report.log("No element "+elementName+" is defined for the page "+this.getClass().getSimpleName(), Status.FAIL);
			throw new NoSuchElementException(this.getClass().getSimpleName()+"->"+elementName);
		}
		return new WrappedWebElement(driver, By.xpath(xpaths.get(screenName).get(elementName)), elementName);	
	}
	
	
}
