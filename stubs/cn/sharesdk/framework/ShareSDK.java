/* Stand-in for the share SDK (no share platforms here): keeps whether it runs and which
 * platforms are registered. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
	public static boolean started;
	public static final List<Class<?>> platforms = new ArrayList<Class<?>>();

	public static void initSDK(Context context) {
		started = true;
	}

	public static void registerPlatform(Class<?> platform) {
		if (!platforms.contains(platform)) {
			platforms.add(platform);
		}
	}

	public static void stopSDK(Context context) {
		started = false;
	}
}
