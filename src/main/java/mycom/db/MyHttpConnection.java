package mycom.db;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import mycom.util.Constant;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Http操作基础类
 */
public class MyHttpConnection {
	
	/**
	 * post联网操作请求
	 * @param url
	 * @param params
	 * @return
	 */
	 private String connectPost(String url,List<NameValuePair> params)
	    {
		 	// A new client is built per call, so cookies carry over between calls only through the
		 	// shared Constant.cookies store.
		 	HttpClient httpClient = new DefaultHttpClient();
		 	
		 	//请求超时
		 	httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, Constant.CONNECTION_TIMEOUT);
		 	//读取超时
		 	httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, Constant.SO_TIMEOUT);
		 	
		    StringBuilder builder = null;
		    HttpPost httpPost = new HttpPost(url);
		    try {
		    	if(params != null)
		    		httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		        
		    	// The shared store is installed only when it holds at least one cookie. Otherwise
		    	// this client's own store is used, and after a 200 it replaces Constant.cookies if it
		    	// got cookies.
		    	if(Constant.cookies != null && Constant.cookies.getCookies().size() > 0) 
		    	{
		    		Log.d("myLog","[connectPost]cookies seted");
		    		((AbstractHttpClient) httpClient).setCookieStore(Constant.cookies); 
		    	}
		    	
		        HttpResponse response = httpClient.execute(httpPost);
		        int connectStatusCode = response.getStatusLine().getStatusCode();
		        // Any status other than 200 returns "error:" plus the code, e.g. "error:404", and
		        // leaves Constant.cookies unchanged.
		        if(connectStatusCode ==HttpStatus.SC_OK)
		        {
		            builder = new StringBuilder();
		            BufferedReader buffer = new BufferedReader(
		                    new InputStreamReader(response.getEntity().getContent(),"UTF-8"));
		            // Lines are appended without separators, so line breaks in the body are
		            // dropped.
		            String line = buffer.readLine();
		            while(line!=null)
		            {
		                builder.append(line);
		                line = buffer.readLine();
		            }
		            
		            // The shared store is replaced only after a 200 response, and only by a store
		            // that holds cookies, so later requests from any activity send these cookies and
		            // a call that began before a login doesn't drop the login's session.
		            CookieStore store = ((AbstractHttpClient) httpClient).getCookieStore();
		            if (!store.getCookies().isEmpty())
		            	Constant.cookies = store;
		            List<Cookie> cookie = store.getCookies();
		            if (cookie != null && cookie.size() > 0) {
		            	for(int i=0; i < Constant.cookies.getCookies().size(); i++)
		            		Log.d("myLog", cookie.get(i).getName());
					}
		            
		            return builder.toString();
		        }
		        else
		        {
		            Log.v("myLog", "post返回Code:" + connectStatusCode + "/url:" +url);
		            return  "error:" + String.valueOf(connectStatusCode);
		        }
		       
		    } catch (Exception e) {
		    	// Failures are returned as "error:" plus the exception message, never thrown.
		    	// Callers must check for this prefix.
		    	e.printStackTrace();
		    	Log.v("myLog", "post出错:" + e.getMessage());
		        return  "error:" + e.getMessage();
		    } finally {
		    	// The call's client is shut down with its connections once the answer is read.
		    	httpClient.getConnectionManager().shutdown();
		    }
	    }

	 
	/**
	 * get联网操作请求
	 * @param url
	 * @param params
	 * @return
	 */
	private String connectGet(String url,List<NameValuePair> params)
	    {
			// The parameters go in the query string, after any that the url has.
			if (params != null && !params.isEmpty())
				url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
			HttpGet request = new HttpGet(url);
			HttpClient httpClient = new DefaultHttpClient();
			String strResult = "";
			try {
				//请求超时
				httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, Constant.CONNECTION_TIMEOUT);
				//读取超时
				httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, Constant.SO_TIMEOUT);
				
				if(Constant.cookies != null && Constant.cookies.getCookies().size() > 0) 
		    	{
					Log.d("myLog","[connectPost]cookies seted");
		    		((AbstractHttpClient) httpClient).setCookieStore(Constant.cookies); 
		    	}
				
				HttpResponse resultResp = httpClient.execute(request);
				// A non-200 GET returns the empty string, not an "error:" string as POST does.
				if (resultResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// With no charset given, EntityUtils uses the charset the entity declares, or
					// ISO-8859-1 if none.
					strResult = EntityUtils.toString(resultResp.getEntity());
					
					CookieStore store = ((AbstractHttpClient) httpClient).getCookieStore();
					if (!store.getCookies().isEmpty())
						Constant.cookies = store;
		            List<Cookie> cookie = store.getCookies();
		            if (cookie != null && cookie.size() > 0) {
		            	for(int i=0; i < Constant.cookies.getCookies().size(); i++)
		            		Log.d("myLog", cookie.get(i).getName());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("myLog", "get出错:" + e.getMessage());
		        return  "error:" + e.getMessage();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

			return strResult;
	    }
	 
	/**
	 * http操作结果
	 * @param url
	 * @param params
	 * @return
	 */
	private String commConnect(String url,List<NameValuePair> params)
	{
			String sReturn = null;
			// URLs containing "/API/" in any letter case, e.g. ".../Api/list", go as GET and all
			// others as POST. A null url throws here.
			if (url.toUpperCase().contains("/API/")) {
				sReturn = this.connectGet(url, params);
			} else {
				sReturn = this.connectPost(url, params);
			}
			
			return sReturn;
	}
	
	/**
	 * http请求
	 * @param url
	 * @param params
	 */
	public String finalConnect(String url,List<NameValuePair> params) {
		
		String sReturn = this.commConnect(url, params);
		
		// Callers of finalConnect never receive null, only a body, an "error:" string or "".
		if(sReturn == null)
			sReturn = "";
		
		return sReturn;
	}
}
