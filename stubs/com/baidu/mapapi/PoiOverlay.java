/* Stand-in for the map SDK's place overlay: holds the places marked on the map; a tap on the
 * i-th one calls onTap(i). */
package com.baidu.mapapi;

import android.app.Activity;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {
	private ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois = data;
	}

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}

	public int size() {
		return pois.size();
	}

	protected boolean onTap(int index) {
		return false;
	}
}
