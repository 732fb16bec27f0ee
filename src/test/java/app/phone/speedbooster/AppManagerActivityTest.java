/*
 * Checks the app manager list with Robolectric. Packages go into the shadow package manager, each
 * backed by a temporary APK file of a chosen size, and only those given a launcher entry are
 * expected as rows. Tapping a row must ask to uninstall that package. After the package is
 * removed, a stop-and-restart cycle of the activity must leave a list without it.
 */
package app.phone.speedbooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ShadowPackageManager pm;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
	}

	@Test
	public void listsLaunchableAppsAndTapAsksToUninstall() throws Exception {
		install("com.example.alpha", "Alpha", 3000, true);
		install("com.example.beta", "Beta", 5000, true);
		// This package gets no launcher entry, so two rows are expected, not three.
		install("com.example.hidden", "Hidden", 1000, false);
		ActivityController<AppManagerActivity> screen = Robolectric.buildActivity(AppManagerActivity.class).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.app_list);
		assertEquals(2, list.getCount());
		assertEquals("Alpha", row(list, 0, R.id.child_name));
		// The 3000-byte file shows as 3.00 kB, which matches dividing by 1000; dividing by 1024
		// would give 2.93.
		assertEquals("3.00 kB", row(list, 0, R.id.child_name_size));
		assertEquals("Beta", row(list, 1, R.id.child_name));

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent delete = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.example.beta", delete.getDataString());

		pm.removePackage("com.example.beta");
		// The count is checked only after a full pause-to-resume cycle and an idle of the main
		// looper, which give the screen the chance to rebuild its rows after the removal.
		screen.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getCount());
		assertEquals("Alpha", row(list, 0, R.id.child_name));
	}

	private void install(String pkg, String label, int apkBytes, boolean launcher) throws Exception {
		File apk = tmp.newFile(pkg + ".apk");
		try (FileOutputStream out = new FileOutputStream(apk)) {
			// The file's length is the size the row is checked against.
			out.write(new byte[apkBytes]);
		}
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		pm.installPackage(info);
		if (launcher) {
			TestSupport.addLauncherEntry(pm, pkg);
		}
	}

	private static String row(ListView list, int position, int id) {
		// getChildAt counts laid-out children, so it matches the adapter position only while the
		// list starts at its first row, as it does in these short lists.
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}
}
