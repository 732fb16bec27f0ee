/*
 * Lists the installed apps that have a launcher entry, leaving out this app, each with its icon,
 * label and apk size. A tap sends that package to the system's uninstall screen. The list is read
 * again in onResume, so after the uninstall screen closes a removed app no longer shows. When the
 * static flag is set before start, onCreate clears it, starts the ads and fetches an interstitial
 * without showing it.
 */
package app.phone.speedbooster;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.phone.speedbooster.ad.Ad_Manager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that have a launcher entry, with the size of their apk; a tap asks the
 * system to uninstall the app.
 */
public class AppManagerActivity extends Activity {

	/** Set when the screen is opened from outside the dashboard. */
	public static boolean isAppMgrPhoneBoost = false;

	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_manager);

		if (isAppMgrPhoneBoost) {
			// Cleared at once, so the ads are started only by the opening that set the flag and
			// not by later ones.
			isAppMgrPhoneBoost = false;
			Ad_Manager.getAdInstance(this).start_Ads();
			// With false, the fetched page is only kept, and a later showAdsNow call shows it.
			Ad_Manager.getAdInstance(this).loadSelfIntertital(false);
		}

		list = (ListView) findViewById(R.id.app_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				app_model app = (app_model) parent.getItemAtPosition(position);
				// The "package:" URI names the app for ACTION_DELETE, which opens the system's
				// uninstall screen for it.
				startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getApp_package_name())));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every return, so that an app that was removed leaves the list.
		list.setAdapter(new AppAdapter(loadApps()));
	}

	private List<app_model> loadApps() {
		PackageManager pm = getPackageManager();
		List<app_model> apps = new ArrayList<app_model>();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			// Packages with no launch intent are skipped, and so is this app itself.
			if (info.packageName.equals(getPackageName()) || pm.getLaunchIntentForPackage(info.packageName) == null) {
				continue;
			}
			app_model app = new app_model();
			app.setApp_name(info.loadLabel(pm).toString());
			app.setApp_package_name(info.packageName);
			app.setIcon(info.loadIcon(pm));
			app.setApp_Path(info.sourceDir);
			// The apk file's length in bytes, or 0 when sourceDir is null. formatFileSize later
			// turns it into a readable size.
			app.setApp_mem(info.sourceDir == null ? 0 : new File(info.sourceDir).length());
			app.setInstalled(true);
			apps.add(app);
		}
		return apps;
	}

	private class AppAdapter extends ArrayAdapter<app_model> {

		AppAdapter(List<app_model> apps) {
			super(AppManagerActivity.this, R.layout.list_child_view, apps);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The checkbox is hidden only when a row is inflated, and recycled rows keep it
			// hidden.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_child_view, parent, false);
				convertView.findViewById(R.id.child_check).setVisibility(View.GONE);
			}
			app_model app = getItem(position);
			((ImageView) convertView.findViewById(R.id.child_icon)).setImageDrawable(app.getIcon());
			((TextView) convertView.findViewById(R.id.child_name)).setText(app.getApp_name());
			((TextView) convertView.findViewById(R.id.child_name_size)).setText(Formatter.formatFileSize(getContext(), app.getApp_mem()));
			return convertView;
		}
	}
}
