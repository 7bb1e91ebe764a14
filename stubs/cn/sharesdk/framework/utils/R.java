/* Stand-in for the share SDK's resource helper: dip to pixels and its cache folder. */
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {
	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The SDK's cache folder (made if missing), or its sub-folder `category`. */
	public static String getCachePath(Context context, String category) {
		File dir = new File(context.getCacheDir(), "ShareSDK" + (category == null ? "" : "/" + category));
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
