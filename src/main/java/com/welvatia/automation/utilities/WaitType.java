/*
 * Kinds of wait conditions, covering alerts, frames, element visibility, presence and attribute
 * checks.
 */
package com.welvatia.automation.utilities;

public enum WaitType {
	AlertPresent, Clickable, Visible, SwitchToFrame, Present, Invisible, Refresh, Pause, FrameAvailable, Appear, Disappear,
	AppearAndDisappear, NotPresent, AttributeContains, AttributeNotContains;
}
