/*
 * Tests the battery screen and its optimize button against a glboosterService built by
 * Robolectric. setUp registers that service's binder so that the activity's bindService reaches
 * it. The first test sends ACTION_BATTERY_CHANGED broadcasts and checks both the text shown and
 * the charge and discharge times stored in the service's shared preferences. The second lists two
 * running services and presses optimize twice. It then checks that a single overlay with a running
 * animation is added and that the overlay goes away when the service is destroyed.
 */
package app.phone.speedbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizeActivityTest {

	private Application app;
	private ServiceController<glboosterService> serviceController;
	private glboosterService service;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
		serviceController = Robolectric.buildService(glboosterService.class).create();
		service = serviceController.get();
		// onBind(null) supplies the binder that a bind to this component is handed.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, glboosterService.class), service.onBind(null));
	}

	@Test
	public void showsBatteryAndRecordsChargeTimes() {
		ActivityController<BatteryOptimizeActivity> screen = Robolectric.buildActivity(BatteryOptimizeActivity.class).setup();
		BatteryOptimizeActivity activity = screen.get();
		assertEquals("Last charged: none", text(activity, R.id.battery_last_charged));
		SharedPreferences prefs = app.getSharedPreferences(glboosterService.SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// This is taken before the broadcast, so the stored charge time can be checked as not
		// earlier.
		long before = System.currentTimeMillis();
		BatteryManager bm = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
		shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2000000);
		// From these two values the screen is expected to show 2000 mAh to come.
		shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);

		sendBattery(BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals("Level: 50 %", text(activity, R.id.battery_level));
		// EXTRA_TEMPERATURE is in tenths of a degree, so 301 shows as 30.1 °C.
		assertEquals("Temperature: 30.1 °C", text(activity, R.id.battery_temperature));
		assertEquals("Voltage: 4100 mV", text(activity, R.id.battery_voltage));
		assertEquals("State: charging on AC", text(activity, R.id.battery_state));
		// -101 is only a default that no stored time can have, so it reveals whether the key was
		// written.
		long charged = prefs.getLong(glboosterService.LAST_CHARGED, -101);
		assertTrue(charged >= before);
		assertEquals("Last charged: " + DateFormat.getDateTimeInstance().format(new Date(charged)), text(activity, R.id.battery_last_charged));
		// While the phone is plugged in, only the charge time is stored.
		assertEquals(-101, prefs.getLong(glboosterService.LAST_DISCHARGED, -101));
		assertEquals("Charge to come: 2000 mAh", text(activity, R.id.battery_to_come));

		// A plugged value of 0 means the phone is on battery; the discharge time is then stored
		// and can't precede the charge time.
		sendBattery(0);
		assertEquals("State: not charging", text(activity, R.id.battery_state));
		assertTrue(prefs.getLong(glboosterService.LAST_DISCHARGED, -101) >= charged);

		screen.destroy();
		// Destroying the screen must unbind its one connection.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void optimizeKillsRunningServicesPackagesAndShowsOneOverlay() {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The shadow reports the last package passed to killBackgroundProcesses, so
		// com.example.two shows that both services were handled in list order.
		shadowOf(am).setServices(Arrays.asList(TestSupport.runningService("com.example.one", 1), TestSupport.runningService("com.example.two", 2)));
		BatteryOptimizeActivity activity = Robolectric.buildActivity(BatteryOptimizeActivity.class).setup().get();
		activity.findViewById(R.id.optimize).performClick();
		// A second press must not add a second overlay window.
		activity.findViewById(R.id.optimize).performClick();
		assertEquals("com.example.two", shadowOf(am).getBackgroundPackage());
		// The overlay is added through the service's window manager, so views are read from that
		// one.
		ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = boosterViews(wm);
		assertEquals(1, views.size());
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) views.get(0).getLayoutParams()).type);
		ImageView boost = (ImageView) views.get(0).findViewById(R.id.tapboostimg);
		assertTrue(((AnimationDrawable) boost.getDrawable()).isRunning());
		// the overlay goes with the service
		serviceController.destroy();
		assertTrue(boosterViews(wm).isEmpty());
	}

	private static List<View> boosterViews(ShadowWindowManagerImpl wm) {
		// Other windows may be open; only views holding tapboostimg count as the booster overlay.
		return wm.getViews().stream().filter(v -> v.findViewById(R.id.tapboostimg) != null).collect(Collectors.toList());
	}

	private void sendBattery(int plugged) {
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 301)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		// Receivers run on the main looper, so the looper is idled before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(BatteryOptimizeActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
