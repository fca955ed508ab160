/*
 * A WebElement that stores a locator instead of a found element, and looks the element up again
 * through the wrapping driver on each call. Click, sendKeys, select and getText write outcomes to
 * Report, and the message wording depends on the first three letters of the element's name.
 * ajaxWait sets the driver's implicit wait to zero, runs a WebDriverWait for the chosen WaitType,
 * then sets the implicit wait to 60 seconds. isNotDisplayed uses the same zero-then-60 switch
 * around a single lookup.
 */
package com.welvatia.automation.utilities;

import com.welvatia.automation.reports.Report;
import com.welvatia.automation.reports.Status;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

public class WrappedWebElement implements WebElement
{
	/**
	 * Every WebElement call runs findBy through this driver again, so no found element is cached
	 * between calls.
	 */
	final WrappedWebDriver driver;
	final By findBy;
	/**
	 * getSimpleName drops the first three characters of name, so a name shorter than three
	 * characters makes the logging calls throw.
	 */
	final String name;
	
	WrappedWebElement(WrappedWebDriver driver, By findBy, String name)
	{
		this.driver = driver;
		this.findBy = findBy;
		this.name = name;
	}

	@Override
	public <X> X getScreenshotAs(OutputType<X> target)
			throws WebDriverException {
		return driver.findElement(findBy).getScreenshotAs(target);
	}

	@Override
	public void clear() {
		WebElement element = driver.findElement(findBy);
		element.clear();		
	}

	@Override
	public void click() {
		WebElement element = null;
		try
		{
			element = driver.findElement(findBy);
			element.click();
			// Pauses 200 ms after the click. If the pause is interrupted, the empty catch ignores
			// it and the info logging still runs.
			Thread.sleep(200);
		}
		catch(InterruptedException ie) {}
		catch(Exception e)
		{
			// Failures are logged and rethrown, so the info logging below is skipped.
			Report.log("Exception occured due to: " + e, Status.FAIL);
			throw e;
		}
		// Only these six prefixes produce a log entry, and any other name clicks without logging.
		// For example, btnSave logs "Save button is clicked".
		if(name.startsWith("btn"))
		{
			Report.log(getSimpleName(name) + " button is clicked ", Status.INFO);
		}
		else if(name.startsWith("lnk"))
		{
			Report.log(getSimpleName(name) + " link is clicked ", Status.INFO);
		}
		else if(name.startsWith("icn"))
		{
			Report.log(getSimpleName(name) + " icon is clicked ", Status.INFO);
		}
		else if(name.startsWith("rdo"))
		{
			Report.log(getSimpleName(name) + " radio button is clicked ", Status.INFO);
		}
		else if(name.startsWith("tab"))
		{
			Report.log(getSimpleName(name) + " tab is clicked ", Status.INFO);
		}
		else if(name.startsWith("chk"))
		{
			Report.log(getSimpleName(name) + " check box is clicked ", Status.INFO);
		}
	}

	@Override
	public WebElement findElement(By by) {
		// Searches from the driver, so the locator is matched across the whole page rather than
		// inside this element.
		return driver.findElement(by);
	}
	
	public WebElement findElement() {
		return driver.findElement(findBy);
	}

	@Override
	public List<WebElement> findElements(By by) {

		return driver.findElements(by);
	}
	
	/**
	 * Uses the stored locator and gives an empty list when nothing matches.
	 */
	public List<WebElement> findElements() {
		return driver.findElements(findBy);
	}

	@Override
	public String getAttribute(String attrName) {
		return driver.findElement(findBy).getAttribute(attrName);
	}

	@Override
	public String getCssValue(String propertyName) {
		return driver.findElement(findBy).getCssValue(propertyName);
	}

	@Override
	public Point getLocation() {
		return driver.findElement(findBy).getLocation();
	}

	@Override
	public Rectangle getRect() {
		return driver.findElement(findBy).getRect();
	}

	@Override
	public Dimension getSize() {
		return driver.findElement(findBy).getSize();
	}

	@Override
	public String getTagName() {
		return driver.findElement(findBy).getTagName();
	}

