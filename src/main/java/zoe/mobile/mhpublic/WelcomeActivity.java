/*
 * Splash screen that decides where the app goes next. It shows the local version and creates a
 * launcher shortcut once, tracked by a flag in the default preferences. If no cloud config exists,
 * it opens the hospital-list web page and finishes. Otherwise it registers a receiver and waits,
 * and either that broadcast or a finished version check with no update opens MainActivity. A
 * worker thread fetches the server version into versionInfoResult, then posts a message whose
 * handler on the main thread reads that field, so the field is written before the message is sent.
 * It also resolves the device ID and starts JPush.
 */
package zoe.mobile.mhpublic;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import mycom.core.AppVersion;
import mycom.db.MyHttpConnection;
import mycom.util.Constant;

import zoe.mobile.mhpublic.BEAN.VersionInfo;
import zoe.mobile.mhpublic.UTIL.JsonTransfer;
import zoe.mobile.mhpublic.UTIL.UpdateManager;

/***
 * 首页欢迎界面
 */
public class WelcomeActivity extends BaseActivity{

	private LayoutInflater inflater;
	private View view;
	/**
	 * Static reference to the live splash screen, assigned in onCreate so other code can reach it.
	 */
	public static WelcomeActivity welcomeInstance = null;
	SharedPreferences sharedPreferences = null;
	/**
	 * Default-preferences key recording that the install-shortcut broadcast has already been sent.
	 */
	private static final String PREFERENCE_KEY_SHORTCUT_EXISTS = "IsShortCutExists";
	private static final String CREATE_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String DROP_SHORTCUT_ACTION = "com.android.launcher.action.UNINSTALL_SHORTCUT";
	boolean exists;
	/**
	 * True only when a cloud config exists; it lets the version handler open the main screen when
	 * no update is found.
	 */
	boolean isImmediateOpen = false;

	//local version info
	private String versionCode;
	private TextView tvVersion;

	//version info from url
	private String versionInfoResult;

