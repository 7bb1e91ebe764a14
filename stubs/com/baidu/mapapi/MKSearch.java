/* Stand-in for the map SDK's MKSearch, replacing the map service's place search: it reads the
 * table of places in places.txt beside it (name|type|address|phone|latitude|longitude), keeps
 * those whose name or type holds the key and that lie within the radius of the point
 * (great-circle distance, by the app's own BaiduPoiSearchActivity.getGeoPointDistance), and
 * answers onGetPoiResult on the main thread. */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import mycom.widget.Baidu.BaiduPoiSearchActivity;

public class MKSearch {
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener searchListener) {
		listener = searchListener;
		return true;
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		final ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(MKSearch.class.getResourceAsStream("places.txt"), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] f = line.split("\\|");
				double lat = Double.parseDouble(f[4]);
				double lng = Double.parseDouble(f[5]);
				double distance = BaiduPoiSearchActivity.getGeoPointDistance(center.getLatitudeE6() / 1E6, center.getLongitudeE6() / 1E6, lat, lng);
				if ((f[0].contains(key) || f[1].contains(key)) && distance <= radius) {
					MKPoiInfo poi = new MKPoiInfo();
					poi.name = f[0];
					poi.address = f[2];
					poi.phoneNum = f[3];
					poi.pt = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
					found.add(poi);
				}
			}
			reader.close();
		} catch (Exception e) {
			return -1;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onGetPoiResult(new MKPoiResult(found), 0, 0);
			}
		});
		return 0;
	}
}
