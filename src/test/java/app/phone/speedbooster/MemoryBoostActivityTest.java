/*
 * Drives MemoryBoostActivity under Robolectric against faked storage and a faked package manager.
 * It sets up a file in an app's cache folder, an empty folder, an apk and an app's cache size,
 * waits for the scan by stepping the main looper, and then checks the list rows, the freeable
 * total, the Boost result and the record stored under "memboost". The rows helper turns each group
 * and its children into one string, so a single assertion compares a whole group. A third test
 * builds ExpandableListAdapter on its own, without the activity, to check how a group tick spreads
 * to its items and to the total.
 */
package app.phone.speedbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.phone.speedbooster.util.AppSharedPrefs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

/** The junk cleaner: scan, list with ticks, Boost deletes the ticked junk, the stored result. */
@RunWith(RobolectricTestRunner.class)
public class MemoryBoostActivityTest {

	private static final String PKG = "com.example.junk";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Clearing the app's statics first keeps a flag or ad manager left by an earlier test in
		// the same sandbox from changing what the activity shows.
		TestSupport.resetAppState();
		// 1024 MB of internal storage, 512 MB in use
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 131072, 131072);
	}

	@Test
	public void scanListsJunkAndBoostDeletesTickedOnly() throws Exception {
		// A launchable app with 3 MB of system cache and 2 MB in its cache folder on storage.
		ShadowPackageManager spm = shadowOf(app.getPackageManager());
		PackageInfo pi = new PackageInfo();
		pi.packageName = PKG;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = PKG;
		pi.applicationInfo.nonLocalizedLabel = "Junk App";
		pi.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(PKG);
		// 3 << 20 is 3145728 bytes, which formatFileSize prints as 3.15 MB; the 2 << 20 bytes
		// written below print as 2.10 MB.
		stats.cacheSize = 3 << 20;
		spm.addPackage(pi, stats);
		TestSupport.addLauncherEntry(spm, PKG);
		File root = Environment.getExternalStorageDirectory();
		File cache = new File(root, "Android/data/" + PKG + "/cache");
		File cacheFile = new File(cache, "img/a.tmp");
		cacheFile.getParentFile().mkdirs();
		// The 2 MB file sits two levels under the cache folder, so the scan has to count nested
		// files.
		Files.write(cacheFile.toPath(), new byte[2 << 20]);
		File empty = new File(root, "Empty");
		empty.mkdirs();
		// this app's own resources as an apk: label and version of an installed app, so preselected
		File apk = new File(root, "Download/old.apk");
		apk.getParentFile().mkdirs();
		// The copy needs target/resources.ap_, the packaged resources, to exist before the tests
		// run.
		Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());

		ActivityController<MemoryBoostActivity> controller = Robolectric.buildActivity(MemoryBoostActivity.class);
		// The field is read by reflection after the activity object exists but before setup() runs
		// its lifecycle, so this is the timer the instance starts with.
		Field hue = MemoryBoostActivity.class.getDeclaredField("hueTimer");
		hue.setAccessible(true);
		Timer firstHueTimer = (Timer) hue.get(controller.get());
		MemoryBoostActivity activity = controller.setup().get();
		ExpandableListView list = activity.findViewById(R.id.expandableListView1);
		View boost = activity.findViewById(R.id.tapboost);
		TextView memory = activity.findViewById(R.id.memory);
		// waitFor steps the main looper until both the list and the Boost button show, and fails
		// after 20 s.
		TestSupport.waitFor("the list", () -> list.getVisibility() == View.VISIBLE && boost.getVisibility() == View.VISIBLE);
		ExpandableListAdapter adapter = (ExpandableListAdapter) list.getExpandableListAdapter();
		String apkSize = Formatter.formatFileSize(app, apk.length()), emptySize = Formatter.formatFileSize(app, empty.length());
		assertEquals(Arrays.asList("Cache 2.10 MB on [Junk App 2.10 MB on]", "System Cache 3.15 MB on [Junk App 3.15 MB on]",
				"Empty Folder " + emptySize + " on [Empty " + emptySize + " on]",
				"Obsolated Apk " + apkSize + " on [Speed Booster " + apkSize + " on]"), rows(adapter, list));
		// The total counts units of 1048576 bytes with two decimals: 5 for the two caches, plus
		// the empty folder's and the apk's lengths.
		assertEquals(String.format("%.2f", 5 + empty.length() / 1048576f + apk.length() / 1048576f), memory.getText().toString());
		// the freeable amount entered its first hue band: the hue timer before it was stopped
		assertThrows(IllegalStateException.class, () -> firstHueTimer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 60000));

		// the user unticks the apk in its expanded group: the total leaves it out
		list.expandGroup(3);
		// Selecting the child brings it into the rows the list has laid out; apkCheck only
		// searches those rows.
		list.setSelectedChild(3, 0, true);
		TestSupport.waitFor("the apk row", () -> apkCheck(list) != null);
		apkCheck(list).performClick();
		assertEquals(String.format("%.2f", 5 + empty.length() / 1048576f), memory.getText().toString());
		// After the untick the group's size reads 0 B, while the child keeps its own size and
		// shows off.
		assertEquals("Obsolated Apk 0 B on [Speed Booster " + apkSize + " off]", rows(adapter, list).get(3));

		boost.performClick();
		TextView percent = activity.findViewById(R.id.after_anim_text2);
		TestSupport.waitFor("the result", () -> percent.getText().toString().endsWith("Boosted"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.after_rel_mainlayout).getVisibility());
		// The stored 0.49 fits about 5 MB freed out of the 1024 MB registered in setUp (5 / 1024 ×
		// 100 ≈ 0.488), and the screen shows it with one decimal.
		assertEquals("0.5%\nBoosted", percent.getText().toString());
		assertFalse(cacheFile.exists());
		// The file is deleted but its now empty img folder stays, while the ticked Empty folder is
		// removed itself.
		assertTrue(cacheFile.getParentFile().isDirectory());
		assertFalse(empty.exists());
		assertTrue(apk.exists());
		// The record is a time in milliseconds and the percentage, joined by '#', and the time
		// must fall within the last minute.
		String[] record = new AppSharedPrefs(app).getStringValueOnPrefs("memboost").split("#");
		assertTrue(System.currentTimeMillis() - Long.parseLong(record[0]) < 60000);
		assertEquals(0.49f, Float.parseFloat(record[1]), 0.005f);

		// reopened within 60 s: the stored result shows at once
		MemoryBoostActivity again = Robolectric.buildActivity(MemoryBoostActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.after_rel_mainlayout).getVisibility());
		assertEquals("0.5%\nBoosted", ((TextView) again.findViewById(R.id.after_anim_text2)).getText().toString());
		// Even while the stored result shows, the reopened screen still scans and brings up its
		// list.
		TestSupport.waitFor("the rescan", () -> again.findViewById(R.id.expandableListView1).getVisibility() == View.VISIBLE);
	}

	@Test
	public void anApkWithoutVersionNameIsListedUnticked() throws Exception {
		// This test needs aapt on the PATH and the framework resources at the fixed path below; a
		// non-zero exit fails at the assertEquals.
		File dir = Files.createTempDirectory("noversion").toFile();
		File manifest = new File(dir, "AndroidManifest.xml"), apk = new File(Environment.getExternalStorageDirectory(), "Download/other.apk");
		// an apk of this app, by its label, built with no version name
		Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.other\">"
				+ "<application android:label=\"Speed Booster\"/></manifest>").getBytes("UTF-8"));
		apk.getParentFile().mkdirs();
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
		assertEquals(0, aapt.waitFor());

		MemoryBoostActivity activity = Robolectric.buildActivity(MemoryBoostActivity.class).setup().get();
		ExpandableListView list = activity.findViewById(R.id.expandableListView1);
		TestSupport.waitFor("the list", () -> list.getVisibility() == View.VISIBLE);
		List<String> rows = rows((ExpandableListAdapter) list.getExpandableListAdapter(), list);
		assertTrue(rows.get(rows.size() - 1).endsWith(" [Speed Booster " + Formatter.formatFileSize(app, apk.length()) + " off]"));
	}

	@Test
	public void groupTickSetsAllItemsAndTotalCountsCacheInKb() {
		// item() ticks each model. Unticking group 0 leaves 1.00 and ticking it again gives 2.00,
		// so the Cache item's 1024 counts as 1 MB, the same as the System Cache item's 1048576.
		app_model cache = item(1024), bytes = item(1 << 20);
		TextView memory = new TextView(app);
		ArrayList<List<app_model>> lists = new ArrayList<List<app_model>>();
		lists.add(new ArrayList<app_model>(Arrays.asList(cache)));
		lists.add(new ArrayList<app_model>(Arrays.asList(bytes)));
		// The adapter writes the total into the TextView it is given, so a bare TextView is enough
		// to read it.
		ExpandableListAdapter adapter = new ExpandableListAdapter(app,
				new ArrayList<group_model>(Arrays.asList(new group_model("Cache", true), new group_model("System Cache", true))), lists, memory);
		FrameLayout parent = new FrameLayout(app);
		View group = adapter.getGroupView(0, true, null, parent);
		group.findViewById(R.id.group_check).performClick();
		assertFalse(cache.isSelected());
		assertEquals("1.00", memory.getText().toString());
		// Passing the old row back rebinds it, as a list does on scrolling, and the group size is
		// then worked out from the now unticked item.
		group = adapter.getGroupView(0, true, group, parent);
		assertEquals("0 B", ((TextView) group.findViewById(R.id.group_size)).getText().toString());
		group.findViewById(R.id.group_check).performClick();
		assertTrue(cache.isSelected());
		assertEquals("2.00", memory.getText().toString());
	}

	private static app_model item(long mem) {
		app_model item = new app_model();
		item.setApp_mem(mem);
		item.setSelected(true);
		return item;
	}

	/**
	 * Rows are inflated fresh, with a null convertView, so they show the adapter's data and not
	 * what is on screen; each child is added in brackets after its group.
	 */
	private static List<String> rows(ExpandableListAdapter adapter, ExpandableListView list) {
		List<String> rows = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			String s = row(adapter.getGroupView(g, false, null, list), R.id.group_name, R.id.group_size, R.id.group_check);
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				s += " [" + row(adapter.getChildView(g, c, false, null, list), R.id.child_name, R.id.child_name_size, R.id.child_check) + "]";
			}
			rows.add(s);
		}
		return rows;
	}

	private static String row(View v, int name, int size, int check) {
		return ((TextView) v.findViewById(name)).getText() + " " + ((TextView) v.findViewById(size)).getText()
				+ (((CompoundButton) v.findViewById(check)).isChecked() ? " on" : " off");
	}

	/**
	 * This only looks at rows the ListView has laid out, and returns null until the Speed Booster
	 * child is among them.
	 */
	private static View apkCheck(ExpandableListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.child_name);
			if (name != null && "Speed Booster".contentEquals(name.getText())) {
				return list.getChildAt(i).findViewById(R.id.child_check);
			}
		}
		return null;
	}
}