	@Override
	public String getText() {
		// On any failure the error is logged as FAIL and an empty string is returned instead of
		// throwing.
		String text = "";
		WebElement element = null;
		try
		{
			element = driver.findElement(findBy);
			text = element.getText();
		}
		catch(Exception e)
		{
			Report.log("Exception occured due to:" + e, Status.FAIL);
		}
		return text;
	}

	@Override
	public boolean isDisplayed()
	{
		boolean flag=false;
		WebElement element = null;
		try
		{
			// Waits up to 30 s for visibility. A timeout is logged as FAIL inside ajaxWait, but
			// here it only turns into false.
			element = ajaxWait(WaitType.Visible);
			flag = element.isDisplayed();
		}
		catch(Exception e)
		{
			flag = false;
		}
		return flag;
	}

	@Override
	public boolean isEnabled() {
		return driver.findElement(findBy).isEnabled();
	}

	@Override
	public boolean isSelected() {
		return driver.findElement(findBy).isSelected();
	}

	@Override
	public void sendKeys(CharSequence... keys) 
	{
		// An empty first key skips typing altogether. An empty keys array throws here.
		if (keys[0].toString().equalsIgnoreCase(""))
			return;
		
		WebElement element = null;
		try
		{
			Thread.sleep(200);
			element = driver.findElement(findBy);
			element.clear();
			element.sendKeys(keys);
		}
		catch(NoSuchElementException e)
		{
			Report.log("No element fountd with identifier " + findBy, Status.FAIL);
			throw e;
		}
		catch(InterruptedException ie)
		{
			// If the pause is interrupted, the lookup, clear and typing are repeated without it.
			// Exceptions thrown inside this handler propagate unlogged.
			element = driver.findElement(findBy);
			element.clear();
			element.sendKeys(keys);
		}
		catch(Exception e)
		{
			Report.log("Exception occured due to" + e, Status.FAIL);
			throw e;
		}
		
		// Password inputs log no value. Otherwise a name of txtUser typed with abc logs "User is
		// entered as abc".
		if("password".equalsIgnoreCase(element.getAttribute("type")))
		{
			Report.log("Password is entered", Status.INFO);
		}
		else
		{
			Report.log(getSimpleName(name) + " is entered as "+ keys[0].toString(), Status.INFO);
		}
		
	}

	@Override
	public void submit() {
		driver.findElement(findBy).submit();
	}
	
	// Strips the three-letter type prefix (e.g. "btn", "lnk") from the element name
	public String getSimpleName(String name) 
	{
		return name.substring(3);
	}
	
