package com.welvatia.automation.utilities;

import java.util.List;
import java.util.Set;

import org.openqa.selenium.By;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/**
 * Opens the named browser and hands every call to it, so page objects, waits and the report work
 * on one driver type.
 */
public class WrappedWebDriver implements WebDriver, TakesScreenshot
{
	/**
	 * Every method hands its call to this driver, which the constructor always makes a
	 * ChromeDriver.
	 */
	final WebDriver driver;

	/**
	 * Only "chrome" is known: ChromeDriver is found on the PATH, and Chrome gets --no-sandbox so it
	 * starts when run as root.
	 */
	public WrappedWebDriver(String browser)
	{
		// Case is ignored, so "Chrome" also works. Any other name throws before a browser starts.
		if (!browser.equalsIgnoreCase("chrome")) {
			throw new IllegalArgumentException("Unknown browser " + browser);
		}
		ChromeOptions options = new ChromeOptions();
		options.addArguments("--no-sandbox");
		this.driver = new ChromeDriver(options);
	}

	@Override
	public <X> X getScreenshotAs(OutputType<X> target) throws WebDriverException {
		// The cast holds because ChromeDriver implements TakesScreenshot.
		return ((TakesScreenshot) driver).getScreenshotAs(target);
	}

	@Override
	public void get(String url) {
		driver.get(url);
	}

	@Override
	public String getCurrentUrl() {
		return driver.getCurrentUrl();
	}

	@Override
	public String getTitle() {
		return driver.getTitle();
	}

	@Override
	public List<WebElement> findElements(By by) {
		return driver.findElements(by);
	}

	@Override
	public WebElement findElement(By by) {
		return driver.findElement(by);
	}

	@Override
	public String getPageSource() {
		return driver.getPageSource();
	}

	@Override
	public void close() {
		driver.close();
	}

	@Override
	public void quit() {
		driver.quit();
	}

	@Override
	public Set<String> getWindowHandles() {
		return driver.getWindowHandles();
	}

	@Override
	public String getWindowHandle() {
		return driver.getWindowHandle();
	}

	@Override
	public TargetLocator switchTo() {
		// Drivers returned by the locator's methods are the inner ChromeDriver, not this wrapper.
		return driver.switchTo();
	}

	@Override
	public Navigation navigate() {
		return driver.navigate();
	}

	@Override
	public Options manage() {
		return driver.manage();
	}
}
