/*
 * Logs a user in over HTTP and keeps the login state that the rest of the app reads.
 * AndroidUserLogon posts the credentials and device ID, and WebViewUserLogon parses the JSON reply
 * through AnalysisLoginJson into a LoginJsonListVo. On success, the user's IDs go into static
 * Constant fields and the returned name and password go into the "userInfo" preferences file.
 * Logout clears the same static fields, that file and the shared cookie store, so it undoes what a
 * successful login set up.
 */
package zoe.mobile.mhpublic.DB;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import mycom.db.MyHttpConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import zoe.mobile.mhpublic.BEAN.LoginJsonListVo;
import zoe.mobile.mhpublic.BEAN.LoginJsonVo;
import zoe.mobile.mhpublic.UTIL.Constant;

public class HttpConnection {
	private SharedPreferences preference;
	
	//用户登录系统
	public LoginJsonListVo AndroidUserLogon(Context context, String loginUserName, String loginPwd){
		// Form fields for the logon request; the device ID is whatever WelcomeActivity stored in
		// Constant.ANDROID_DEVICE_ID at startup.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("userName",loginUserName));  
		parameters.add(new BasicNameValuePair("pwd",loginPwd)); 
		parameters.add(new BasicNameValuePair("androidDevice", Constant.ANDROID_DEVICE_ID)); 
		
		String Url = Constant.URL_LOGON_REQUEST;
		MyHttpConnection connection = new MyHttpConnection();
		// finalConnect returns the raw response body, which is handed straight to the same parsing
		// path a web view would use.
		String result = connection.finalConnect(Url,parameters);
		return WebViewUserLogon(context, result);
	}
	
	/**
	 * Public so a response obtained elsewhere can be applied directly; returns null when parsing
	 * fails, and returns a non-success result (success other than 1) without touching any stored
	 * state.
	 */
	public LoginJsonListVo WebViewUserLogon(Context context, String result) {
		LoginJsonListVo loginJsonListVo =AnalysisLoginJson(result);
		if (loginJsonListVo != null) {
			if (loginJsonListVo.getSuccess() == 1) {
				//登录成功
				LoginJsonVo loginJsonVo = loginJsonListVo.getData();
				Constant.LOGIN_USER_ID = loginJsonVo.getUserId();
				Constant.LOGIN_SICK_ID = loginJsonVo.getSickId();
				Constant.LOGIN_MOBILE_NO = loginJsonVo.getMobileNo();
				Constant.LOGIN_ID_CARD_NO = loginJsonVo.getIdCard();
				//存储登录用户名及密码到"userInfo"文件
				preference = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preference.edit();
				// Clearing and committing first removes every key left by a previous user before
				// the new name and password are written.
				editor.clear();
				editor.commit();
				editor.putString("loginUserName", loginJsonListVo.getLoginUserName());
				editor.putString("loginPwd", loginJsonListVo.getLoginPwd());
				editor.commit();
			}
		}else {
			loginJsonListVo = null;
		}
		return loginJsonListVo;
	}
	
	/**
	 * Top-level success, msg, loginUserName and loginPwd are optional and default to 0 or "", but
	 * a missing or malformed data node, or a missing key inside it, makes the whole parse return
	 * null.
	 */
	private LoginJsonListVo AnalysisLoginJson(String jString) {
		//json解析器
		LoginJsonListVo loginJsonListVo = null;
		try {
			JSONObject json = new JSONObject(jString);
			int success = 0;			
			try {
				//读取第1层 success节点
				success = Integer.parseInt(json.getString("success"));
		    }
		    catch(Exception e)
		    {
		    }			
			String msg = "";			
			try {
				//读取第1层 msg节点
				msg = json.getString("msg");
			}
			catch(Exception e)
			{
			}
			String loginUserName = "";			
			try {
				//读取第1层 loginUserName节点
				loginUserName = json.getString("loginUserName");
			}
			catch(Exception e){
				
			}
			String loginPwd = "";
			try {
				//读取第1层 loginPwd节点
				loginPwd = json.getString("loginPwd");
			}
			catch(Exception e){
				
			}
			//读取第1层 data节点
			JSONArray jArray = new JSONArray(json.getString("data"));
			
			// Only the first user record is used, and an empty array throws, so the method returns
			// null.
			JSONObject jObject = jArray.getJSONObject(0);
			
			// All eight keys are required; getString throws on any absent key, ending the parse
			// with null.
			String userId = jObject.getString("USER_ID");	
			String idCard = jObject.getString("ID_CARD");	
			String pwd = jObject.getString("PWD");	
			String name = jObject.getString("NAME");	
			String sickId = jObject.getString("SICK_ID");
			String mobileNo = jObject.getString("CELLPHONE");
			String sex = jObject.getString("SEX");
			String icCardNo = jObject.getString("IC_CARD_NO");
			
			LoginJsonVo loginJsonVo = new LoginJsonVo();
			loginJsonVo.setUserId(userId);
			loginJsonVo.setIdCard(idCard);
			loginJsonVo.setPwd(pwd);
			loginJsonVo.setName(name);
			loginJsonVo.setSickId(sickId);
			loginJsonVo.setMobileNo(mobileNo);
			loginJsonVo.setSex(sex);
			loginJsonVo.setIcCardNo(icCardNo);
			
			loginJsonListVo = new LoginJsonListVo();
			loginJsonListVo.setSuccess(success);
			loginJsonListVo.setMsg(msg);
			loginJsonListVo.setLoginUserName(loginUserName);
			loginJsonListVo.setLoginUserPwd(loginPwd);
			loginJsonListVo.setData(loginJsonVo);
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}
		return loginJsonListVo;
	}
	
	//登出系统
	public void Logout(Context context) {
		// Resets the same static fields that a successful login filled in.
		Constant.LOGIN_USER_ID = "";
		Constant.LOGIN_SICK_ID = "";
		Constant.LOGIN_MOBILE_NO = "";
		Constant.LOGIN_ID_CARD_NO = "";
		//删除用户登录信息
		SharedPreferences preference = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.clear();
		editor.commit();
		// Dropping the shared cookie store ends the HTTP session that later requests would
		// otherwise reuse.
		mycom.util.Constant.cookies = null;

	}
}
