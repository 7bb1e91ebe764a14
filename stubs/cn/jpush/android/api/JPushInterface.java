/* Stand-in for the push SDK's JPushInterface (no push service here): only the members the app calls. */
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
	public static void init(Context context) {
	}

	public static void resumePush(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
	}

	/** The device id, made from the device's ANDROID_ID. */
	public static String getUdid(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
	}

	/** Registration always succeeds here: the callback gets code 0. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		callback.gotResult(0, alias, tags);
	}
}
