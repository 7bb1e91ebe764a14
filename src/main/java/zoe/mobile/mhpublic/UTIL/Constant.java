/*
 * Holds app-wide static state: the hospital and cloud base URLs, every endpoint URL built from
 * them, and login and session values. getCloudConfig reads the saved configuration into
 * MyGlobal.ccModel, from SharedPreferences or, on first run, from the default.properties asset,
 * and passes it to setCloudConfig. setCloudConfig saves it, rebuilds SERVER_IP and CLOUD_IP, sets
 * default paths through resetWebUrl, then calls getUrlConfigJson, which fetches overrides and
 * applies them one by one through customWebUrl. That order matters: overrides must land after the
 * defaults, and URL_URL_CONFIG_JSON only exists once resetWebUrl has run. Network requests go
 * through MyHttpConnection.finalConnect, and each caller uses the returned string directly.
 */
package zoe.mobile.mhpublic.UTIL;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Properties;

import mycom.db.MyHttpConnection;
import mycom.model.CloudConfigModel;
import mycom.model.HospitalConfigModel;
import mycom.model.MenuModel;
import mycom.util.JsonToObject;

import org.apache.http.client.CookieStore;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONObject;

public class Constant {
	public static String SERVER_IP = ""; // base URL of the hospital server
	public static String CLOUD_IP=""; // base URL of the cloud server
	
	public static String VERSION_INFO = "";
	public static String URL_MENU_LIST_JSON = "";
    public static String URL_URL_CONFIG_JSON = "";
	public static String NEW_APP="";
	
	public static String URL_LOGON_REQUEST = "";
	public static String URL_LOGON_WEB="";
	public static String URL_LOGOUT_WEB = "";
	public static String URL_ACCOUNT_INDEX_WEB = "";
	public static String URL_OA_NOTICE_WEB="";
	public static String URL_MESSAGE_CENTER="";
	public static String URL_PUSH_LIS = "";
	public static String URL_ACCOMPLISH_USER_INFORMATION="";
    public static String URL_HEADLINE_NEWS_JSON = "";
    public static String URL_CLOUD_HOSPITAL_LIST = "";
    public static String URL_ONLYONE_HOSPITAL_CHECK = "";
    public static String URL_UPDATE_ANDROID_DEVICE = "";
    public static String URL_SET_ANDROID_COOKIE = "";
    
    public static boolean BLN_NEEDCHECK_ID_CARD = false ;
    public static String ANDROID_DEVICE_ID;
	
	
	/**
	 * Cookie store shared across screens; CookiesIsEmpty treats a null store and an empty store
	 * alike.
	 */
	public static CookieStore cookies;
	public static String LOGIN_SICK_ID = "";
	public static String LOGIN_MOBILE_NO = "";
	public static String LOGIN_ID_CARD_NO = "";
	public static String LOGIN_USER_ID = "";
	public static String URL_LOGIN_NEXT_GOTO = "";
	public static String TITLE_LOGIN_NEXT_GOTO = "";
	
	public boolean CookiesIsEmpty(){
		return cookies==null||cookies.getCookies().isEmpty();
	}
	
	// Builds the default web URLs from the current server and cloud base URLs
	public static void resetWebUrl(){
		try{			
			String webUrl = "";
			
			// Only VERSION_INFO and URL_URL_CONFIG_JSON use the cloud base here; the rest use the
			// hospital base, except the two hospital-list URLs further down.
			webUrl = "app/GetVersionInfoJson?appcode=AndroidPublic&ostype=android";
			VERSION_INFO = CLOUD_IP + webUrl;
			
			webUrl = "app/getmenulistjson?appCode=AndroidPublic";
			URL_MENU_LIST_JSON = SERVER_IP + webUrl;
			
			webUrl ="app/GetURLJson?appCode=AndroidPublic";
			URL_URL_CONFIG_JSON = CLOUD_IP+ webUrl;
			
			NEW_APP = SERVER_IP + "mhpublic.apk";
			
			webUrl = "account/logon";
			URL_LOGON_REQUEST = SERVER_IP + webUrl;
			
			webUrl = "account/login";
			URL_LOGON_WEB = SERVER_IP + webUrl;
			
			webUrl = "account/logout";
			URL_LOGOUT_WEB = SERVER_IP + webUrl;
			
			webUrl = "account/index";
			URL_ACCOUNT_INDEX_WEB = SERVER_IP + webUrl;
			
			webUrl= "oanotice/ExternalList";
			URL_OA_NOTICE_WEB = SERVER_IP + webUrl;
			
			webUrl = "message/index";
			URL_MESSAGE_CENTER = SERVER_IP + webUrl;
			
			webUrl = "Account/UserInfo";
			URL_ACCOMPLISH_USER_INFORMATION = SERVER_IP + webUrl;

            
            webUrl ="app/GetHeadLineNewsJson?appCode=AndroidPublic";
            URL_HEADLINE_NEWS_JSON = SERVER_IP + webUrl;
            
            webUrl ="app/UpdatePushAndroidDevice";
            URL_UPDATE_ANDROID_DEVICE = SERVER_IP + webUrl;
            
            webUrl ="app/SetPushDeviceCookie";
            URL_SET_ANDROID_COOKIE = SERVER_IP + webUrl;
            
            // "{0}" is left as a MessageFormat placeholder; getOnlyOneHospital fills it with an
            // empty key.
            URL_CLOUD_HOSPITAL_LIST = CLOUD_IP + "home/orglist?appCode=AndroidPublic&key={0}";
            
            URL_ONLYONE_HOSPITAL_CHECK = CLOUD_IP + "api/Org/GetList?appCode=AndroidPublic&key={0}";

            // Also writes a field of the other Constant class in mycom.util, so rebuilding here
            // keeps that copy in step with SERVER_IP.
            mycom.util.Constant.URL_HOSPITAL_COORDINATES_JSON = SERVER_IP+"app/GetHospitalCoordinatesJson?appCode=5156"; 
		}catch(Exception ex){
		}		
	}
	
