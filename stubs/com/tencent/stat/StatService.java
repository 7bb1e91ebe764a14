/* Stand-in for the analytics SDK's service (no analytics server here): it records each report
 * in `reports`, in order, as "event name: detail". */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {
	public static final List<String> reports = new ArrayList<String>();

	private static void report(String event, Context context, Object detail) {
		synchronized (reports) {
			reports.add(event + " " + context.getClass().getSimpleName() + ": " + detail);
		}
	}

	public static boolean startStatService(Context context, String appKey, String sdkVersion) {
		report("start", context, appKey + " " + sdkVersion);
		return true;
	}

	public static void trackCustomKVEvent(Context context, String event, Properties properties) {
		report("event", context, event + " " + properties);
	}

	public static void onPause(Context context) {
		report("pause", context, "");
	}

	public static void onResume(Context context) {
		report("resume", context, "");
	}
}
