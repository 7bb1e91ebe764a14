/*
 * Handles a tap on a push notification. It reads the JSON extra delivered by JPush, stores its url
 * in Constant.URL_PUSH_LIS, loads the cloud configuration if no server address is set yet, and
 * finishes itself. When MyGlobal reports the main activity is not active, it starts
 * WelcomeActivity. A background thread then waits until the main activity is active and opens
 * WebActivity on the stored url.
 */
package zoe.mobile.mhpublic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import org.json.JSONObject;

import zoe.mobile.mhpublic.UTIL.Constant;
import zoe.mobile.mhpublic.UTIL.MyGlobal;

public class JPushNotificationActivity extends Activity {

	/*
	 * 通知栏监听获得的JPush Extra信息比较有限，如果用户想要取到更详细的信息，点击通知栏后直接打开到WebView页面。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
		// finish() only schedules closing, so the rest of onCreate still runs.
		finish();
		
		Intent intent = getIntent();
		if(intent != null){
			// The extra must be a JSON object with a url field. Any parse or lookup failure is
			// shown as a toast, and URL_PUSH_LIS keeps its earlier value.
			String jsonData = getIntent().getExtras().getString("cn.jpush.android.EXTRA");
			try {
				JSONObject json = new JSONObject(jsonData);
				Constant.URL_PUSH_LIS = json.getString("url");
				
				if(Constant.SERVER_IP.equals("")){
					Constant.getCloudConfig(getApplicationContext());						
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "获取配置出错：" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}	
		}
		
//		for more entensible, first test if this client is in background
		if(!MyGlobal.isMainactive()){
//			 goto main activity
			ComponentName componentName = new ComponentName("zoe.mobile.mhpublic",
					"zoe.mobile.mhpublic.WelcomeActivity");
        	try { 
        		Intent otherIntent = new Intent(); 
        		otherIntent.setComponent(componentName); 
        		startActivity(otherIntent);     		
        	} catch (Exception e) { 
        		Toast.makeText(getApplicationContext(), "未找到应用程序！", Toast.LENGTH_SHORT).show();
        	}
		}
		
//		wait for main activity and open web browse
    	new Thread(openActivityThread).start();
	}
	
	private Runnable openActivityThread = new Runnable(){
		@Override
		public void run() {
			try  {
	            // Polls every 3 seconds with no limit, so the page opens only once the main
	            // activity reports itself active.
	            while (!MyGlobal.isMainactive()){			
	            	Thread.sleep(3000);
	            }
	            
	            Intent i = new Intent(JPushNotificationActivity.this, WebActivity.class);
	            i.putExtra("title", "新消息");
				i.putExtra("url", Constant.URL_PUSH_LIS);
				startActivity(i); 
				
				return;		        
	        } catch(Exception e) {
	        	Log.i("myLog", "startAutoLoginThread error:" + e.getMessage());
	        }
		}
	};
}
