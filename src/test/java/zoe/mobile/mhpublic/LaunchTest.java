package zoe.mobile.mhpublic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppHarness {

	@Test
	public void firstRunWithOneHospitalStoresItAndOpensTheMainScreen() throws Exception {
		servers.hospitals().get(1).put("key", "dev2026");
		WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
		assertEquals("v1", ((TextView) welcome.findViewById(R.id.version)).getText().toString());
		waitFor("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
		MainActivity main = next(MainActivity.class);
		assertEquals("市第一人民医院", cloudPrefs().getString("hospitalName", ""));
		assertEquals("市第一人民医院", ((TextView) main.findViewById(R.id.tv_hospital_title)).getText().toString());
	}
}
