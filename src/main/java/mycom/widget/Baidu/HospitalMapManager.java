/*
 * Application subclass holding a Baidu map manager field, initialised to null, and the map
 * authorisation key string. It also declares a listener that only logs network and permission
 * state codes under the "myLog" tag.
 */
package mycom.widget.Baidu;

import android.app.Application;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * 程序的Application，持有百度地图管理器
 */
public class HospitalMapManager extends Application {
	public BMapManager mBMapMan = null;
	// 地图授权Key
	public String mStrKey = "YOUR_MAP_KEY";

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			Log.v("myLog", "map network state:" + iError);
		}

		@Override
		public void onGetPermissionState(int iError) {
			Log.v("myLog", "map permission state:" + iError);
		}
	}
}