	// Loads URL overrides from the cloud server and applies them
	public static void getUrlConfigJson(Context context){
		String webUrl =  Constant.URL_URL_CONFIG_JSON;
		MyHttpConnection httpcon=new MyHttpConnection();	
		// Any failure is swallowed: a null or malformed response, or a missing "data" or "Items"
		// entry. The defaults set by resetWebUrl then stay in force.
		String json =httpcon.finalConnect(webUrl, null);	
		
		try{
            JSONObject obj = new JSONObject(json);
            String strData = obj.getString("data");

            JsonToObject jtobj = new JsonToObject();
            ArrayList<MenuModel> list = jtobj.JsonToArray(strData, "Items",new TypeReference<ArrayList<MenuModel>>() {} );
            
            // Items are applied in list order, so if a name repeats, the later entry wins.
            for(MenuModel mModel : list){
                customWebUrl(mModel);
            }
            
        } catch (Exception e) {
        }
	}
	
	/**
	 * Matches the item name exactly against fixed keys and joins its WebViewUrl to a base, so the
	 * server sends relative paths. Only VERSION_INFO joins to CLOUD_IP. Unknown names are ignored.
	 * The key strings must match the server's names character for character. The config,
	 * hospital-list and push-list URLs cannot be overridden here.
	 */
	public static void customWebUrl(MenuModel mModel){

		if(mModel.getName().equals("_URL_VERSION_INFO")){
			VERSION_INFO = CLOUD_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_MENU_LIST_JSON")){
			URL_MENU_LIST_JSON = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_NEW_APP")){
			NEW_APP = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_LOGON_REQUEST")){
			URL_LOGON_REQUEST = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_LOGON_WEB")){
			URL_LOGON_WEB = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_LOGOUT_WEB")){
			URL_LOGOUT_WEB = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_ACCOUTN_INDEX_WEB")){
			URL_ACCOUNT_INDEX_WEB = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_OA_NOTICE_WEB")){
			URL_OA_NOTICE_WEB = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_MESSAGE_CENTER")){
			URL_MESSAGE_CENTER = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_ACCOMPLISH_USER_INFORMATION")){
			URL_ACCOMPLISH_USER_INFORMATION = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_HEADLINE_NEWS_JSON")){
			URL_HEADLINE_NEWS_JSON = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_UPDATE_ANDROID_DEVICE")){
			URL_UPDATE_ANDROID_DEVICE = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_SET_ANDROID_COOKIE")){
			URL_SET_ANDROID_COOKIE = SERVER_IP + mModel.getWebViewUrl();
		}else if(mModel.getName().equals("_URL_HOSPITAL_COORDINATES_JSON")){
			mycom.util.Constant.URL_HOSPITAL_COORDINATES_JSON = SERVER_IP + mModel.getWebViewUrl();
		}
	}
	
	/**
	 * Shared handle that getCloudConfig and setCloudConfig both reassign to the same preferences
	 * file.
	 */
	public static SharedPreferences sharedPreferences =null;

