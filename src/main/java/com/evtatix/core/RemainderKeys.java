/*
 * Holds a single preference key string for a stored remaining-seconds value.
 */
package com.evtatix.core;

public final class RemainderKeys {
	public static final String RemainderSecondsKey = "remainderSeconds";
}
