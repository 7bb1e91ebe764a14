/*
 * Runs one HTTP request on a background thread and reports the outcome back on the thread that
 * started it. request(url, params, isOpenLoading) stores the target in fields, optionally shows a
 * spinner, creates a ConnectHandler and starts a ConnectThread. The thread fills jsonResult and
 * posts a message whose "result" flag makes the handler call refresh() or open the error dialog.
 * That dialog leads to the password-guarded settings screen, to a retry that reuses the stored
 * fields, or out of the app. Pause and resume are reported to StatService.
 */
package zoe.mobile.mhpublic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.stat.StatService;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import mycom.db.MyHttpConnection;
import mycom.widget.Baidu.CustomProgressDialog;

import org.apache.http.NameValuePair;

import zoe.mobile.mhpublic.UTIL.Constant;

public class BaseActivity extends Activity {

	AlertDialog.Builder alertBuilder;
	/**
	 * Created anew by each request() on the calling thread, so its messages are handled on that
	 * thread's looper; ConnectThread reads this field when it finishes.
	 */
	Handler connectHandler;
	/**
	 * Target and form parameters of the last request, kept so that onRedo() can send the same
	 * request again.
	 */
	String url;
	List<NameValuePair> params;
	/** 返回的结果 */
	String jsonResult;
	
	//百度等待进度框
	CustomProgressDialog customProgressDialog ;
	//ProgressDialog
	ProgressDialog mProgressDialog;
	
	private Handler handler = null; 
	
