package app.phone.speedbooster;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;

import app.phone.speedbooster.ad.Ad_Manager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

/** What the tests share. */
final class TestSupport {

	private TestSupport() {
	}

	/**
	 * The app's statics outlive a test in Robolectric's reused sandbox: put them back as a new
	 * start of the app has them.
	 */
	static void resetAppState() throws Exception {
		Field instance = Ad_Manager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		PhoneBoostActivity.isNotifyPhoneBoost = false;
		MemoryBoostActivity.isNotifyMemoryBoost = false;
		AppManagerActivity.isAppMgrPhoneBoost = false;
		AppNotificationService.isAppRunning = false;
	}

	/** The RAM that the ActivityManager reports, in MB. */
	static void setRam(long totalMb, long availableMb) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.totalMem = totalMb << 20;
		mi.availMem = availableMb << 20;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
	}

	/** The active network that the ConnectivityManager reports. */
	static void setNetwork(int type, int subType, boolean connected) {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
						type, subType, true, connected ? State.CONNECTED : State.DISCONNECTED));
	}

	/** A launcher activity for an installed package. */
	static void addLauncherEntry(ShadowPackageManager pm, String pkg) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** A service of the package running in the process pid. */
	static ActivityManager.RunningServiceInfo runningService(String pkg, int pid) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(pkg, pkg + ".SyncService");
		info.pid = pid;
		return info;
	}

	/**
	 * Runs the main looper, in step with real time, until the condition holds: java.util.Timer
	 * tasks and worker threads run in real time and post back to the main looper.
	 */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}
}
