/* Stand-in for the map SDK's manager (no map engine here): it only tracks whether it runs. */
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {
	public boolean started;

	public BMapManager(Application application) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}
}
