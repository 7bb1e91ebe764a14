/* Stand-in for the map SDK's own-location overlay (no location service here). */
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
	public boolean locationOn;
	public boolean compassOn;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		locationOn = true;
		return true;
	}

	public void disableMyLocation() {
		locationOn = false;
	}

	public boolean enableCompass() {
		compassOn = true;
		return true;
	}

	public void disableCompass() {
		compassOn = false;
	}
}