	// Reads the stored cloud/hospital configuration and returns the current index (-1 if no hospital is set)
	public static int getCloudConfig(Context context){
		sharedPreferences = context.getSharedPreferences("CloudConfig_AndroidPublic", Context.MODE_PRIVATE);
		// -1 is the default when no index was ever saved, and it also marks "no hospital
		// selected".
		MyGlobal.ccModel.setCurrentIndex(sharedPreferences.getInt("currentIndex", -1));
		
		if(MyGlobal.ccModel.getCurrentIndex()==-1){
			try {
				// An empty stored cloudIp means first run, so the cloud address comes from the
				// bundled default.properties; later runs reuse the saved values.
				if (sharedPreferences.getString("cloudIp", "").equals("")){
					Properties pr = new Properties();
					InputStream in = context.getAssets().open("default.properties");
	
					try {
						pr.load(in);
					} finally {
						in.close();
					}
					MyGlobal.ccModel.setCloudIp(pr.get("cloudIp").toString());
					MyGlobal.ccModel.setCloudPort(pr.get("cloudPort").toString());
				}else{
					MyGlobal.ccModel.setCloudIp(sharedPreferences.getString("cloudIp", ""));
					MyGlobal.ccModel.setCloudPort(sharedPreferences.getString("cloudPort", ""));
				}
				// An empty hospital model lets setCloudConfig save hospital fields. That first
				// call also builds CLOUD_IP and URL_ONLYONE_HOSPITAL_CHECK, which
				// getOnlyOneHospital needs next.
				MyGlobal.ccModel.sethCModel(new HospitalConfigModel());
				setCloudConfig(MyGlobal.ccModel, context);
				
	
				// If the cloud lists exactly one hospital, getOnlyOneHospital has already
				// installed it, so index 0 selects it; otherwise the app stays with no hospital.
				if(getOnlyOneHospital(context)){
					MyGlobal.ccModel.setCurrentIndex(0);
				}else{
					MyGlobal.ccModel.setCurrentIndex(-1);
				}
	
			}catch (Exception e) {
			}
		}else{
			MyGlobal.ccModel.setCloudIp(sharedPreferences.getString("cloudIp", ""));
			MyGlobal.ccModel.setCloudPort(sharedPreferences.getString("cloudPort", ""));
			
			HospitalConfigModel hCModel = new HospitalConfigModel();
			
			hCModel.setHospitalCode(sharedPreferences.getString("hospitalCode", ""));		
			hCModel.setHospitalIp(sharedPreferences.getString("hospitalIp", ""));
			hCModel.setHospitalName(sharedPreferences.getString("hospitalName", ""));		
			hCModel.setHospitalPort(sharedPreferences.getString("hospitalPort", ""));
			MyGlobal.ccModel.sethCModel(hCModel);
			// A saved index is not trusted on its own: without a stored hospital address, the
			// index falls back to -1.
			if(hCModel.getHospitalIp().length()==0){
				// no hospital address stored
				MyGlobal.ccModel.setCurrentIndex(-1);
			}
			
		}
		// Saves the final index and any hospital picked above, then rebuilds all URLs; on the
		// first-run path this is the second setCloudConfig call.
		setCloudConfig(MyGlobal.ccModel, context);
		// Returns 0 or the saved index when a hospital is known, and -1 when none is set.
		return MyGlobal.ccModel.getCurrentIndex();
	}
	
	// Stores the configuration and rebuilds the base and web URLs from it
	public static void setCloudConfig(CloudConfigModel ccModel,Context context){
		sharedPreferences = context.getSharedPreferences("CloudConfig_AndroidPublic", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cloudIp", ccModel.getCloudIp());
        editor.putString("cloudPort", ccModel.getCloudPort());
        editor.putInt("currentIndex", ccModel.getCurrentIndex());
        
		editor.putString("hospitalCode", ccModel.gethCModel().getHospitalCode());		
        editor.putString("hospitalIp", ccModel.gethCModel().getHospitalIp());
        editor.putString("hospitalName", ccModel.gethCModel().getHospitalName());		
        editor.putString("hospitalPort", ccModel.gethCModel().getHospitalPort());
        // commit writes synchronously before the URLs are rebuilt; its boolean result is not
        // checked.
        editor.commit();
        
        // The bases are built from MyGlobal.ccModel, while the saved values come from the
        // parameter; the callers shown pass MyGlobal.ccModel, so both agree.
        SERVER_IP = "http://" + MyGlobal.ccModel.gethCModel().getHospitalIp() + ":" + MyGlobal.ccModel.gethCModel().getHospitalPort() + "/";
        
        CLOUD_IP = "http://" + MyGlobal.ccModel.getCloudIp() +":"+MyGlobal.ccModel.getCloudPort()+"/";
        
        resetWebUrl();
        getUrlConfigJson(context);
	}
		
	// Returns true and selects the hospital if the cloud lists exactly one
	public static boolean getOnlyOneHospital(Context context){
		boolean blnIsOne=true;
		// Formatting with "" replaces {0}, so the request is sent with an empty key.
		String webUrl = MessageFormat.format(URL_ONLYONE_HOSPITAL_CHECK, "");
		
		HospitalConfigModel hcModel = new HospitalConfigModel();
		
		MyHttpConnection httpcon = new MyHttpConnection();
		String json = httpcon.finalConnect(webUrl, null);
		
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray array = obj.getJSONArray("data");
			// Exactly one entry copies ServiceIp, ServiceName and ServicePort, but no hospital
			// code. Zero or several entries, or any network or parse error, return false. The
			// chosen model is not saved here; the caller's next setCloudConfig persists it.
			if (array.length() == 1) {
				JSONObject jobj = (JSONObject) array.opt(0);
				hcModel.setHospitalIp(jobj.getString("ServiceIp"));
				hcModel.setHospitalName(jobj.getString("ServiceName"));
				hcModel.setHospitalPort(jobj.getString("ServicePort"));
				MyGlobal.ccModel.sethCModel(hcModel);
			} else {
				blnIsOne = false;
			}
		} catch (Exception e) {
			blnIsOne = false;
			e.printStackTrace();
		}
		return blnIsOne;		
	}
	
	
}
