/*
 * Robolectric tests of the nearby place search screen against the replacement servers. search()
 * stores hospital 0 and loads the cloud config. It clears the hospital longitude so the
 * coordinates are reloaded, then launches the screen with the keyword as both title and key. It
 * then waits until the screen's progress dialog field is null. One test checks the markers, map
 * centre, tap popup and back button. The other checks that no match leaves the map on the hospital
 * with one overlay and the popup hidden.
 */
package mycom.widget.Baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.fenvenix.zoecorelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mycom.util.Constant;
import zoe.mobile.mhpublic.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class NearbySearchTest extends AppHarness {

	private BaiduPoiSearchActivity search(String key) throws Exception {
		storeHospital(0);
		zoe.mobile.mhpublic.UTIL.Constant.getCloudConfig(app);
		// A null longitude makes GetHospitalPointDouble fetch the coordinates again instead of
		// keeping values left by an earlier test.
		Constant.HOSPITAL_LONGITUDE = null;
		HospitalLocationInfo.GetHospitalPointDouble("", "");
		BaiduPoiSearchActivity screen = launch(BaiduPoiSearchActivity.class,
				new Intent(app, BaiduPoiSearchActivity.class).putExtra("title", key).putExtra("key", key));
		waitFor("the search", () -> screen.customProgressDialog == null);
		return screen;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void placesNearTheHospitalAreMarkedAndATapShowsTheirDetails() throws Exception {
		BaiduPoiSearchActivity screen = search("药店");
		assertEquals("附近药店", text(screen.getWindow().getDecorView(), R.id.head_title));
		MapView map = (MapView) screen.findViewById(R.id.bmapView);
		BaiduPoiSearchActivity.PoiOverlayTest overlay = (BaiduPoiSearchActivity.PoiOverlayTest) map.getOverlays().get(0);
		assertEquals(2, overlay.size());
		// With matches, the centre differs from the hospital point that the no-match test sees as
		// its centre.
		assertEquals(26083000, map.getMapCenter().getLatitudeE6());

		// Tapping the second marker fills the popup with that place's name, address and phone.
		overlay.onTap(1);
		assertEquals(View.VISIBLE, screen.overlay_popView.getVisibility());
		assertEquals("百姓大药房", text(screen.overlay_popView, R.id.map_nameText));
		assertEquals("地址: 台江区八一七路88号", text(screen.overlay_popView, R.id.map_addressText));
		assertEquals("电话:0591-5550102", text(screen.overlay_popView, R.id.map_phoneText));

		screen.findViewById(R.id.back_home).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noMatchLeavesTheMapOnTheHospital() throws Exception {
		BaiduPoiSearchActivity screen = search("博物馆");
		MapView map = (MapView) screen.findViewById(R.id.bmapView);
		GeoPoint centre = map.getMapCenter();
		assertEquals(26080000, centre.getLatitudeE6());
		assertEquals(119300000, centre.getLongitudeE6());
		assertEquals(1, map.getOverlays().size());
		assertEquals(View.GONE, screen.overlay_popView.getVisibility());
	}
}
