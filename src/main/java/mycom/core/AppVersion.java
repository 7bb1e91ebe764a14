/*
 * Looks up this app's own package info through the given context and returns its integer
 * versionCode as text.
 */
package mycom.core;

import android.content.Context;

public class AppVersion {

	/**
	 * 当前程序的版本号（versionCode），取不到时返回"0"
	 */
	public static String getVerCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return "0";
		}
	}
}
