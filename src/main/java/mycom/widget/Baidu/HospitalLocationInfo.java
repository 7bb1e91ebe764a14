/*
 * Fetches a JSON array of hospital entries from Constant.URL_HOSPITAL_COORDINATES_JSON through
 * MyHttpConnection.finalConnect and turns its objects into HospitalLocation values holding name,
 * longitude and latitude strings. With null params, finalConnect sends a GET when the URL contains
 * "/API/" in any case and a POST otherwise. A failed request comes back as "error:…" text, which
 * the JSON parser rejects, so the two instance methods return null, while the static method leaves
 * the Constant coordinates unchanged.
 */
package mycom.widget.Baidu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mycom.db.MyHttpConnection;
import mycom.util.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalLocationInfo {
	/**
	 * Each element needs HospitalName, MAPLONGITUDE and MAPLATITUDE; a missing key makes the whole
	 * call return null rather than a partial list, and an empty array gives an empty list.
	 */
	public List<HospitalLocation> GetHospitalLocationListFromJson(Context context) {
		/**读取Json获取医院坐标***/
		List<HospitalLocation> hList = new ArrayList<HospitalLocation>();

		try {
			
			String url = Constant.URL_HOSPITAL_COORDINATES_JSON;
			String strResult = new MyHttpConnection().finalConnect(url, null);
			
			JSONArray jArray = new JSONArray(strResult);
			for (int t = 0; t < jArray.length(); t++) {
				JSONObject urlObject = (JSONObject) jArray.opt(t);
				HospitalLocation h = new HospitalLocation();
				h.setHospitalName(urlObject.getString("HospitalName"));
				h.setLongitude(urlObject.getString("MAPLONGITUDE"));
				h.setLatitude(urlObject.getString("MAPLATITUDE"));
				hList.add(h);
			}
			return hList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public HospitalLocation GetDefalutHospitalLocationFromJson(Context context) {
		/**读取Json获取医院坐标***/
		HospitalLocation h = new HospitalLocation();
		try {
			
			String url = Constant.URL_HOSPITAL_COORDINATES_JSON;
			String strResult = new MyHttpConnection().finalConnect(url, null);
			
			JSONArray jArray = new JSONArray(strResult);
			
			// On an empty array opt(0) yields null, so the getString below throws and the method
			// returns null.
			JSONObject urlObject = (JSONObject) jArray.opt(0);
			h.setHospitalName(urlObject.getString("HospitalName"));
			h.setLongitude(urlObject.getString("MAPLONGITUDE"));
			h.setLatitude(urlObject.getString("MAPLATITUDE"));

			return h;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public static void GetHospitalPointDouble(String longitude,String latitude) 
	{
		// The fetch runs only when either coordinate is null or empty; once both are set, later
		// calls do nothing.
		if(Constant.HOSPITAL_LONGITUDE == null||"".equals(Constant.HOSPITAL_LONGITUDE)
				||Constant.HOSPITAL_LATITUDE == null||"".equals(Constant.HOSPITAL_LATITUDE))
		{
			HospitalLocation h = new HospitalLocation();
			try {
				
				String url = Constant.URL_HOSPITAL_COORDINATES_JSON;
				String strResult = new MyHttpConnection().finalConnect(url, null);
				
				JSONArray jArray = new JSONArray(strResult);
				
				JSONObject urlObject = (JSONObject) jArray.opt(0);
				h.setHospitalName(urlObject.getString("HospitalName"));
				h.setLongitude(urlObject.getString("MAPLONGITUDE"));
				h.setLatitude(urlObject.getString("MAPLATITUDE"));

				// Server values replace both coordinates, and an argument is used only where the
				// server sent an empty string: with "" for longitude and "39.9" for latitude,
				// longitude becomes the argument and latitude becomes "39.9".
				Constant.HOSPITAL_LONGITUDE = h.getLongitude();
				Constant.HOSPITAL_LATITUDE = h.getLatitude();
				
				if("".equals(Constant.HOSPITAL_LONGITUDE))
				{
					Constant.HOSPITAL_LONGITUDE = longitude;
				}
				
				if("".equals(Constant.HOSPITAL_LATITUDE))
				{
					Constant.HOSPITAL_LATITUDE = latitude;
				}
				
			} catch (Exception ex) {
				// A failed fetch or parse leaves both Constant fields as they were, possibly null,
				// so the next call fetches again.
				ex.printStackTrace();
			}
		}
		
	}
}
