/*
 * Caches the platform line separator from the line.separator system property once, at class load.
 */
package com.dorsarex.paymodule;

public final class Constants {
	public static final String LINE_SEPARATOR;

	static {
		LINE_SEPARATOR = System.getProperty("line.separator");
	}
}
