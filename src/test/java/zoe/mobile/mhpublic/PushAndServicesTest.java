/*
 * Checks what start-up does outside the screens: push registration, opening a tapped notification,
 * and the analytics and share services tied to the main screen's life cycle. The results are read
 * from static fields (Constant values, StatService.reports, ShareSDK.started and
 * ShareSDK.platforms), and the analytics test clears the report list first, because these fields
 * keep their values between tests.
 */
package zoe.mobile.mhpublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sharesdk.demo.Laiwang;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.stat.StatService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import zoe.mobile.mhpublic.UTIL.Constant;
import zoe.mobile.mhpublic.UTIL.MyGlobal;

@RunWith(RobolectricTestRunner.class)
public class PushAndServicesTest extends AppHarness {

	/**
	 * Goes through the welcome screen, so the start-up registration runs as it would on a real
	 * launch.
	 */
	private MainActivity openMain() throws Exception {
		storeHospital(0);
		launch(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
		waitFor("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
		return next(MainActivity.class);
	}

	@Test
	public void theMainScreenRegistersTheDeviceForPush() throws Exception {
		openMain();
		assertTrue(Constant.ANDROID_DEVICE_ID.matches("[0-9a-f]{32}"));
		assertTrue(servers.pushCookies.contains(Constant.ANDROID_DEVICE_ID + " JPushAndroid AndroidPublic"));
		// JPushInterface.setAliasAndTags calls the callback at once with code 0, so the success
		// line is logged with the device id as the alias and null tags.
		assertTrue(ShadowLog.getLogsForTag("myLog").stream().anyMatch(l -> l.msg.equals(
				"Set tag and alias success, alias = " + Constant.ANDROID_DEVICE_ID + "; tags = null")));
	}

	@Test
	public void aTappedNotificationStartsTheAppAndThenOpensTheMessage() throws Exception {
		storeHospital(0);
		String url = "http://127.0.0.1:" + servers.hospitals().get(0).get("port") + "/message/index";
		Intent tap = new Intent(app, JPushNotificationActivity.class).putExtra("cn.jpush.android.EXTRA", "{\"url\":\"" + url + "\"}");
		launch(JPushNotificationActivity.class, tap);
		// Opening the notification records its url and points the server address at the hospital's
		// port. The app then starts through welcome and main, and finally opens the message in a
		// web page.
		assertEquals(url, Constant.URL_PUSH_LIS);
		assertTrue(Constant.SERVER_IP.endsWith(":" + servers.hospitals().get(0).get("port") + "/"));
		next(WelcomeActivity.class);
		waitFor("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
		next(MainActivity.class);
		waitFor("the message", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent message = shadowOf(app).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), message.getComponent().getClassName());
		assertEquals("新消息", message.getStringExtra("title"));
		assertEquals(url, message.getStringExtra("url"));
	}

	@Test
	public void aNotificationThatIsNotJsonShowsTheConfigurationError() throws Exception {
		// Marks the main screen as running. The text oops is not JSON, so the error toast appears.
		MyGlobal.setMainactive(true);
		launch(JPushNotificationActivity.class, new Intent(app, JPushNotificationActivity.class).putExtra("cn.jpush.android.EXTRA", "oops"));
		assertTrue(latestToast().startsWith("获取配置出错"));
	}

	@Test
	public void analyticsAndShareStartWithTheMainScreen() throws Exception {
		StatService.reports.clear();
		// buildActivity creates nothing until setup, so the hospital and cloud settings stored
		// afterwards are in place when the screen is created.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		storeHospital(0);
		Constant.getCloudConfig(app);
		MainActivity main = controller.setup().get();
		controller.pause().resume();
		assertTrue(StatService.reports.get(0).startsWith("start MainActivity"));
		String device = StatService.reports.get(1);
		// The second report describes the device by app version, model, brand and Android release.
		assertTrue(device, device.startsWith("event MainActivity: mobile ") && device.contains("version=1.0")
				&& device.contains("model=" + android.os.Build.MODEL) && device.contains("brand=" + android.os.Build.BRAND)
				&& device.contains("release=Android " + android.os.Build.VERSION.RELEASE));
		assertTrue(StatService.reports.contains("pause MainActivity: "));
		// The pause and resume cycle must add a resume report after the pause report.
		assertTrue(StatService.reports.lastIndexOf("resume MainActivity: ") > StatService.reports.indexOf("pause MainActivity: "));

		assertTrue(ShareSDK.started);
		assertTrue(ShareSDK.platforms.contains(Laiwang.class));
		assertNotNull(MainActivity.dpDemoPage.menu.adapter);
		// The share picture goes into the ShareSDK folder under the cache directory that
		// getCachePath creates. The test waits until the file has content.
		File image = new File(cn.sharesdk.framework.utils.R.getCachePath(main, null), "pic_2014sf.jpg");
		waitFor("the share picture", () -> image.length() > 0);
		assertEquals(image.getPath(), MainActivity.TEST_IMAGE);
		controller.pause().stop().destroy();
		// Destroying the screen calls stopSDK, which sets started back to false.
		assertFalse(ShareSDK.started);
	}
}
