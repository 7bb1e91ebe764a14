/*
 * Application subclass holding process-wide static state: the CloudConfigModel that Constant fills
 * and reads, a cookie store, a main-activity flag, and a flag for a hospital change on exit.
 */
package zoe.mobile.mhpublic.UTIL;

import android.app.Application;

import mycom.model.CloudConfigModel;

import org.apache.http.client.CookieStore;

public class MyGlobal extends Application{
	private static CookieStore cookies;
	private static boolean mainactive;
	public static CloudConfigModel ccModel = new CloudConfigModel();
	
	//增加退出时有没有改变医院的标志
	public static boolean isChangeAppService = false;
	
	public CookieStore getCookie() {
		return cookies;
	}
	public void setCookie(CookieStore cks) {
		cookies= cks;
	}
	public static boolean isMainactive() {
		return mainactive;
	}
	public static void setMainactive(boolean mainactive) {
		MyGlobal.mainactive = mainactive;
	}	
}