	private String mDeviceID;
	//new app 
	private UpdateManager mUpdateManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place during the base class's
		// setup.
		Constant.APP_PACKAGE_NAME = "zoe.mobile.mhpublic";
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getApplicationContext());
		view = inflater.inflate(R.layout.welcome, null);
		// This also calls setContentView, so it must run before findViewById looks up the version
		// label.
		setbackgroundpicture(view,"");

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		exists = sharedPreferences.getBoolean(PREFERENCE_KEY_SHORTCUT_EXISTS, false);
		if (!exists) {
			createShortCut();
		}
		welcomeInstance = WelcomeActivity.this;

		//显示当前版本
		versionCode = AppVersion.getVerCode(this);
		tvVersion = (TextView) findViewById(R.id.version);
		tvVersion.setText("v" + versionCode);
		//首先判断，标识云ID的云配置文件是否存在
		Intent intent = new Intent();
		// A negative result means no cloud config yet, so the user must pick a hospital first.
		if (zoe.mobile.mhpublic.UTIL.Constant.getCloudConfig(this) < 0) {
			//文件不存在，打开医院选择页面
			isImmediateOpen = false;
			intent.setClass(WelcomeActivity.this, WebActivity.class);
			intent.putExtra("title", "请选择医院");
			String urlString = zoe.mobile.mhpublic.UTIL.Constant.URL_CLOUD_HOSPITAL_LIST;
			intent.putExtra("url", urlString);
			startActivity(intent);
			//关闭欢迎页
			finish();
		}
		else {
			//文件存在，注册广播，收到后打开首页
			isImmediateOpen = true;
			// Opening the main screen is deferred until the broadcast arrives or the version check
			// finds no update.
			registerBroadcastReceiver();
		}
		//update new app
		versionHandler = new VersionHandler();
		new Thread(new VersionThread()).start();
		//获取 DeviceID
		zoe.mobile.mhpublic.UTIL.Constant.ANDROID_DEVICE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		if(zoe.mobile.mhpublic.UTIL.Constant.ANDROID_DEVICE_ID == null || zoe.mobile.mhpublic.UTIL.Constant.ANDROID_DEVICE_ID.isEmpty()){
			TelephonyManager tm = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE); 
			zoe.mobile.mhpublic.UTIL.Constant.ANDROID_DEVICE_ID = tm.getDeviceId();
		}
		JPushInterface.setDebugMode(false); 	
		JPushInterface.init(this);          		// 初始化 JPush
	}

	/**
	 * Always applies the welcomebg drawable and makes the view the content view, whatever image
	 * name is passed.
	 */
	public void setbackgroundpicture(View view, String imagename) {
		//下面为资源库中是设置背景图片
		view.setBackgroundResource(R.drawable.welcomebg);
		setContentView(view);
	}


	public void createShortCut(){
		// The launcher install-shortcut broadcast carries the app name, icon, a no-duplicate flag
		// and the launch intent for this activity.
		Intent addShortCutIntent = new Intent(CREATE_SHORTCUT_ACTION);
		// 不允许重复创建
		addShortCutIntent.putExtra("duplicate", false);
		// 需要现实的程序名字
		String title = getResources().getString(R.string.app_name);
		addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		// 快捷图片（这里用的是应用的icon图片）
		Parcelable icon = Intent.ShortcutIconResource
				.fromContext(this, R.drawable.ic_launcher);
		addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 下面两个属性是为了当应用程序卸载时桌面上的快捷方式会删除
		Intent myIntent = new Intent();
		myIntent.setAction(Intent.ACTION_MAIN);
		myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName comp = new ComponentName(this.getPackageName(),
				this.getClass().getName());
		myIntent.setComponent(comp);
		// 点击快捷图片，所要启动的程序主启动Activity
		addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
		sendBroadcast(addShortCutIntent);
		// Recording the flag makes onCreate skip shortcut creation on later launches.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PREFERENCE_KEY_SHORTCUT_EXISTS, true);
		editor.commit();
	}

	private void tearDownShortCut() {
		Intent intent = new Intent(DROP_SHORTCUT_ACTION);
		String title = getResources().getString(R.string.app_name);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

		// The target class is built from the package plus the local class name, pointing the
		// removal at this activity's shortcut.
		String appClass = getPackageName() + "." + getLocalClassName();

		ComponentName comp = new ComponentName(getPackageName(), appClass);

		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(Intent.ACTION_MAIN).setComponent(comp));

		sendBroadcast(intent);
	}
	//注册广播
	public  void registerBroadcastReceiver(){
		try {
			// Unregistering first keeps a repeated call from leaving the receiver registered
			// twice; the exception raised when it isn't registered yet is ignored.
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
		IntentFilter myIntentFilter = new IntentFilter();
		// Only this custom action string triggers the receiver.
		myIntentFilter.addAction("zoe.mobile.mhpublic.WelcomeActivity");		
		//注册广播        
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**广播监听动作**/
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};
	/**
	 * A private no-argument overload that is distinct from the framework's startActivity(Intent)
	 * called inside it; it stops listening, opens MainActivity and closes the splash.
	 */
	private void startActivity(){
		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
		Intent intent = new   Intent();   
		intent.setClass(WelcomeActivity.this,MainActivity.class);
		startActivity(intent); 
		finish();  
	}
	@Override
	protected void onDestroy() {
		// Unregistering may fail if startActivity() already did it, so the exception is ignored.
		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	// 更新
	@Override
	public void refresh() {
		startActivity();	
	}

	//new app has ?
	Handler versionHandler;
	/**
	 * Runs off the main thread because it makes a network call; any response containing "error"
	 * counts as a failed check.
	 */
	class VersionThread implements Runnable {
		public void run() {	
			MyHttpConnection connection = new MyHttpConnection();
			String result = connection.finalConnect(zoe.mobile.mhpublic.UTIL.Constant.VERSION_INFO, null);
								
			Message message = new Message();
			Bundle data = new Bundle();
			if (result.indexOf("error") == -1) {
				data.putBoolean("result", true);
				// Written before sendMessage, so the handler reads the fetched text only after
				// this assignment.
				versionInfoResult = result;
			}else{
				data.putBoolean("result", false);
				versionInfoResult = "";
			}
			message.setData(data);
			versionHandler.sendMessage(message);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// Restores the interrupt flag instead of swallowing the interruption.
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Compares versions as floats; for example, a server "1.3" against a local "1.2" gives 1.3 >
	 * 1.2, so the update manager is started instead of the main screen.
	 */
	class VersionHandler extends Handler {
		public void handleMessage(Message message) {
			Boolean result;
			try {
				result = message.getData().getBoolean("result");
				if (result) {
					JsonTransfer jsonTransfer = new JsonTransfer();
					VersionInfo versionInfo = jsonTransfer.JsonToVersion(versionInfoResult);
					// A parse failure here or a null VersionInfo falls to the catch block, which
					// only shows a toast.
					float newApp = Float.parseFloat(versionInfo.getVersionCode());
					float SelfApp = Float.parseFloat(versionCode);			
					if (newApp > SelfApp) {
						//有新版本
						mUpdateManager = new UpdateManager(WelcomeActivity.this, zoe.mobile.mhpublic.UTIL.Constant.NEW_APP, "内容优化");
						mUpdateManager.checkUpdateInfo();
					}else{
						//无新版本
						hideProgressDialog();
						// When no cloud config existed, the splash already finished after opening
						// the hospital list, so the main screen is not opened here.
						if(isImmediateOpen){
							refresh();
						}
					}
				}else{
					//获取网络版本失败
					hideProgressDialog();
					// On a failed check the main screen is not opened from this path, and only the
					// broadcast can still trigger it.
					showAlertDialog();
				}
				super.handleMessage(message);
			} catch (Exception e1) {
				Toast.makeText(getApplicationContext(),"检查更新失败！",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
