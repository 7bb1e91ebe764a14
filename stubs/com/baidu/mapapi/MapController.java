/* Stand-in for the map SDK's MapController: keeps the map's centre and zoom (nothing is drawn). */
package com.baidu.mapapi;

public class MapController {
	GeoPoint center;
	int zoom;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public int setZoom(int level) {
		zoom = level;
		return level;
	}
}
