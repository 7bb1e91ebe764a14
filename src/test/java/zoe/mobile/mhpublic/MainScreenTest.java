/*
 * Tests the main screen of the app, opened directly with hospital 0 stored and the cloud settings
 * loaded by hand. The tests cover the two menu grids, the headline pager and its cached file and
 * pictures, auto-login and web login through the page bridge, the bottom bar, and the double
 * back-press exit. The tests share state through static fields of Constant, which the app writes
 * and the tests read or set before calling it. The http helper talks to the test servers directly,
 * the way a page would.
 */
package zoe.mobile.mhpublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import mycom.util.FileOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zoe.mobile.mhpublic.UTIL.Constant;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppHarness {

	/**
	 * The welcome screen is skipped here, so the cloud configuration is loaded before launch for
	 * MainActivity to find.
	 */
	private MainActivity openMain() {
		storeHospital(0);
		Constant.getCloudConfig(app);
		return launch(MainActivity.class, new Intent(app, MainActivity.class));
	}

	/**
	 * Gives the resource id the item's icon drawable was created from, which tells which icon the
	 * adapter picked.
	 */
	private static int iconOf(View item) {
		return shadowOf(((ImageView) item.findViewById(R.id.activity_image)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Sends a GET when form is null. Otherwise setDoOutput turns the request into a POST whose
	 * body is the UTF-8 form. A status outside the success range makes getInputStream throw.
	 */
	private static String http(String url, String form, String cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Idling the main looper first lets posted starts run. Then the next start is taken, and the
	 * result is null if none was made.
	 */
	private Intent nextIntent() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private void saveLogin(String name, String pwd) {
		// commit writes synchronously, so the saved credentials are in place before the screen
		// that reads them is launched.
		app.getSharedPreferences("userInfo", 0).edit().putString("loginUserName", name).putString("loginPwd", pwd).commit();
	}

	@Test
	public void theMenuFillsBothGridsAndItsItemsOpenTheirPages() throws Exception {
		((List<Map<String, Object>>) servers.hospitals().get(0).get("menu")).get(0).put("ImageUrl", "icon_none");
		// A wrong saved password keeps the auto-login from succeeding, while the user name stays
		// available to build menu URLs.
		saveLogin("zhangsan", "bad");
		MainActivity main = openMain();
		GridView top = (GridView) main.findViewById(R.id.topMenuGridView);
		GridView normal = (GridView) main.findViewById(R.id.normalMenuGridView);
		// One entry goes to the top grid and three to the normal grid. The normal grid's second
		// entry is the phone item with the 'more' icon.
		assertEquals(1, top.getAdapter().getCount());
		assertEquals(R.drawable.xml_icon_bespoke, iconOf(top.getAdapter().getView(0, null, top)));
		assertEquals(3, normal.getAdapter().getCount());
		View more = normal.getAdapter().getView(1, null, normal);
		assertEquals("咨询电话", ((TextView) more.findViewById(R.id.activity_name)).getText().toString());
		assertEquals(R.drawable.xml_icon_more, iconOf(more));
		waitFor("the auto-login to end", () -> app.getSharedPreferences("userInfo", 0).contains("loginPwd"));
		// Drops the starts made during launch, so each nextIntent below sees only what a click
		// started.
		shadowOf(app).clearNextStartedActivities();

		// performItemClick takes the view, the position and the id. With a null view, the position
		// alone selects the entry.
		top.performItemClick(null, 0, 0);
		Intent page = nextIntent();
		assertEquals("预约挂号", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").endsWith("/account/index?user=zhangsan"));
		normal.performItemClick(null, 1, 1);
		// Position 1 dials, and position 2 starts nothing at all.
		assertEquals(Intent.ACTION_DIAL, nextIntent().getAction());
		normal.performItemClick(null, 2, 2);
		assertNull(nextIntent());
	}

	@Test
	public void aMenuUrlFromTheCloudsSettingsIsAskedOfTheHospital() throws Exception {
		Map<String, Object> cloud = (Map<String, Object>) servers.data.get("cloud");
		((List<Object>) cloud.get("urls")).add(Map.of("Name", "_URL_MENU_LIST_JSON", "WebViewUrl", "app/getmenulistjson?appCode=AndroidPublic"));
		MainActivity main = openMain();
		assertEquals(3, ((GridView) main.findViewById(R.id.normalMenuGridView)).getAdapter().getCount());
	}

	@Test
	public void aHospitalServerThatIsDownGivesTheNetworkToast() throws Exception {
		// Stops the test servers before launch, so the hospital requests fail and the network
		// toast appears.
		servers.stop();
		openMain();
		assertTrue(latestToast().startsWith("网络不给力"));
	}

	@Test
	public void headlinesShowTheCacheThenTheServersListWithItsPictures() throws Exception {
		File files = app.getFilesDir();
		FileOperate.WriteFile(app, "HeadLineNews.txt",
				"[{\"TITLE\":\"旧新闻\",\"PICURL\":\"x\",\"LINKURL\":\"\",\"PICFILENAME\":\"old.png\"},"
				+ "{\"TITLE\":\"新门诊大楼启用\",\"PICURL\":\"x\",\"LINKURL\":\"\",\"PICFILENAME\":\"h1_news1.png\"}]");
		// One-byte pictures make it possible to tell later whether a file was downloaded again or
		// left alone.
		Files.write(new File(files, "old.png").toPath(), new byte[] {1});
		Files.write(new File(files, "h1_news1.png").toPath(), new byte[] {2});
		// Port 1 makes the hospital unreachable, so this launch can only show the cached list. put
		// returns the real port, which is restored after this launch.
		Object port = servers.hospitals().get(0).put("port", 1);
		MainActivity cached = openMain();
		assertEquals("旧新闻", ((TextView) cached.findViewById(R.id.tv_title)).getText().toString());
		cached.finish();
		servers.hospitals().get(0).put("port", port);

		MainActivity main = openMain();
		// The server's list leaves out old.png, so its picture is deleted, and it names
		// h1_news2.png, which is downloaded.
		waitFor("the server's list", () -> !new File(files, "old.png").exists() && new File(files, "h1_news2.png").exists());
		// h1_news1.png keeps its single byte, so a picture that is already present is not fetched
		// again.
		assertEquals(1, new File(files, "h1_news1.png").length());
		assertTrue(FileOperate.ReadTXT(app, "HeadLineNews.txt").contains("健康讲座通知"));
		TextView title = (TextView) main.findViewById(R.id.tv_title);
		waitFor("the list to show", () -> title.getText().toString().equals("新门诊大楼启用"));

		// The pager turns by itself. About 5.2 s later it shows the second headline with dot 1
		// focused, and after about 5 s more it wraps back to the first.
		Thread.sleep(5200);
		waitFor("the page to turn", () -> title.getText().toString().equals("健康讲座通知"));
		assertEquals(R.drawable.dot_focused, shadowOf(main.findViewById(R.id.v_dot1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(main.findViewById(R.id.v_dot0).getBackground()).getCreatedFromResId());
		Thread.sleep(5000);
		waitFor("the pages to come round", () -> title.getText().toString().equals("新门诊大楼启用"));

		((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(0);
		shadowOf(app).clearNextStartedActivities();
		((android.view.ViewGroup) main.findViewById(R.id.vp)).getChildAt(0).performClick();
		Intent page = nextIntent();
		assertEquals("新门诊大楼启用", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").endsWith("/message/index"));
	}

	@Test
	public void moreThanFiveHeadlinesFromTheCacheOrTheServerShowTheFirstFive() throws Exception {
		List<Map<String, Object>> news = (List<Map<String, Object>>) servers.hospitals().get(0).get("headlines");
		StringBuilder cache = new StringBuilder("[");
		for (int i = 0; i < 6; i++) {
			cache.append(i == 0 ? "" : ",").append("{\"TITLE\":\"旧").append(i).append("\",\"PICURL\":\"x\",\"LINKURL\":\"\",\"PICFILENAME\":\"h1_news1.png\"}");
			// Pads the served list up to six entries from its current size, so existing entries
			// stay. With two served headlines, entries 2 to 5 are added with the names shown.
			if (i >= news.size()) {
				news.add(Map.of("TITLE", "新" + i, "LINKURL", "", "PICFILENAME", "h1_news2.png"));
			}
		}
		FileOperate.WriteFile(app, "HeadLineNews.txt", cache.append("]").toString());
		Object port = servers.hospitals().get(0).put("port", 1);
		MainActivity cached = openMain();
		ViewPager pager = (ViewPager) cached.findViewById(R.id.vp);
		// Index 4 is the fifth page. The cache and the server list each show their own fifth title
		// there.
		pager.setCurrentItem(4);
		assertEquals("旧4", ((TextView) cached.findViewById(R.id.tv_title)).getText().toString());
		cached.finish();

		servers.hospitals().get(0).put("port", port);
		MainActivity main = openMain();
		TextView title = (TextView) main.findViewById(R.id.tv_title);
		waitFor("the server's list", () -> title.getText().toString().equals("新门诊大楼启用"));
		pager = (ViewPager) main.findViewById(R.id.vp);
		pager.setCurrentItem(4);
		assertEquals("新4", title.getText().toString());
	}

	@Test
	public void autoLoginBindsTheDeviceAndTheBottomBarFollowsTheLogin() throws Exception {
		saveLogin("zhangsan", "123456");
		MainActivity main = openMain();
		waitFor("the login", () -> "登录成功...".equals(latestToast()));
		View user = main.findViewById(R.id.btnUser);
		assertEquals(R.drawable.icon_bottom_person_center, shadowOf(user.getBackground()).getCreatedFromResId());
		assertEquals("U1001", Constant.LOGIN_USER_ID);
		// A successful auto-login binds the device to the user, and the server records the pair as
		// 'deviceId userId'.
		assertTrue(servers.deviceBindings.contains(Constant.ANDROID_DEVICE_ID + " U1001"));

		shadowOf(app).clearNextStartedActivities();
		main.findViewById(R.id.btnMessage).performClick();
		assertEquals("消息中心", nextIntent().getStringExtra("title"));
		user.performClick();
		Intent centre = nextIntent();
		assertEquals("个人中心", centre.getStringExtra("title"));

		WebActivity web = launch(WebActivity.class, centre);
		String url = centre.getStringExtra("url");
		// The cookie the app set for the personal-centre URL lets the test fetch that page as the
		// logged-in user.
		String cookie = CookieManager.getInstance().getCookie(url);
		assertTrue(http(url, null, cookie).contains("张三"));
		// Logging out through the bridge clears the user id and the saved user name and resets the
		// bottom-bar icon.
		LaunchTest.bridge(web).logout();
		waitFor("the logout", () -> "已安全退出...".equals(latestToast()));
		assertEquals(R.drawable.icon_bottom_user_login, shadowOf(user.getBackground()).getCreatedFromResId());
		assertEquals("", Constant.LOGIN_USER_ID);
		assertFalse(app.getSharedPreferences("userInfo", 0).contains("loginUserName"));
		// The request reuses the cookie read before logout, so it checks the server's answer to
		// that old cookie, not the app's cookie store.
		assertTrue(http(url, null, cookie).contains("张三"));
	}

	@Test
	public void aWrongSavedPasswordLeavesTheUserLoggedOut() throws Exception {
		saveLogin("zhangsan", "bad");
		MainActivity main = openMain();
		waitFor("the refusal", () -> "用户名或密码错误".equals(latestToast()));
		assertEquals("", Constant.LOGIN_USER_ID);
		shadowOf(app).clearNextStartedActivities();
		main.findViewById(R.id.btnUser).performClick();
		assertEquals("用户登录", nextIntent().getStringExtra("title"));
	}

	@Test
	public void webLoginThenGoesOnToTheNextPageAndAWrongPasswordShowsTheServersMessage() throws Exception {
		MainActivity main = openMain();
		// These fields choose where the web page goes after a successful login, so they are set
		// before login starts.
		Constant.URL_LOGIN_NEXT_GOTO = Constant.URL_MESSAGE_CENTER;
		Constant.TITLE_LOGIN_NEXT_GOTO = "消息中心";
		main.login();
		Intent loginPage = nextIntent();
		assertEquals("请先登录", loginPage.getStringExtra("title"));
		WebActivity web = launch(WebActivity.class, loginPage);

		// logon receives the server's raw reply to the logon request. After a refusal, the login
		// page shows the server's message and stays open.
		LaunchTest.bridge(web).logon(http(Constant.URL_LOGON_REQUEST, "userName=zhangsan&pwd=nope", null));
		assertEquals("用户名或密码错误", latestToast());
		assertFalse(web.isFinishing());

		LaunchTest.bridge(web).logon(http(Constant.URL_LOGON_REQUEST, "userName=zhangsan&pwd=123456", null));
		waitFor("the login", () -> "登录成功...".equals(latestToast()));
		assertEquals("U1001", Constant.LOGIN_USER_ID);
		assertEquals("123456", app.getSharedPreferences("userInfo", 0).getString("loginPwd", ""));
		assertEquals(R.drawable.icon_bottom_person_center, shadowOf(main.findViewById(R.id.btnUser).getBackground()).getCreatedFromResId());
		// After success, the same WebView loads the chosen next page and takes its title, and the
		// password is saved for auto-login.
		assertEquals(Constant.URL_MESSAGE_CENTER, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("消息中心", LaunchTest.title(web, R.id.head_title));
	}

	@Test
	public void theBackKeyTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
		MainActivity main = openMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", latestToast());
		assertFalse(main.isFinishing());
		// The second back press exits the process. Rejecting checkExit turns that exit into an
		// exception the test can catch, and the empty checkPermission allows everything else,
		// including removing this manager again.
		SecurityManager none = new SecurityManager() {
			public void checkPermission(java.security.Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(none);
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException exit) {
			// Status 0 is expected. If no exception is thrown, the test still requires the screen
			// to be finishing.
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
	}
}
