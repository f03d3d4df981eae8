package com.garnorio.library.base;

public final class AppConfig {

	/** Debug output on (Logger, TimeSpan). */
	public static boolean DEBUG;
}
