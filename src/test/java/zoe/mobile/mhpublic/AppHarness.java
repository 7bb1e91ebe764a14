/*
 * Base class for Robolectric tests. Before each test it starts the replacement servers from the
 * stub data file on free ports and resets the app's static globals. It then writes the cloud
 * server address into the CloudConfig_AndroidPublic preferences, and after each test it stops the
 * servers. Helpers store a chosen hospital in the same preferences, poll the main looper until a
 * condition holds, read the latest toast, and create the next started activity.
 */
package zoe.mobile.mhpublic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mycom.model.CloudConfigModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServers;
import zoe.mobile.mhpublic.UTIL.Constant;
import zoe.mobile.mhpublic.UTIL.MyGlobal;

/** Starts the replacement servers on free ports, points the app at them and resets its globals. */
public abstract class AppHarness {
	protected ReplacementServers servers;
	protected Application app;

	@Before
	public void startServers() throws Exception {
		// Port 0 asks for free ports; the actual cloud port is then read from servers.cloudPort.
		servers = new ReplacementServers(new File("stubs/server/data.json")).start(0, true);
		app = RuntimeEnvironment.getApplication();
		MyGlobal.ccModel = new CloudConfigModel();
		MyGlobal.setMainactive(false);
		// Resetting these globals keeps a previous test's hospital, login or cookies from steering
		// this one.
		MainActivity.mainInstance = null;
		Constant.SERVER_IP = "";
		Constant.LOGIN_USER_ID = "";
		Constant.URL_LOGIN_NEXT_GOTO = "";
		mycom.util.Constant.cookies = null;
		pointAppAt(servers.cloudPort);
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	protected SharedPreferences cloudPrefs() {
		return app.getSharedPreferences("CloudConfig_AndroidPublic", 0);
	}

	protected void pointAppAt(int cloudPort) {
		// commit writes synchronously, so the values are in place before the test loads the
		// config.
		cloudPrefs().edit().putString("cloudIp", "127.0.0.1").putString("cloudPort", String.valueOf(cloudPort)).commit();
	}

	/** Stores hospital i of the data as the chosen one, as a finished first run leaves it. */
	protected void storeHospital(int i) {
		Map<String, Object> h = servers.hospitals().get(i);
		// The IP is always the local host, while the port, name and code come from the data entry;
		// currentIndex is fixed at 0.
		cloudPrefs().edit().putInt("currentIndex", 0).putString("hospitalIp", "127.0.0.1")
				.putString("hospitalPort", String.valueOf(h.get("port"))).putString("hospitalName", (String) h.get("name"))
				.putString("hospitalCode", (String) h.get("code")).commit();
	}

	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Checks for up to 10 s, running the main looper before each check so posted results are
		// seen, and fails the test on timeout.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
		}
		fail("timed out waiting for " + what);
	}

	protected static String latestToast() {
		shadowOf(Looper.getMainLooper()).idle();
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The next activity that the app started, created and shown as Android would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Class<T> type) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Fails when nothing started or a different activity started, naming the intent in the
		// message.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		// Unlike next, this builds the given intent directly without checking what the app
		// started.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
