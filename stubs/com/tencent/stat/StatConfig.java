/* Stand-in for the analytics SDK's settings: holds what the app sets. */
package com.tencent.stat;

public class StatConfig {
	public static boolean debugEnable;
	public static boolean autoExceptionCaught;
	public static StatReportStrategy strategy;

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	public static void setAutoExceptionCaught(boolean caught) {
		autoExceptionCaught = caught;
	}

	public static void setStatSendStrategy(StatReportStrategy reportStrategy) {
		strategy = reportStrategy;
	}
}
