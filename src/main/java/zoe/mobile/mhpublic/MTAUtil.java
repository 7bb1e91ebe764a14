/*
 * Constant names for statistics: an app key plus property names for the device brand, model and
 * release and the app version.
 */
package zoe.mobile.mhpublic;

public abstract class MTAUtil {
 
	  public final static String APPKEY = "YOUR_MTA_APPKEY";
	  public static final String MOBILE = "mobile";
	  public static final String MOBILE_BRAND = "brand";
	  public static final String MOBILE_MODEL = "model";
	  public static final String MOBILE_RELEASE = "release";
 
	  // 自己添加一些备注信息
	  public static final String ZSOFT_VERSION = "version";
 
}
