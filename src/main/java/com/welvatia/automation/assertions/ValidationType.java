/*
 * Five validation modes: Assert, Verify, their capturing variants, and NONE.
 */
package com.welvatia.automation.assertions;

public enum ValidationType {
	Assert, Verify, AssertAndCapture, VerifyAndCapture, NONE;
}
