/*
 * Defines one string constant in the dotted form Android uses for broadcast Intent actions.
 */
package com.evtatix.core;

public final class BroadcastActions {
	public static final String StepChangedAction = "com.evtatix.360.STEP_CHANGED";
}