	public WebElement ajaxWait(WaitType type) 
	{
		// With the implicit wait at zero, the explicit wait's polling is not stretched by implicit
		// lookups.
		this.driver.manage().timeouts().implicitlyWait(0, TimeUnit.SECONDS);
		WebDriverWait wait = new WebDriverWait(driver, 30); 
		WebElement element = null;
		try
		{
			switch(type)
			{
			// Only Clickable and Visible assign element, so every other type returns null.
			case Clickable:  
				element = wait.until(ExpectedConditions.elementToBeClickable(findBy));
				break;
				
			case Present:
				wait.until(ExpectedConditions.presenceOfElementLocated(findBy));
				break;
				
			case Invisible:
				wait.until(ExpectedConditions.invisibilityOfElementLocated(findBy));
				break;
				
			case Visible:
				element = wait.until(ExpectedConditions.visibilityOfElementLocated(findBy));
				break;
					
			case Refresh:
				wait.until(ExpectedConditions.refreshed(ExpectedConditions.visibilityOfElementLocated(findBy)));
				break;
				
			// Sleeps for a fixed 3 s no matter what the locator is.
			case Pause:
				try
				{
				    Thread.sleep(3000);
				} 
				catch(InterruptedException ie) {}
				break;
				
			case SwitchToFrame:
				wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(findBy));
				break;
				
			// Switches into the frame, returns to the top document, then waits for the locator to
			// be present there.
			case FrameAvailable:
				wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(findBy));
				driver.switchTo().defaultContent();
				wait.until(ExpectedConditions.presenceOfElementLocated(findBy));
				break;
				
			case AlertPresent:
				wait.until(ExpectedConditions.alertIsPresent());
				break;
				
			// Each of the two waits has its own 30 s limit, so this can take up to 60 s.
			case AppearAndDisappear:
				wait.until(ExpectedConditions.presenceOfElementLocated(findBy));
				wait.until(ExpectedConditions.not(ExpectedConditions.presenceOfElementLocated(findBy)));
				break;
				
			default:
				break;				
			}
			
		}
		catch(Exception e)
		{
			Report.log("Exception occured due to: " + e, Status.FAIL);
			throw e;
		}
		// Reached only when no exception was thrown.
		this.driver.manage().timeouts().implicitlyWait(60, TimeUnit.SECONDS);
		
		return element;
	}
	
	/**
	 * Waits up to 15 s and swallows any timeout, and element is never assigned. The result is
	 * therefore null in every case, and callers cannot tell whether the condition held.
	 */
	public synchronized WebElement ajaxWait(WaitType type, String attributeName, String attributeValue)
	{
		WebDriverWait wait = new WebDriverWait(driver, 15);
		WebElement element = null;
		try
		{
			switch(type)
			{
			case AttributeContains:
				wait.until(ExpectedConditions.attributeContains(findBy, attributeName, attributeValue));
				break;
				
			case AttributeNotContains:
				wait.until(ExpectedConditions.not(ExpectedConditions.attributeContains(findBy, attributeName, attributeValue)));
				break;
				
			default:
				break;
					
			}			
		}catch(Exception e) {}
		
		return element;
	}

	public void select(String value)
	{
		// Clicks the field to open its list, then picks an entry from the visible boundlist.
		// "index=2" clicks li[2], because XPath positions start at 1. A non-numeric index throws
		// NumberFormatException, which is logged and rethrown.
		if (value.equalsIgnoreCase(""))
			return;
		WebElement element = null;
		try
		{
			element = driver.findElement(findBy);
			element.click();
			if(value.startsWith("index="))
			{
				int index = Integer.parseInt(value.split("=")[1]);
				driver.findElement(By.xpath("//div[(contains(@id, 'boundlist') and not(contains(@id, 'listE'))) and not(contains(@style, 'display: none'))]/div/ul/li[" + index + "]")).click();
				Report.log(getSimpleName(name) + " name is selected with value indexed with " + index, Status.INFO);
			}
			else
			{
				// Matches a list item whose text equals the value exactly.
				driver.findElement(By.xpath("//div[(contains(@id, 'boundlist') and not(contains(@id, 'listE'))) and not(contains(@style, 'display: none'))]/div/ul/li[text()="+ xpathLiteral(value) + "]")).click();
				Report.log(getSimpleName(name) + " is selected as " + value, Status.INFO);
			}
		}
		catch(Exception e)
		{
			Report.log("Exception occured due to:" + e, Status.FAIL);
			throw e;
		}
		
		
	}
	
	// Quotes a value as an XPath string literal, handling embedded apostrophes
	private static String xpathLiteral(String value)
	{
		if (!value.contains("'"))
			return "'" + value + "'";
		// Splits at each apostrophe and rejoins with a double-quoted apostrophe. For example, it's
		// becomes concat('it', "'", 's').
		return "concat('" + value.replace("'", "', \"'\", '") + "')";
	}
	
	public boolean isNotDisplayed()
	{
		// With the implicit wait at zero, an absent element fails at once instead of after 60 s.
		// An absent element counts as not displayed.
		driver.manage().timeouts().implicitlyWait(0, TimeUnit.SECONDS);
		boolean flag=false;
		WebElement element = null;
		try
		{
			element = driver.findElement(findBy);
			flag = !element.isDisplayed();
		}
		catch(Exception e)
		{
			flag = true;
		}
		driver.manage().timeouts().implicitlyWait(60, TimeUnit.SECONDS);
		return flag;
	}

}
