/*
 * Tests the main dashboard: its storage and RAM readouts and the tiles that open the boost, app
 * manager and battery screens only once usage access is allowed. It also tests the privacy dialog
 * and permission request of a first start, the handling of the permission result, and the exit
 * dialog. Every test but the first-start one calls acceptPrivacy, which writes the same preference
 * that accepting the dialog is shown to set.
 */
package app.phone.speedbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.phone.speedbooster.util.AppSharedPrefs;
import app.phone.speedbooster.util.Utility;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
	}

	private void acceptPrivacy() {
		// commit writes synchronously, so the flag is in place before the activity is built.
		app.getSharedPreferences("privacypolicy", Context.MODE_PRIVATE).edit().putBoolean("accepted", true).commit();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void dashboardShowsStorageAndRamInUse() {
		// 12000 of 32000 MB of internal storage, 1500 MB of RAM in use
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 32000 * 256, 20000 * 256, 20000 * 256);
		// The arguments are total and available RAM in MB.
		TestSupport.setRam(3000, 1500);
		acceptPrivacy();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Two seconds of main-looper time let delayed updates of the readouts run before they are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// Blocks are 4 KB, so 256 make 1 MB; 12000 / 32000 is 37.5 %, shown truncated as 37.
		assertEquals("37", text(activity, R.id.memory));
		// 12000 / 1024 = 11.72 and 32000 / 1024 = 31.25, shown in GB to two places.
		assertEquals("11.72GB/31.25GB", text(activity, R.id.memory_detail));
		// The RAM total is read from Utility rather than taken from setRam, so the expected
		// percent and sizes are computed from it.
		long total = Utility.getTotalMemoryInfo();
		assertTrue(total > 1024);
		// The id storage holds the RAM percent: 1500 MB in use times 100 over the total,
		// truncated, which with a 3000 MB total would be 50.
		assertEquals(String.valueOf((int) (1500 * 100f / total)), text(activity, R.id.storage));
		assertEquals(String.format("%.2fGB/%.2fGB", 1500 / 1024f, total / 1024f), text(activity, R.id.ram_detail));
	}

	/** A press and release on the tile, as a finger gives them, then the ripple's shrink. */
	private static void pressTile(MainActivity activity, int tile) throws InterruptedException {
		View view = activity.findViewById(tile);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
		// A real 400 ms sleep and a second of main-looper time give the ripple time to finish
		// before the started activity is read.
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void tileOpensItsScreenOnlyWithUsageAccess() throws Exception {
		acceptPrivacy();
		AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		// MODE_IGNORED denies usage access, so a tile must show the warning instead of its screen.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This holds whatever dialog is latest before the press, so the warning can be told apart
		// from it.
		Dialog privacy = ShadowDialog.getLatestDialog();

		pressTile(activity, R.id.battboost);
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning != privacy && warning.isShowing());
		assertEquals("Warning", ((TextView) warning.findViewById(R.id.dialog_title)).getText().toString());
		// This drains started activities, so the next read can only be the settings request from
		// the warning's button.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		warning.findViewById(R.id.btn_pos).performClick();
		assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		// onResume is called directly after access is granted and after each tile, so each press
		// starts from a resumed screen.
		activity.onResume();
		int[] tiles = { R.id.phnboost, R.id.memboost, R.id.appMgr, R.id.battboost };
		Class<?>[] screens = { PhoneBoostActivity.class, MemoryBoostActivity.class, AppManagerActivity.class, BatteryOptimizeActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			pressTile(activity, tiles[i]);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertNotNull(screens[i].getSimpleName(), started);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			activity.onResume();
		}
	}

	@Test
	public void firstStartShowsPrivacyAndAcceptRequestsPermissions() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The notification service is the first service started, and no second one follows.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AppNotificationService.class.getName(), service.getComponent().getClassName());
		assertNull("no floating widget from Lollipop on", shadowOf(app).getNextStartedService());
		assertTrue(new AppSharedPrefs(app).getBooleanValueOnPrefs(AppSharedPrefs.SHOW_ONE));

		Dialog privacy = ShadowDialog.getLatestDialog();
		assertTrue(privacy.isShowing());
		assertNull(shadowOf(activity).getLastRequestedPermission());
		privacy.findViewById(R.id.privacyaccept).performClick();

		assertTrue(app.getSharedPreferences("privacypolicy", Context.MODE_PRIVATE).getBoolean("accepted", false));
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(MainActivity.PERMISSIONS_MULTIPLE_REQUEST, request.requestCode);
		// Accepting asks for all nine permissions in one request with the activity's request code.
		assertEquals(9, request.requestedPermissions.length);

		// the privacy frame opens the dialog again, now with Back
		activity.findViewById(R.id.privacyframe).performClick();
		assertEquals("Back", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.privacyaccept)).getText().toString());
	}

	@Test
	public void permissionResultSetsTheAgentOnlyWhenTheFourAreGranted() {
		acceptPrivacy();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String agent = Splash_Call_Activity.AD_USERAGENT;
		// A known http.agent value shows whether the agent was replaced; finally restores it and
		// the static field for other tests.
		System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
		try {
			// PERMISSION_GRANTED is 0, so all nine results start granted and single entries are
			// then denied.
			int[] results = new int[9];
			results[3] = PackageManager.PERMISSION_DENIED; // camera
			activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_MULTIPLE_REQUEST, activity.perms, results);
			// With index 3 denied, the agent is left alone and a toast asks for the permissions
			// again.
			assertEquals(agent, Splash_Call_Activity.AD_USERAGENT);
			assertEquals("Allow Permissions to better access this application, restart & Please try again", ShadowToast.getTextOfLatestToast());

			results[3] = PackageManager.PERMISSION_GRANTED;
			results[2] = PackageManager.PERMISSION_DENIED; // clearing caches is not among the four
			activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_MULTIPLE_REQUEST, activity.perms, results);
			// The agent now takes the http.agent value despite the denial at index 2.
			assertEquals("Dalvik/2.1.0 (Linux; U; Android 15)", Splash_Call_Activity.AD_USERAGENT);
		} finally {
			System.clearProperty("http.agent");
			Splash_Call_Activity.AD_USERAGENT = agent;
		}
	}

	@Test
	public void exitDialogFinishesOnlyOnItsExitButton() {
		acceptPrivacy();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.exit).performClick();
		// The button with id exit only dismisses the dialog; exit_cancel is the one that finishes
		// the activity.
		assertTrue(!exit.isShowing() && !activity.isFinishing());

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_cancel).performClick();
		assertTrue(activity.isFinishing());
	}
}
