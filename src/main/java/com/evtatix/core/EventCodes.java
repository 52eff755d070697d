/*
 * Gives named int constants whose values equal the numbers in their names.
 */
package com.evtatix.core;

public final class EventCodes {
	public static final int EventCode2001 = 2001;
	public static final int EventCode2014 = 2014;
	public static final int EventCode2021 = 2021;
	public static final int EventCode2022 = 2022;
	public static final int EventCode2023 = 2023;
	public static final int EventCode2028 = 2028;
}
