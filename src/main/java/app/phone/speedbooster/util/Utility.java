package app.phone.speedbooster.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import app.phone.speedbooster.AppDetail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Utility {

	private static final String TAG = "SpeedBooster";
	private static final long MB = 1024L * 1024L;

	/** Body text: the platform's light sans-serif. */
	public static void setTypeface(TextView textView, Context context) {
		textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
	}

	/** Headings: the platform's medium sans-serif. */
	public static void setTypefaceHeading(TextView textView, Context context) {
		textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
	}

	/**
	 * Internal storage as {used MB, total MB}, whole numbers, or null when it can't be read.
	 */
	public static String[] calculateStorageSize(Context context) {
		try {
			StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
			long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
			long free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
			return new String[] { String.valueOf((total - free) / MB), String.valueOf(total / MB) };
		} catch (Exception e) {
			return null;
		}
	}

	/** Total RAM in MB: MemTotal of /proc/meminfo, 0 when it can't be read. */
	public static long getTotalMemoryInfo() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("MemTotal:")) {
					return Long.parseLong(line.replaceAll("\\D+", "")) / 1024;
				}
			}
		} catch (Exception e) {
			logV("meminfo: " + e);
		}
		return 0;
	}

	/** RAM in use in MB, as the ActivityManager reports it. */
	public static long fetchRam(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		return (mi.totalMem - mi.availMem) / MB;
	}

	/** One AppDetail per package that runs a service, this app left out (SDK 22 on). */
	public static List<AppDetail> getServicesInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Map<String, Integer> pids = new LinkedHashMap<String, Integer>();
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo service : services) {
				String pkg = service.service.getPackageName();
				if (!pkg.equals(context.getPackageName()) && !pids.containsKey(pkg)) {
					pids.put(pkg, service.pid);
				}
			}
		}
		return toAppDetails(context, am, pids);
	}

	/** One AppDetail per running app process, this app left out (up to SDK 21). */
	public static List<AppDetail> getApplictions(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Map<String, Integer> pids = new LinkedHashMap<String, Integer>();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
				if (!pkg.equals(context.getPackageName()) && !pids.containsKey(pkg)) {
					pids.put(pkg, process.pid);
				}
			}
		}
		return toAppDetails(context, am, pids);
	}

	/** Label and icon from the PackageManager, memory as the process's total PSS in MB. */
	private static List<AppDetail> toAppDetails(Context context, ActivityManager am, Map<String, Integer> pids) {
		PackageManager pm = context.getPackageManager();
		List<AppDetail> apps = new ArrayList<AppDetail>();
		for (Map.Entry<String, Integer> entry : pids.entrySet()) {
			AppDetail app = new AppDetail();
			app.packageName = entry.getKey();
			app.appName = entry.getKey();
			try {
				ApplicationInfo info = pm.getApplicationInfo(app.packageName, 0);
				app.appName = info.loadLabel(pm).toString();
				app.icon = info.loadIcon(pm);
			} catch (PackageManager.NameNotFoundException e) {
				logV("no label for " + app.packageName);
			}
			Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[] { entry.getValue() });
			if (memory != null && memory.length > 0 && memory[0] != null) {
				app.memory = memory[0].getTotalPss() / 1024;
			}
			apps.add(app);
		}
		return apps;
	}

	/** Slides a layout out to the right. */
	public static Animation outToRightAnimation1() {
		return slide(0.0f, 1.0f);
	}

	/** Slides a layout in from the right. */
	public static Animation inFromRightAnimation1() {
		return slide(1.0f, 0.0f);
	}

	private static Animation slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/** The storage roots: primary external storage, then each SECONDARY_STORAGE root that exists. */
	public static String[] getStoragePath() {
		List<String> paths = new ArrayList<String>();
		paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null) {
			for (String path : secondary.split(File.pathSeparator)) {
				if (!path.isEmpty() && new File(path).exists()) {
					paths.add(path);
				}
			}
		}
		return paths.toArray(new String[paths.size()]);
	}

	public static void logV(String message) {
		Log.v(TAG, message);
	}
}
