/*
 * Holds one day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, kept in long arithmetic.
 */
package com.evtatix.core;

public final class TimeConstants {
	/** 24小时（毫秒） */
	public static final long DayInMillis = 24L * 60L * 60L * 1000L;
}
