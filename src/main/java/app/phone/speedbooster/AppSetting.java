/*
 * Shows the stored floating-widget setting as a switch and keeps the stored value, the FloatWindow
 * service and the overlay right in step. On SDK M and later, turning the switch on without the
 * overlay right first sends the user to the system screen, and onActivityResult finishes the
 * change.
 */
package app.phone.speedbooster;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.phone.speedbooster.util.AppSharedPrefs;
import app.phone.speedbooster.util.FloatWindow;

/**
 * Settings: the switch of the floating widget.
 */
public class AppSetting extends Activity {

	private Switch floatingSwitch;
	private AppSharedPrefs prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		prefs = new AppSharedPrefs(this);
		floatingSwitch = (Switch) findViewById(R.id.floating_switch);
		// Set before the listener is attached, so showing the stored state starts or stops
		// nothing.
		floatingSwitch.setChecked(prefs.getBooleanValueOnPrefs(AppSharedPrefs.SHOW_FLOATING_WIDGET));
		floatingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					setFloatingWidget(false);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(AppSetting.this)) {
					// The widget turns on when the overlay right comes back allowed.
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
					// The request goes out only on M and later, so the canDrawOverlays call in
					// onActivityResult runs only there.
					startActivityForResult(intent, MainActivity.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
				} else {
					setFloatingWidget(true);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MainActivity.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
			if (Settings.canDrawOverlays(this)) {
				setFloatingWidget(true);
			} else {
				// Unticking calls the listener with false, which stores false and stops
				// FloatWindow.
				floatingSwitch.setChecked(false);
			}
		}
	}

	private void setFloatingWidget(boolean on) {
		// Stored first, so the next visit shows the switch as it was left.
		prefs.setBooleanValueOnPrefs(AppSharedPrefs.SHOW_FLOATING_WIDGET, on);
		Intent intent = new Intent(this, FloatWindow.class);
		if (on) {
			startService(intent);
		} else {
			stopService(intent);
		}
	}
}
