/*
 * Declares no fields or methods.
 */
package com.welvatia.automation.utilities;

public class Config {

}
