/* The app's start here (not a test): runs the replacement servers (stubs/server) and launches the
 * app under Robolectric, its host, from the manifest's launcher activity as Android's launcher
 * would, following the screens it opens until the main screen shows, and prints what each screen
 * shows. With the arguments "nearby KEY" it then runs the README's example: the nearby search for
 * KEY around the hospital. */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.PoiOverlay;

import mycom.widget.Baidu.BaiduPoiSearchActivity;
import mycom.widget.Baidu.HospitalLocationInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServers;
import zoe.mobile.mhpublic.MainActivity;
import zoe.mobile.mhpublic.R;
import zoe.mobile.mhpublic.WebActivity;

/**
 * main starts the servers, runs Launch under JUnit and exits with 0 only when the run has no
 * failures.
 */
public class AppStart {
	public static void main(String[] arguments) throws Exception {
		// JUnitCore takes classes, not arguments, so the arguments reach the test through a system
		// property; with none the property is empty.
		System.setProperty("start.args", String.join(" ", arguments).trim());
		// The replacement servers start before the app launches, so its first requests find them.
		ReplacementServers.main(new String[0]);
		// Running Launch through JUnit lets Robolectric's runner set up the Android environment;
		// each failure's trace is printed.
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		private final Application app = RuntimeEnvironment.getApplication();

		@Test
		public void run() throws Exception {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			// Picks the first activity in this package that matches MAIN with LAUNCHER, as a home
			// screen would.
			ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
			Activity screen = open(launcher.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			// Expects the first screen to have a version text view.
			System.out.println("[welcome] " + ((TextView) screen.findViewById(R.id.version)).getText());
			// Each round opens whatever the current screen started next. A screen that starts
			// nothing ends the run through nextStarted's timeout.
			while (!(screen instanceof MainActivity)) {
				screen = open(nextStarted());
				if (screen instanceof WebActivity) {
					show((WebActivity) screen);
				}
			}
			MainActivity main = (MainActivity) screen;
			// The pause and idle let work started by MainActivity post its results before its
			// views are read.
			Thread.sleep(1500);
			idle();
			System.out.println("[main] " + ((TextView) main.findViewById(R.id.tv_hospital_title)).getText());
			System.out.println("[main] top menu: " + ((GridView) main.findViewById(R.id.topMenuGridView)).getAdapter().getCount() + " icon(s)");
			GridView grid = (GridView) main.findViewById(R.id.normalMenuGridView);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// Builds each item's view from the adapter with a null convertView to read its
				// activity_name label.
				System.out.println("[main] menu: " + ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.activity_name)).getText());
			}
			ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
			for (int i = 0; i < pager.getAdapter().getCount(); i++) {
				// Each page is selected before tv_title is read.
				pager.setCurrentItem(i);
				System.out.println("[main] headline: " + ((TextView) main.findViewById(R.id.tv_title)).getText());
			}
			// Only the latest toast is printed, if any was shown.
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("[main] toast: " + ShadowToast.getTextOfLatestToast());
			}
			// Splitting "nearby KEY" on whitespace gives two parts. Any other count skips the
			// search; no arguments give one empty part.
			String[] args = System.getProperty("start.args").split("\\s+");
			if (args.length == 2 && args[0].equals("nearby")) {
				nearby(main, args[1]);
			}
		}

		/** The README's example: a caller opens the library's nearby search screen. */
		private void nearby(Activity caller, String key) throws Exception {
			// The same call appears in NearbySearchTest before the search screen opens.
			HospitalLocationInfo.GetHospitalPointDouble("", "");
			Intent intent = new Intent(caller, BaiduPoiSearchActivity.class);
			intent.putExtra("title", key);
			intent.putExtra("key", key);
			// Starting through the caller records the intent as the next started activity, which
			// open then creates.
			caller.startActivity(intent);

			BaiduPoiSearchActivity search = (BaiduPoiSearchActivity) open(nextStarted());
			System.out.println("[nearby] " + ((TextView) search.findViewById(R.id.head_title)).getText());
			MapView map = (MapView) search.findViewById(R.id.bmapView);
			for (Object overlay : map.getOverlays()) {
				// The instanceof check in the loop condition skips overlays that are not
				// PoiOverlay.
				for (int i = 0; overlay instanceof PoiOverlay && i < ((PoiOverlay) overlay).size(); i++) {
					MKPoiInfo poi = ((PoiOverlay) overlay).getPoi(i);
					System.out.println("[nearby] " + poi.name + " / " + poi.address + " / " + poi.phoneNum);
				}
			}
		}

		private void show(WebActivity web) {
			System.out.println("[web] " + ((TextView) web.findViewById(R.id.head_title)).getText() + " "
					+ shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		}

		private Intent nextStarted() throws InterruptedException {
			// Polls up to 500 times, 20 ms apart, running the main looper each round so that
			// posted starts take effect; throws when nothing starts.
			for (int i = 0; i < 500; i++) {
				idle();
				Intent next = shadowOf(app).getNextStartedActivity();
				if (next != null) {
					return next;
				}
				Thread.sleep(20);
			}
			throw new IllegalStateException("no screen opened");
		}

		@SuppressWarnings("unchecked")
		private Activity open(Intent intent) throws Exception {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup drives the activity through create, start, resume and visible, as Android
			// would.
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		}

		private static void idle() {
			// Runs every task queued on the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
