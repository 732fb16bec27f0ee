package app.phone.speedbooster;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.phone.speedbooster.ad.Ad_Manager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
