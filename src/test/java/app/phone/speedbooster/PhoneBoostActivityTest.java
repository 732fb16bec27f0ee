/*
 * Tests PhoneBoostActivity with a shadowed ActivityManager that reports 3000 MB of RAM with 1000
 * MB free, three running services with PSS for two of them, and records each package killed. The
 * activity lists the other packages' services and sums their memory into a freeable figure. Its
 * kill button kills the ticked packages and stores the result under "phoneboost", and a screen
 * reopened within a minute shows that result again.
 */
package app.phone.speedbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Debug;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import app.phone.speedbooster.util.AppSharedPrefs;
import app.phone.speedbooster.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Config puts the memory shadow in place of Robolectric's own for every ActivityManager in these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBoostActivityTest.MemoryShadowActivityManager.class)
public class PhoneBoostActivityTest {


	/** The host gives no process memory here: this one answers each pid's PSS, and records the kills. */
	@Implements(ActivityManager.class)
	public static class MemoryShadowActivityManager extends ShadowActivityManager {
		/**
		 * PSS is kept in kilobytes by pid, and a pid with no entry reports 0.
		 */
		final Map<Integer, Integer> pssKb = new HashMap<>();
		final List<String> killed = new ArrayList<>();

		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				// Only dalvikPss is set; each other field of the MemoryInfo keeps its default.
				infos[i].dalvikPss = pssKb.getOrDefault(pids[i], 0);
			}
			return infos;
		}

		@Implementation
		@Override
		protected void killBackgroundProcesses(String packageName) {
			killed.add(packageName);
			// The package is recorded, then Robolectric's shadow handles the kill as usual.
			super.killBackgroundProcesses(packageName);
		}
	}

	private Application app;
	private MemoryShadowActivityManager am;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		am = Shadow.extract(manager);
		// Used RAM is 3000 − 1000 = 2000 MB, which the used-memory text after the boost starts
		// from.
		TestSupport.setRam(3000, 1000);
		// two running services, of 100 and 50 MB; this app's own service is not listed
		am.setServices(Arrays.asList(TestSupport.runningService("com.example.mail", 101), TestSupport.runningService("com.example.music", 102),
				TestSupport.runningService(app.getPackageName(), 103)));
		// 100 × 1024 KB is 100 MB and 50 × 1024 KB is 50 MB, so the freeable sum is 150 MB.
		am.pssKb.put(101, 100 * 1024);
		am.pssKb.put(102, 50 * 1024);
	}

	private static String text(PhoneBoostActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the booster and waits until the list is in and the kill button shows. */
	private PhoneBoostActivity openLoaded() throws InterruptedException {
		PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
		View kill = activity.findViewById(R.id.killnow);
		TestSupport.waitFor("the kill button", () -> kill.getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void killsTheListedAppsAndShowsWhatWasFreed() throws Exception {
		PhoneBoostActivity activity = openLoaded();
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		assertEquals("Freeable", text(activity, R.id.subscript));

		activity.findViewById(R.id.killnow).performClick();
		// Kills follow the list order.
		assertEquals(Arrays.asList("com.example.mail", "com.example.music"), am.killed);
		TestSupport.waitFor("the boosted text", () -> text(activity, R.id.after_anim_text2).endsWith("Boosted"));

		long total = Utility.getTotalMemoryInfo();
		// This is the percent of total RAM freed, at least 2: a total of 3000 gives max(2, 5) = 5,
		// which shows after Math.ceil as "5.0%".
		float percent = Math.max(2, 150 * 100f / total);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.after_rel_mainlayout).getVisibility());
		assertEquals(Math.ceil(percent) + "%\nBoosted", text(activity, R.id.after_anim_text2));
		// A total over 1024 prints in GB: with 3000, (2000 − 150) / 1024 and 3000 / 1024 give
		// "1.81GB/2.93GB".
		String used = total / 1024 > 1 ? String.format("%.2fGB/%.2fGB", (2000 - 150) / 1024f, total / 1024f)
				: String.format("%.2fMB/%.2fMB", 2000f - 150, (float) total);
		assertEquals(used, text(activity, R.id.after_boost_ram_text));
		String[] stored = new AppSharedPrefs(app).getStringValueOnPrefs("phoneboost").split("#");
		assertTrue(System.currentTimeMillis() - Long.parseLong(stored[0]) < 60000);
		assertEquals(percent, Float.parseFloat(stored[1]), 0.001f);
	}

	@Test
	public void untickedAppsLeaveTheFreeableFigureAndAreNotKilled() throws Exception {
		PhoneBoostActivity activity = openLoaded();
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Unticking the 100 MB mail row leaves 50, and unticking music as well leaves 0.
		list.getChildAt(0).findViewById(R.id.child_check).performClick();
		assertEquals("50", text(activity, R.id.memory));
		// the row, bound again as when it scrolls back into view, stays unticked
		assertFalse(((CompoundButton) list.getAdapter().getView(0, null, list).findViewById(R.id.child_check)).isChecked());
		list.getChildAt(1).findViewById(R.id.child_check).performClick();
		assertEquals("0", text(activity, R.id.memory));

		activity.findViewById(R.id.killnow).performClick();
		// With nothing ticked, the kill button only shows a toast and no package is killed.
		assertEquals("None of application selected to kill", ShadowToast.getTextOfLatestToast());
		assertTrue(am.killed.isEmpty());

		list.getChildAt(1).findViewById(R.id.child_check).performClick();
		assertEquals("50", text(activity, R.id.memory));
		activity.findViewById(R.id.killnow).performClick();
		assertEquals(Arrays.asList("com.example.music"), am.killed);
	}

	@Test
	public void aBoostOfTheLastMinuteIsShownAtOnce() {
		AppSharedPrefs prefs = new AppSharedPrefs(app);
		// The record is 10 s old, and Math.ceil(9.3) gives the "10.0%" shown while the scan layout
		// stays hidden.
		prefs.setStringValueOnPrefs("phoneboost", (System.currentTimeMillis() - 10000) + "#9.3");
		PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.after_rel_mainlayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rel_layout_parent).getVisibility());
		assertEquals("10.0%\nBoosted", text(activity, R.id.after_anim_text2));

		// A record 61 s old is past the minute, so the screen scans again.
		prefs.setStringValueOnPrefs("phoneboost", (System.currentTimeMillis() - 61000) + "#9.3");
		activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.after_rel_mainlayout).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_layout_parent).getVisibility());
	}
}
