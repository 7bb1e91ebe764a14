/*
 * Runs the app's start-up in Robolectric. The welcome screen reads the stored hospital and the
 * cloud data from the test servers, then opens the hospital list, an update notice, an error
 * dialog or the main screen. Each test first changes the served data or the stored choice,
 * launches the welcome screen, waits until a start is queued and takes that screen with next.
 * MainScreenTest reuses the static helpers bridge and title.
 */
package zoe.mobile.mhpublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ReplacementServers;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppHarness {

	private WelcomeActivity welcome() {
		return launch(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
	}

	/**
	 * Only peeks, so the queued start stays in place for next to take.
	 */
	private void awaitStart() throws InterruptedException {
		waitFor("a screen to open", () -> shadowOf(app).peekNextStartedActivity() != null);
	}

	/**
	 * Returns the object the screen registered on its WebView under the JavaScript name android,
	 * so a test can call its methods the same way the loaded page would.
	 */
	static WebActivity.JsBridge bridge(WebActivity web) {
		return (WebActivity.JsBridge) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("android");
	}

	static String title(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void firstRunWithOneHospitalStoresItAndOpensTheMainScreen() throws Exception {
		WelcomeActivity welcome = welcome();
		assertEquals("v1", title(welcome, R.id.version));
		awaitStart();
		MainActivity main = next(MainActivity.class);
		// With a single hospital served, the app picks it without asking and stores its name and
		// index 0 in the cloud preferences.
		assertEquals("市第一人民医院", cloudPrefs().getString("hospitalName", ""));
		assertEquals(0, cloudPrefs().getInt("currentIndex", -1));
		assertEquals("市第一人民医院", title(main, R.id.tv_hospital_title));
		// A second launch must not repeat the home-screen shortcut, so across both launches
		// exactly one INSTALL_SHORTCUT broadcast is counted.
		welcome();
		assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count());
	}

	@Test
	public void firstRunWithSeveralHospitalsOpensTheListAndTheChoiceIsStored() throws Exception {
		// With the second hospital's key set to empty, the first run opens the list page instead
		// of the main screen.
		servers.hospitals().get(1).put("key", "");
		welcome();
		WebActivity list = next(WebActivity.class);
		assertEquals("请选择医院", title(list, R.id.head_title));
		String url = shadowOf((WebView) list.findViewById(R.id.webView)).getLastLoadedUrl();
		// The list URL ends with the literal text key={0}, and the page is then fetched with that
		// exact URL.
		assertTrue(url, url.endsWith("key={0}"));
		String page;
		try (InputStream in = new URL(url).openStream()) { // braces raw in the request line, as a WebView sends them
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Finds the selectHospital call for the hospital named in group 3 and captures all four
		// quoted arguments, so the bridge gets the values the page itself would pass.
		Matcher link = Pattern.compile("selectHospital\\('([^']*)','([^']*)','(市中医院)','([^']*)'\\)").matcher(page);
		assertTrue(page, link.find());
		bridge(list).selectHospital(link.group(1), link.group(2), link.group(3), link.group(4));
		assertTrue(list.isFinishing());
		MainActivity main = next(MainActivity.class);
		assertEquals("H002", cloudPrefs().getString("hospitalCode", ""));
		assertEquals("市中医院", title(main, R.id.tv_hospital_title));
		assertEquals(1, ((GridView) main.findViewById(R.id.normalMenuGridView)).getAdapter().getCount());
	}

	@Test
	public void aNewerVersionOnTheCloudOffersTheUpdateAndLaterGoesOn() throws Exception {
		// A stored hospital skips the list. A served version Code of 2, above the running one,
		// makes the welcome screen offer an update that is not forcible.
		storeHospital(0);
		((Map<String, Object>) servers.data.get("cloud")).put("version", Map.of("Code", "2", "UpdateMsg", "新版", "ForcibleUpdating", false));
		welcome();
		waitFor("the update notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("内容优化", shadowOf(notice).getMessage().toString());
		// The negative button puts the update off, and start-up goes on to the main screen.
		notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		awaitStart();
		next(MainActivity.class);
	}

	@Test
	public void theUpdateDownloadsTheNewAppAndStartsItsInstall() throws Exception {
		storeHospital(0);
		((Map<String, Object>) servers.data.get("cloud")).put("version", Map.of("Code", "2", "UpdateMsg", "新版", "ForcibleUpdating", false));
		WelcomeActivity welcome = welcome();
		waitFor("the update notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitStart();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// Equal lengths show that the whole served file reached the path given in the install
		// intent's data.
		assertEquals(new File("stubs/server/mhpublic.apk").length(), apk.length());
	}

	@Test
	public void aStoredHospitalAndTheSameVersionGoStraightToTheMainScreen() throws Exception {
		storeHospital(0);
		welcome();
		awaitStart();
		assertEquals("市第一人民医院", title(next(MainActivity.class), R.id.tv_hospital_title));
	}

	@Test
	public void theCloudDownShowsTheErrorDialogAndRetryGoesOnOnceItIsBack() throws Exception {
		int deadPort;
		// Binding port 0 lets the system pick a free port. Closing the socket right away leaves
		// nothing listening there, so the app's cloud requests fail.
		try (ServerSocket s = new ServerSocket(0)) {
			deadPort = s.getLocalPort();
		}
		storeHospital(0);
		pointAppAt(deadPort);
		welcome();
		waitFor("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("设置", error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("重试", error.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("返回", error.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// A new server from the same data file is started on the dead port before the retry, so
		// only the retry can succeed. The finally block stops it even when an assertion fails.
		ReplacementServers cloud = new ReplacementServers(new File("stubs/server/data.json")).start(deadPort, true);
		try {
			error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			awaitStart();
			next(MainActivity.class);
		} finally {
			cloud.stop();
		}
	}

	@Test
	public void settingsTakeTheServerAndDevKeyAndTheChoiceReloadsTheMainScreen() throws Exception {
		storeHospital(0);
		welcome();
		awaitStart();
		MainActivity main = next(MainActivity.class);

		// Menu item 1 asks for a password. A wrong one only shows a toast and starts no screen.
		shadowOf(main).clickMenuItem(1);
		AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(password).getView()).setText("wrong");
		password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("密码输入错误", latestToast());
		assertEquals(null, shadowOf(app).peekNextStartedActivity());

		shadowOf(main).clickMenuItem(1);
		password = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(password).getView()).setText("settings-password");
		password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PreferenceActivity settings = next(PreferenceActivity.class);
		((EditText) settings.findViewById(R.id.txt_ServerIP)).setText("");
		settings.findViewById(R.id.btn_OK).performClick();
		assertEquals("请输入服务器配置", latestToast());
		assertEquals(null, shadowOf(app).peekNextStartedActivity());

		((EditText) settings.findViewById(R.id.txt_ServerIP)).setText("127.0.0.1");
		((EditText) settings.findViewById(R.id.txt_ServerPort)).setText(String.valueOf(servers.cloudPort));
		((EditText) settings.findViewById(R.id.txt_DevKey)).setText("dev2026");
		settings.findViewById(R.id.btn_OK).performClick();
		WebActivity list = next(WebActivity.class);
		String url = shadowOf((WebView) list.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.endsWith(":" + servers.cloudPort + "/home/orglist?appCode=AndroidPublic&key=dev2026"));
		// The app's own HTTP client fetches the same URL, showing that the list really contains
		// the second hospital.
		assertTrue(new mycom.db.MyHttpConnection().finalConnect(url, null).contains("市中医院"));

		// The choice reloads the main screen that is already open, so the test waits on that
		// activity's title instead of a new start.
		bridge(list).selectHospital("127.0.0.1", String.valueOf(servers.hospitals().get(1).get("port")), "市中医院", "H002");
		waitFor("the main screen to reload", () -> title(main, R.id.tv_hospital_title).equals("市中医院"));
		assertEquals(1, ((GridView) main.findViewById(R.id.normalMenuGridView)).getAdapter().getCount());
		assertNotNull(main);
	}
}
