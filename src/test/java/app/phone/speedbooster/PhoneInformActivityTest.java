/*
 * Checks PhoneInformActivity's RAM, storage and network lines against faked values. It also tests
 * the Connectivity helpers, which map a network type and subtype to a label and to a fast or slow
 * answer.
 */
package app.phone.speedbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import app.phone.speedbooster.ad.Connectivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class PhoneInformActivityTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void showsStorageMemoryAndNetwork() {
		// 100 MB of 4096-byte blocks, 25 MB of them available.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 25600, 6400, 6400);
		// That is 4096 MB in total with 1024 MB free, so 3072 MB used; only the start of the line
		// is checked.
		TestSupport.setRam(4096, 1024);
		TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
		Activity activity = Robolectric.buildActivity(PhoneInformActivity.class).setup().get();
		assertTrue(text(activity, R.id.info_ram).startsWith("RAM: 3072 MB used of "));
		// 25600 − 6400 = 19200 used blocks of 4096 bytes is 75 MB.
		assertEquals("Storage: 75 MB used of 100 MB", text(activity, R.id.info_storage));
		assertEquals("Network: wifi", text(activity, R.id.info_network));
	}

	@Test
	public void connectionTypeAndSpeedRules() {
		TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
		assertEquals("wifi", Connectivity.ConnectedType(app));
		assertTrue(Connectivity.isConnectedFast(app));
		// LTE maps to 4G and counts as fast, while EDGE maps to 2G and counts as slow.
		TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
		assertEquals("4G", Connectivity.ConnectedType(app));
		assertTrue(Connectivity.isConnectedFast(app));
		TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
		assertEquals("2G", Connectivity.ConnectedType(app));
		assertFalse(Connectivity.isConnectedFast(app));
		// A disconnected network makes ConnectedType answer "NA" whatever its type; ConnectionType
		// maps the type and subtype alone, here UMTS to 3G.
		TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, false);
		assertEquals("NA", Connectivity.ConnectedType(app));
		assertEquals("3G", Connectivity.ConnectionType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
