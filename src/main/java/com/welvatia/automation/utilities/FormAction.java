/*
 * Form actions such as submitting, cancelling, deleting, resetting or rejecting.
 */
package com.welvatia.automation.utilities;

public enum FormAction {
	SUBMIT, CANCEL, DELETE, RESET, NONE, DENY, REJECT;
}