	/** 是否显示loading. */
	private boolean isOpenLoading = false;

	
	//显示请求错误的信息框
	public void showAlertDialog(){
		// Offers three ways out of a failed request: the settings screen, a retry, or leaving the
		// app.
		alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("提示").setMessage("出现网络错误，请检查网络连接设置是否正确？")
		   .setPositiveButton("设置", new DialogInterface.OnClickListener() {
			 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openPreferenceActivity();
						return;
					}
				})
			.setNeutralButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onRedo();
						return;
					}
				})
		    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBack();//返回
						return;
					}
				});
		  AlertDialog dialog =alertBuilder.create();
		  dialog.show();
	}
	
	/**
	 * finish() closes this screen, then System.exit(0) ends the whole process, so other open
	 * activities go too.
	 */
	public void onBack()
	{
		finish();
		System.exit(0);
	}
	
	/**
	 * Repeats the last request with the url, params and loading flag still held in the fields.
	 */
	public void onRedo()
	{
		request();
	}
	
	/**
	 * 刷新.
	 */
	public void refresh()
	{
		
	}
	
	/**
	 * Expects url and params to be set already; a null url falls back to the version-info address.
	 * When isOpenLoading is set, the spinner stays until the handler answers.
	 */
	public void request()
	{		
		//显示等待框
		if(isOpenLoading) {
			showProgressDialog();
		}		
		connectHandler = new ConnectHandler();
		//启动线程
		new Thread(new ConnectThread()).start();
	}
	
	/**
	 * Stores the request and then runs it; the stored values remain for later retries.
	 */
	public void request(String url, List<NameValuePair> params, boolean isOpenLoading) {
		this.url = url;
		this.params = params; 
		this.isOpenLoading = isOpenLoading;
		
		request();
	}
	
	// 连接线程
	class ConnectThread implements Runnable 
	{
		@Override
		public void run() 
		{
			//得到请求的参数
			//得到返回的值
			MyHttpConnection httpConnection = new MyHttpConnection();
			// The null url is overwritten in the field itself, so later retries also go to the
			// version-info address.
			if(url == null)
			{
				url = Constant.VERSION_INFO;
			}
			String result = httpConnection.finalConnect(url, params);
			
			Message message = new Message();
            // The outcome travels as a boolean under the key "result". jsonResult is written
            // before sendMessage, so the body is already there when the handler runs.
            Bundle bundle = new Bundle();
            //请求成功
            if(result.indexOf("error") == -1)
            {
                // Success is judged only by the text: a response containing "error" anywhere, for
                // example a JSON field with that name, counts as failure and clears jsonResult.
                bundle.putBoolean("result", true);
                jsonResult = result;	
            }
            //请求出错
            else
            {
                bundle.putBoolean("result", false);
                jsonResult = "";
            }
            
            message.setData(bundle);
            connectHandler.sendMessage(message);
			try {
				// If this sleep is interrupted, the interrupt flag is set again rather than lost.
				Thread.sleep(100);		
			} catch (InterruptedException e) {
				 // 将此 线程标记为 interrupted
				Thread.currentThread().interrupt();//设置中断
			}
		}
	}
	
	// 连接Handler
	class ConnectHandler extends Handler 
	{
		@Override
		public void handleMessage(Message message) 
		{
			// Both branches hide the spinner; on success refresh() runs first, so a subclass can
			// read jsonResult there.
			Boolean result = message.getData().getBoolean("result");
			if(result)
			{
				//重载
				refresh();
				hideProgressDialog();
			}
			else
			{
				showAlertDialog();
				hideProgressDialog();
			}
			super.handleMessage(message);
		}
	}
		
	
	/**
	 * 隐藏加载框.
	 */
	public void hideCustomProgressDialog() {

		// Does nothing when no dialog is shown. Clearing the field lets the next show call build a
		// fresh dialog.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
			customProgressDialog = null;
		}

	}
	
	/**
	 * 显示加载框.
	 *
	 * @param context the context
	 */
	public void showCustomProgressDialog(Context context) {
		// Any earlier dialog is dismissed first, so only one stays on screen.
		hideCustomProgressDialog();

		customProgressDialog = CustomProgressDialog.createDialog(context);
		
		
		customProgressDialog.setCancelable(true);// 可以用“返回键”取消
		customProgressDialog.setMessage("加载中，请稍候...");
		customProgressDialog.show();
	}
	
	/**
	 * 隐藏加载提示框.
	 */
	public void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	/**
	 * 显示加载提示框.
	 */
	public void showProgressDialog() {
		// Same pattern: dismiss the old spinner before building a new one.
		hideProgressDialog();

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setMessage("加载中，请稍候...");
		mProgressDialog.show();
	}
	
	public void login()
	{
		// Opens WebActivity by its explicit class name on the login page, passing nextstep, title
		// and url as extras.
		Intent intent = new Intent();
		intent.putExtra("nextstep", "1");
		intent.putExtra("title", "请先登录");
		intent.putExtra("url", Constant.URL_LOGON_WEB);
		intent.setClassName("zoe.mobile.mhpublic", "zoe.mobile.mhpublic.WebActivity");
		startActivity(intent);
	}
	
	/**
	 * 打开设定界面.
	 */
	public void openPreferenceActivity()
	{
	    final EditText inputServer = new EditText(this);
	    inputServer.setFocusable(true);
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("服务器IP更换,需要输入密码后才能使用")
                .setView(inputServer)
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    // The typed text, trimmed, is compared with settingsPassword() ignoring
	                    // case. A wrong entry only shows a toast and closes the dialog.
	                    if(inputServer.getText().toString().trim().equalsIgnoreCase(settingsPassword())) {
	                    	Intent intent = new Intent();
	            			intent.setClass(BaseActivity.this, PreferenceActivity.class);   //定义Inten对象
	            			startActivity(intent);   //启动Activity程序
	            		
	                    } else {
	                    	Toast toast = Toast.makeText(getApplicationContext(), "密码输入错误", Toast.LENGTH_SHORT);
	        			    toast.show();
	        				return;
	            		
	                    }           		
	                }          
        });
        builder.show();

    }
	
	/**
	 * 设定界面的密码：assets/default.properties 中的 settingsPassword.
	 */
	private String settingsPassword() {
		// Reads the file again on every call. A read failure is swallowed and getProperty returns
		// null, and equalsIgnoreCase(null) is false, so no input matches.
		Properties pr = new Properties();
		try {
			InputStream in = getAssets().open("default.properties");
			try {
				pr.load(in);
			} finally {
				// Closing in finally releases the asset stream even when load throws.
				in.close();
			}
		} catch (IOException e) {
		}
		return pr.getProperty("settingsPassword");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this); 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
}
