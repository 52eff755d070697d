/*
 * Defines seven consecutive int status codes, 1002 through 1008, each named after its own value.
 */
package com.evtatix.core;

public final class ResultCodes {
	public static final int StatusCode1002 = 1002;
	public static final int StatusCode1003 = 1003;
	public static final int StatusCode1004 = 1004;
	public static final int StatusCode1005 = 1005;
	public static final int StatusCode1006 = 1006;
	public static final int StatusCode1007 = 1007;
	public static final int StatusCode1008 = 1008;
}
