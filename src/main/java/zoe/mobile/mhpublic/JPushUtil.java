/*
 * Treats null, empty and whitespace-only strings alike as empty, using String.trim.
 */
package zoe.mobile.mhpublic;

public class JPushUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
