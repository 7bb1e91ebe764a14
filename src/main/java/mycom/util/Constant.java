/*
 * Holds app-wide settings as static fields: HTTP timeouts, hospital coordinates and the cookie
 * store that MyHttpConnection shares across requests.
 */
package mycom.util;

import org.apache.http.client.CookieStore;

public class Constant {
	
	//超时时间
	public final static int CONNECTION_TIMEOUT = 5000;
	/**
	 * Both timeouts are in milliseconds, so 5000 allows five seconds to connect and five more to
	 * wait for data.
	 */
	public final static int SO_TIMEOUT = 5000;
	
	//WebView最大个数
	public final static int WEBVIEW_MAX_COUNT = 5;
	
	//APP包名
	public static String APP_PACKAGE_NAME = "";
	//医院坐标（百度坐标）
	public static String URL_HOSPITAL_COORDINATES_JSON = "";
	public static String HOSPITAL_LONGITUDE;
	public static String HOSPITAL_LATITUDE;
	
	//Activity页面间共用Cookies
	public static CookieStore cookies = null;
	public static boolean bln_webloading = false;
	
	//最后一次联网的时间戳
	public static long lastLinkTime = 0;
	
	public boolean CookiesIsEmpty(){
		if (cookies == null || cookies.getCookies().isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
}
