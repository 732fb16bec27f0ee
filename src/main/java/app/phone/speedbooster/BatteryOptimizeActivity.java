/*
 * Binds to glboosterService and fills six text fields from the battery values the service holds.
 * Until the binding connects, showBattery does nothing; onServiceConnected fills the fields once,
 * and each ACTION_BATTERY_CHANGED broadcast fills them again. The last-charged time is read from
 * the service's SharedPreferences file. Optimize closes every package that runs a service, this
 * app left out, then asks the service to show its booster.
 */
package app.phone.speedbooster;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import app.phone.speedbooster.util.Utility;

import java.text.DateFormat;
import java.util.Date;

/**
 * The battery screen: the client of glboosterService, showing what it computed from the latest
 * battery broadcast; Optimize closes the background apps.
 */
public class BatteryOptimizeActivity extends Activity {

	private glboosterService service;
	private TextView level, temperature, voltage, state, lastCharged, toCome;
	/**
	 * Created on the main thread, so the posted work runs there too.
	 */
	private final Handler handler = new Handler();

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = ((glboosterService.MyBinder) binder).getService();
			showBattery();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Posted, so that the service's own receiver has read the broadcast first.
			handler.post(new Runnable() {
				public void run() {
					showBattery();
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery);
		level = (TextView) findViewById(R.id.battery_level);
		temperature = (TextView) findViewById(R.id.battery_temperature);
		voltage = (TextView) findViewById(R.id.battery_voltage);
		state = (TextView) findViewById(R.id.battery_state);
		lastCharged = (TextView) findViewById(R.id.battery_last_charged);
		toCome = (TextView) findViewById(R.id.battery_to_come);
		findViewById(R.id.optimize).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (AppDetail app : Utility.getServicesInfo(BatteryOptimizeActivity.this)) {
					PhoneBoostActivity.killProcessByRestartPackage(BatteryOptimizeActivity.this, app.packageName);
				}
				// The button still closes the apps without the binding; only the booster step is
				// skipped.
				if (service != null) {
					service.showBooster(BatteryOptimizeActivity.this);
				}
			}
		});
		bindService(new Intent(this, glboosterService.class), connection, Context.BIND_AUTO_CREATE);
		// ACTION_BATTERY_CHANGED is sticky, so the receiver also gets the latest broadcast right
		// after registering.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	private void showBattery() {
		if (service == null) {
			return;
		}
		level.setText(getString(R.string.battery_level, (int) service.getLevel()));
		// The value is treated as tenths of a degree: 312 shows as 31.2.
		temperature.setText(getString(R.string.battery_temperature, service.gettempratureVal() / 10f));
		voltage.setText(getString(R.string.battery_voltage, service.getVoltageVal()));
		// Any plug value other than AC, USB or wireless, 0 included, shows as not charging.
		int plugged = service.isCharging();
		state.setText(getString(R.string.battery_state, getString(plugged == BatteryManager.BATTERY_PLUGGED_AC ? R.string.charging_ac
				: plugged == BatteryManager.BATTERY_PLUGGED_USB ? R.string.charging_usb
				: plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS ? R.string.charging_wireless : R.string.not_charging)));
		// -101 is the default when nothing was stored under LAST_CHARGED, and it then shows as
		// none.
		long charged = getSharedPreferences(glboosterService.SHARED_PREF_NAME, MODE_PRIVATE).getLong(glboosterService.LAST_CHARGED, -101);
		lastCharged.setText(getString(R.string.battery_last_charged,
				charged == -101 ? getString(R.string.none) : DateFormat.getDateTimeInstance().format(new Date(charged))));
		toCome.setText(getString(R.string.battery_to_come, service.getCalculatedCharging(this)));
	}

	@Override
	protected void onDestroy() {
		// Both are undone here, matching onCreate, so neither the receiver nor the binding
		// outlives the screen.
		unregisterReceiver(batteryReceiver);
		unbindService(connection);
		super.onDestroy();
	}
}
