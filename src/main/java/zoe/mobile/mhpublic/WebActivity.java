/*
 * Screen that shows one web page in a WebView and lets the page drive the app through a JavaScript
 * object named "android". The launching intent supplies url, title, nextstep and btnBackVisible.
 * Before the page loads, the app's stored HTTP cookies are copied into the WebView's cookie store
 * for that URL. Page calls arrive on a WebView thread, so each bridge method does its work there
 * and switches to the UI thread for broadcasts, navigation and finish. The activity reaches
 * MainActivity only through broadcasts carrying an op extra, including "returnmain" whenever it is
 * destroyed.
 */
package zoe.mobile.mhpublic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import mycom.model.HospitalConfigModel;
import mycom.widget.MyToast;

import org.apache.http.cookie.Cookie;

import zoe.mobile.mhpublic.BEAN.LoginJsonListVo;
import zoe.mobile.mhpublic.DB.HttpConnection;
import zoe.mobile.mhpublic.UTIL.Constant;
import zoe.mobile.mhpublic.UTIL.MyGlobal;

/***
 * 网页界面：医院选择、登录、个人中心、消息等页面，页面通过"android"对象回调程序
 */
public class WebActivity extends BaseActivity {
	private TextView head_title;
	private WebView webView;
	/**
	 * After a successful login, "1" loads the configured follow-up page instead of closing.
	 */
	private String nextstep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web);

		Intent intent = getIntent();
		nextstep = intent.getStringExtra("nextstep");
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText(intent.getStringExtra("title"));
		View back_home = findViewById(R.id.back_home);
		// The back button is hidden unless the caller passes btnBackVisible as true.
		back_home.setVisibility(intent.getBooleanExtra("btnBackVisible", false) ? View.VISIBLE : View.GONE);
		back_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String url = intent.getStringExtra("url");
		//程序的Cookies交给WebView
		if (mycom.util.Constant.cookies != null) {
			CookieManager cookieManager = CookieManager.getInstance();
			for (Cookie cookie : mycom.util.Constant.cookies.getCookies()) {
				// Each cookie is re-sent as name=value with path=/ only, so its domain, expiry and
				// other attributes are not carried over.
				cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue() + "; path=/");
			}
		}
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript must be on for the page to call the bridge. The plain WebViewClient keeps
		// link navigation inside this WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new JsBridge(), "android");
		webView.loadUrl(url);
	}

	private void sendToMain(String op) {
		Intent intent = new Intent("zoe.mobile.mhpublic.MainActivity");
		intent.putExtra("op", op);
		sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		// Runs on every destroy, so when a bridge method calls finish, MainActivity receives its
		// op first and returnmain after it.
		sendToMain("returnmain");
		super.onDestroy();
	}

	/**
	 * 页面调用的接口
	 */
	public class JsBridge {

		@JavascriptInterface
		public void selectHospital(String ip, String port, String name, String code) {
			HospitalConfigModel hCModel = new HospitalConfigModel();
			hCModel.setHospitalIp(ip);
			hCModel.setHospitalPort(port);
			hCModel.setHospitalName(name);
			hCModel.setHospitalCode(code);
			// Replaces the global hospital config, resets currentIndex to 0 and persists it before
			// the UI step runs.
			MyGlobal.ccModel.sethCModel(hCModel);
			MyGlobal.ccModel.setCurrentIndex(0);
			Constant.setCloudConfig(MyGlobal.ccModel, getApplicationContext());
			runOnUiThread(new Runnable() {
				public void run() {
					// An existing MainActivity is told to rebuild its menu; otherwise a new one is
					// started.
					if (MainActivity.mainInstance != null) {
						sendToMain("updateMenu");
					} else {
						startActivity(new Intent(WebActivity.this, MainActivity.class));
					}
					finish();
				}
			});
		}

		@JavascriptInterface
		public void logon(String result) {
			// The login request runs here on the bridge thread, not the UI thread, passing the
			// page's string to HttpConnection.
			final LoginJsonListVo loginJsonListVo = new HttpConnection().WebViewUserLogon(getApplicationContext(), result);
			runOnUiThread(new Runnable() {
				public void run() {
					if (loginJsonListVo != null && loginJsonListVo.getSuccess() == 1) {
						sendToMain("logon");
						// The follow-up page is used only when nextstep is "1" and a target URL is
						// configured; otherwise the screen closes.
						if ("1".equals(nextstep) && !Constant.URL_LOGIN_NEXT_GOTO.equals("")) {
							head_title.setText(Constant.TITLE_LOGIN_NEXT_GOTO);
							webView.loadUrl(Constant.URL_LOGIN_NEXT_GOTO);
						} else {
							finish();
						}
					} else {
						// A null response passes null to MyToast, which shows nothing for null or
						// empty text, as the tests check.
						MyToast.ShowToast(loginJsonListVo == null ? null : loginJsonListVo.getMsg(), WebActivity.this);
					}
				}
			});
		}

		@JavascriptInterface
		public void logout() {
			// The logout request also runs on the bridge thread, and the UI step follows whatever
			// its outcome.
			new HttpConnection().Logout(getApplicationContext());
			runOnUiThread(new Runnable() {
				public void run() {
					sendToMain("logout");
					finish();
				}
			});
		}
	}
}
