/*
 * Robolectric tests of library helpers against the replacement servers that AppHarness starts
 * before each test. They cover hospital coordinates fetched from the server and kept when a later
 * fetch fails, and JsonTransfer parsing, which returns null for incomplete input. They also cover
 * MyToast's empty-text rule, the loading and error dialogs around BaseActivity.request, a login
 * session that survives an overlapping call, and GET parameters. Several tests first call
 * storeHospital and getCloudConfig so the app's globals point at a replacement server.
 */
package mycom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import mycom.db.MyHttpConnection;
import mycom.util.Constant;
import mycom.widget.Baidu.CustomProgressDialog;
import mycom.widget.Baidu.HospitalLocation;
import mycom.widget.Baidu.HospitalLocationInfo;
import mycom.widget.MyToast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zoe.mobile.mhpublic.AppHarness;
import zoe.mobile.mhpublic.BaseActivity;
import zoe.mobile.mhpublic.BEAN.DepartmentList;
import zoe.mobile.mhpublic.BEAN.DoctorInfo;
import zoe.mobile.mhpublic.BEAN.VersionInfo;
import zoe.mobile.mhpublic.DB.HttpConnection;
import zoe.mobile.mhpublic.UTIL.JsonTransfer;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest extends AppHarness {

	/**
	 * Minimal BaseActivity whose refresh only counts calls, so a test can see when a request
	 * succeeded.
	 */
	public static class Screen extends BaseActivity {
		int refreshed;

		@Override
		public void refresh() {
			refreshed++;
		}
	}

	@Test
	public void hospitalLocationsComeFromTheServerAndABadAnswerLeavesTheGlobals() {
		// Uses hospital 1 of the data, while the other tests use hospital 0.
		storeHospital(1);
		zoe.mobile.mhpublic.UTIL.Constant.getCloudConfig(app);
		HospitalLocationInfo info = new HospitalLocationInfo();
		List<HospitalLocation> list = info.GetHospitalLocationListFromJson(app);
		assertEquals(1, list.size());
		assertEquals("市中医院", list.get(0).getHospitalName());
		assertEquals("26.0700", info.GetDefalutHospitalLocationFromJson(app).getLatitude());
		// A blank longitude makes GetHospitalPointDouble load coordinates from the server; the
		// arguments 1 and 2 do not end up in the globals.
		Constant.HOSPITAL_LONGITUDE = "";
		HospitalLocationInfo.GetHospitalPointDouble("1", "2");
		assertEquals("119.3100", Constant.HOSPITAL_LONGITUDE);
		assertEquals("26.0700", Constant.HOSPITAL_LATITUDE);

		// Points the coordinates URL at a path the server does not serve, so both parsers return
		// null.
		Constant.URL_HOSPITAL_COORDINATES_JSON = zoe.mobile.mhpublic.UTIL.Constant.SERVER_IP + "nothing";
		assertNull(info.GetHospitalLocationListFromJson(app));
		assertNull(info.GetDefalutHospitalLocationFromJson(app));
		// When the fetch fails, a null longitude stays null and the latitude from the first fetch
		// is left as it was.
		Constant.HOSPITAL_LONGITUDE = null;
		HospitalLocationInfo.GetHospitalPointDouble("1", "2");
		assertNull(Constant.HOSPITAL_LONGITUDE);
		assertEquals("26.0700", Constant.HOSPITAL_LATITUDE);
	}

	@Test
	public void jsonTransferReadsVersionsDoctorsAndDepartments() {
		JsonTransfer t = new JsonTransfer();
		VersionInfo v = t.JsonToVersion("{\"Code\":\"3\",\"UpdateMsg\":\"修复\",\"ForcibleUpdating\":true}");
		assertEquals("3", v.getVersionCode());
		assertEquals("修复", v.getVersionInfo());
		assertTrue(v.isForcibleUpdating());
		// With UpdateMsg and ForcibleUpdating absent, the result is null rather than a partly
		// filled object.
		assertNull(t.JsonToVersion("{\"Code\":\"3\"}"));

		List<DoctorInfo> doctors = t.jsonToDoctorList("{\"doctorList\":[{\"STAFF_NO\":\"D1\",\"NAME\":\"王医生\",\"TITLE_NAME\":\"主任医师\"}]}");
		assertEquals("王医生", doctors.get(0).getDoctorName());
		assertEquals("主任医师", doctors.get(0).getZhicheng());
		// A list under a different key, or text that is not JSON, also yields null.
		assertNull(t.jsonToDoctorList("{\"doctors\":[]}"));
		assertEquals("D2", t.jsonToDoctorInfo("{\"STAFF_NO\":\"D2\",\"NAME\":\"赵医生\",\"TITLE_NAME\":\"医师\"}").getDoctorID());
		assertNull(t.jsonToDoctorInfo("not json"));

		List<DepartmentList> departments = t.jsonToDepartmentList("{\"departmentList\":[{\"DEPT_CODE\":\"01\",\"DEPT_NAME\":\"内科\"}]}");
		assertEquals("01", departments.get(0).getDepartmentCode());
		assertEquals("内科", departments.get(0).getDepartmentName());
		// One department without DEPT_NAME makes the whole list null.
		assertNull(t.jsonToDepartmentList("{\"departmentList\":[{\"DEPT_CODE\":\"01\"}]}"));
	}

	@Test
	public void myToastShowsTextAndNothingForEmptyText() {
		// Empty and null text are both ignored, so the count stays 0 until real text is shown.
		MyToast.ShowToast("", app);
		MyToast.ShowToast(null, app);
		assertEquals(0, ShadowToast.shownToastCount());
		MyToast.ShowToast("已保存", app);
		assertEquals("已保存", latestToast());
	}

	@Test
	public void requestShowsTheLoadingDialogThenRefreshesOrShowsTheErrorDialog() throws Exception {
		storeHospital(0);
		zoe.mobile.mhpublic.UTIL.Constant.getCloudConfig(app);
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		// With true, a ProgressDialog shows at once and is dismissed by the time refresh has run
		// once.
		screen.request(zoe.mobile.mhpublic.UTIL.Constant.VERSION_INFO, null, true);
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor("the refresh", () -> screen.refreshed == 1);
		assertFalse(loading.isShowing());

		// With a failing URL and false, refresh is not called, and an alert dialog with a neutral
		// retry button appears instead.
		screen.request(zoe.mobile.mhpublic.UTIL.Constant.SERVER_IP + "nothing", null, false);
		waitFor("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != loading);
		assertEquals("重试", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals(1, screen.refreshed);

		// Shows a CustomProgressDialog carrying the default loading text.
		screen.showCustomProgressDialog(screen);
		CustomProgressDialog custom = (CustomProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("加载中，请稍候...", ((TextView) custom.findViewById(com.fenvenix.zoecorelib.R.id.id_tv_loadingmsg)).getText().toString());
		assertTrue(custom.isShowing());
	}

	@Test
	public void aCallThatBeganBeforeALoginAndEndsAfterItKeepsTheLoginsSession() throws Exception {
		storeHospital(0);
		zoe.mobile.mhpublic.UTIL.Constant.getCloudConfig(app);
		// The slow server accepts the connection but holds back its answer until a login has
		// finished on another connection.
		try (ServerSocket slow = new ServerSocket(0)) {
			// finalConnect on this thread blocks waiting for the held response.
			Thread call = new Thread(() -> new MyHttpConnection().finalConnect("http://127.0.0.1:" + slow.getLocalPort() + "/", null));
			call.start();
			try (Socket held = slow.accept()) {
				assertEquals(1, new HttpConnection().AndroidUserLogon(app, "zhangsan", "123456").getSuccess());
				// Only now does the held call get an empty 200 answer. The check after join shows
				// that its completion did not clear the login's cookies.
				held.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
			}
			call.join();
		}
		assertFalse(new Constant().CookiesIsEmpty());
	}

	@Test
	public void aGetCallSendsItsParameters() {
		// The URL already carries a query string, and the extra parameter goes out with it; the
		// answer must include the stored hospital's name.
		String url = "http://127.0.0.1:" + servers.cloudPort + "/api/Org/GetList?appCode=AndroidPublic";
		String answer = new MyHttpConnection().finalConnect(url, Arrays.<NameValuePair>asList(
				new BasicNameValuePair("key", "dev2026")));
		assertTrue(answer, answer.contains("市中医院"));
	}
}
