/*
 * Bound service that tracks the battery through ACTION_BATTERY_CHANGED broadcasts and exposes
 * level, temperature, voltage, charge and rough charging estimates to clients that bind through
 * MyBinder. Each broadcast refreshes the cached readings. When the state switches between charging
 * and not charging, it also stores a timestamp under LAST_CHARGED or LAST_DISCHARGED in the
 * "glbooster" preferences. Within this class, the preference helpers' shared field sp is assigned
 * only by the receiver and the two getCalculated methods, so one of those must run first.
 * showBooster adds an animated overlay window that stays until the next call or onDestroy.
 */
package app.phone.speedbooster;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class glboosterService extends Service {

	/**
	 * Together with unplugged, this flag makes each transition write only once. A charging
	 * broadcast writes LAST_CHARGED only while unplugged is false and then sets it; the first
	 * not-charging broadcast clears it again.
	 */
	private boolean plugged = false;
	private boolean unplugged = false;
	/**
	 * Multiplier used by getCalculatedCapacity.
	 */
	public long intial_drain = 30;

	/**
	 * Current charge in mAh. Above Android 7.1 it comes from the charge counter; otherwise it is
	 * the design capacity times the level.
	 */
	double capacityVal = 0;
	BroadcastReceiver batteryReciever;
	int levelVal;
	int scalVal;
	int tempratureVal;
	int voltageVal;
	long runningCapacity = 0;
	/**
	 * Raw EXTRA_PLUGGED value from the last broadcast: 0 on battery, a BATTERY_PLUGGED_* constant
	 * while charging, or -1 if the extra was missing.
	 */
	int pluggedstate;

	public @Override void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	public @Override void onCreate() {
		try {
			/** BroadCast Receiver to update battery level */
			batteryReciever = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {

					// sp is set first because the setlongValueOnPrefs calls below write through
					// it.
					sp = context.getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
					levelVal = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
					scalVal = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
					tempratureVal = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
					voltageVal = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);

					// Example for the older path: a design capacity of 3000 at level 50 gives 3000
					// * 50 * 0.01 = 1500.
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
						capacityVal = getBatteryMCapacity(getApplicationContext());
					}else {
						int unit = getBatteryCapacity().intValue();
						capacityVal = unit*levelVal*0.01;
					}


					pluggedstate = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

					if (pluggedstate == BatteryManager.BATTERY_PLUGGED_AC) {
						/**
						 * AC charging
						 * */

						if (unplugged == false)
						{
							setlongValueOnPrefs(LAST_CHARGED, System.currentTimeMillis());
							unplugged = true;
							plugged = false;

						} 
					}

					else if (pluggedstate == BatteryManager.BATTERY_PLUGGED_USB || pluggedstate == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
						/**
						 * USB or wireless charging
						 * */
						if (unplugged == false) {

							setlongValueOnPrefs(LAST_CHARGED, System.currentTimeMillis());
							unplugged = true;
							plugged = false; 

						} 
					}

					else if (pluggedstate == 0) { 
						// Both flags start false, so the very first broadcast records a timestamp
						// whichever state it reports. A pluggedstate of -1 matches no branch and
						// changes nothing.
						if (plugged == false) {

							setlongValueOnPrefs(LAST_DISCHARGED, System.currentTimeMillis());
							unplugged = false;
							plugged = true;

						} 
					} 

				}
			};

			// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
			// at once and fills the fields before any real change.
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(batteryReciever, ifilter);

		} catch (Exception e) {

		}
		super.onCreate();
	}
	/**
	 * to find out battery level
	 * */
	public float getLevel() {
		try {

			// Until the first broadcast, scalVal is still 0, so the result is 0. Level 45 of scale
			// 100 gives 45.0. If both extras were missing, -1 / -1 gives 100.
			if (scalVal != 0) { 
				return ((float) levelVal / (float) scalVal) * 100.0f;
			}
		} catch (Exception e) { 
			return 0;
		}
		return 0;
	}

	/**
	 * to find out battery temperature
	 * */
	public int gettempratureVal() {
		// Android reports temperature in tenths of a degree Celsius, so 312 means 31.2; the value
		// is -1 if the extra was missing.
		return tempratureVal;
	}

	/**
	 * to find out battery voltage
	 * */
	public int getVoltageVal() { 
		return voltageVal;
	}
	
	/**
	 * Same formula as the receiver's older path: PowerProfile design capacity times the raw level.
	 */
	public double getCapacity(){
		int unit = getBatteryCapacity().intValue();
		return unit*levelVal*0.01;
		
	}

	public long getBatteryMCapacity(Context context) {
		long capacity = 0;
		try { 
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
				BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

				int first = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
				int second = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
				/** To not include calculation for weired numbers */
				if (first != Integer.MIN_VALUE && second != Integer.MIN_VALUE) {
					// The charge counter is in microampere-hours, so the 0.001 factor gives mAh:
					// 2500000 becomes 2500. The percentage in second is only checked, not used.
					capacity = (long) ((first * 0.001f));
				} else {
					capacity = 0;
				}

			}
		} catch (Exception e) {

		}

		return capacity;
	}

	public long getBatteryMTotalCapacity(Context context) {
		long capacity = 0;
		try {
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
				BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

				int first = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
				int second = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
				/** To not include calculation for weired numbers */
				if (first != Integer.MIN_VALUE && second != Integer.MIN_VALUE) {
					// first / second is integer division, done before the float scaling. For
					// example, 2500000 / 50 = 50000, times 100 = 5000000, times 0.001 = 5000.
					capacity = (long) ((first / second * 100.0f) * 0.001f);
				} else {
					capacity = 0;
				}


			}
		} catch (Exception e) {
		}
		return capacity;

	}

	/**
	 * to find out battery full capacity
	 * */
	public long getCalculatedCapacity(Context context) {
		sp = context.getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
		// The cast applies to capacityVal alone, so 1500.7 becomes 1500, and 1500 * 30 = 45000.
		// Assigning sp here also makes the preference helpers usable.
		return (int)capacityVal * intial_drain;
	}

	/**
	 * to Calculate charging time
	 * */
	public long getCalculatedCharging(Context context) {
		try {
			sp = context.getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE); 
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
				// On newer Android this call also overwrites the shared capacityVal. The result is
				// total minus current charge, for example 5000 - 2500 = 2500.
				capacityVal =  getBatteryMCapacity(getApplicationContext());
				long totalCapacity = getBatteryMTotalCapacity(getApplicationContext());

				double fill = totalCapacity - capacityVal;

				return (long) fill;
			} else {
				int full = getBatteryCapacity().intValue();

				// Older path: design capacity minus current charge, times 10. For example, (3000 -
				// 1500) * 10 = 15000.
				double initill = (full - (int)capacityVal);
				return (long) (initill*10);
			}

		} catch (Exception e) {

		}
		return 0;
	}

	/**
	 * To store String value in shared prefs
	 * */
	public void setStringValueOnPrefs(String key, String value) {
		// sp must already be assigned; commit writes synchronously.
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * To store Integer value in shared prefs
	 * */
	public void setintValueOnPrefs(String key, int value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * To store long value in shared prefs
	 * */
	public void setlongValueOnPrefs(String key, long value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * To get String value in shared prefs
	 * */
	public String getStringValueOnPrefs(String key) {
		// A missing key reads as the string "null", and the int and long getters below return
		// -101, so an unset key can be told apart from a stored value.
		return sp.getString(key, "null");
	}

	/**
	 * To get Integer value in shared prefs
	 * */
	public int getintValueOnPrefs(String key) {

		return sp.getInt(key, -101);
	}

	/**
	 * To get long value in shared prefs
	 * */
	public long getlongValueOnPrefs(String key) {
		return sp.getLong(key, -101);
	}

	/**
	 * To check charging state
	 * */
	public int isCharging() {

		// Returns the raw plugged value rather than a boolean: 0 means on battery and a positive
		// constant means charging.
		return pluggedstate;
	}

	/** To get Battery Capacity */

	public Double getBatteryCapacity() {
		Object powerProfile = null;
		double batteryCapacity = 0;

		final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
		try {
			// PowerProfile is a hidden Android class reached by reflection. If it cannot be built,
			// powerProfile stays null, the invoke below throws, and the method returns 0.0.
			powerProfile = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(this);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				return 0.0;
			}
		}
		try {

			// "battery.capacity" is the profile's design capacity in mAh.
			batteryCapacity = (Double) Class.forName(POWER_PROFILE_CLASS).getMethod("getAveragePower", java.lang.String.class).invoke(powerProfile, "battery.capacity");
			return batteryCapacity;
		} catch (Exception e) {
			e.printStackTrace();
		}


		return 0.0;
	}

	// //////////For Animation///////////////////////////////
	public void showBooster(Context context) {
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_layout, null);
			ImageView tapboostimg = (ImageView) dialogLayout.findViewById(R.id.tapboostimg);
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// Android 8 and later refuse TYPE_SYSTEM_OVERLAY to apps.
			int type = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(type, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.CENTER;

			// One booster view at a time: the last one goes when the next is shown or the service ends.
			if (boosterView != null) {
				windowManager.removeView(boosterView);
				boosterView = null;
			}
			windowManager.addView(dialogLayout, params);
			boosterView = dialogLayout;

			// The cast expects dialog_layout's image to hold an AnimationDrawable. If it does not,
			// the exception is swallowed after the overlay has already been added.
			AnimationDrawable animator = (AnimationDrawable) tapboostimg.getDrawable();
			animator.start();

		} catch (Exception e) {
		}
	}
	private View boosterView;

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate; the overlay left by showBooster is removed
		// here too.
		unregisterReceiver(batteryReciever);
		if (boosterView != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(boosterView);
		}
		super.onDestroy();
	}

	private IBinder mBinder = new MyBinder();

	/**
	 * Local binding: a client casts the IBinder from onBind to this type and calls getService to
	 * reach this instance directly.
	 */
	public class MyBinder extends Binder {
		glboosterService getService() {
			return glboosterService.this;
		}
	}
	@Override
	public IBinder onBind(Intent intent) {return mBinder;}


	@Override
	public boolean onUnbind(Intent intent) {

		// Returning true asks the system to call onRebind when a client binds again after all
		// clients have unbound.
		return true;
	}
	/**
	 * Preference file name and keys; in this class only LAST_CHARGED and LAST_DISCHARGED are
	 * written.
	 */
	public static String SHARED_PREF_NAME  = "glbooster";
	public static String OBSERVED_DRAIN_DELAY  = "drain_sec";
	public static String LAST_OBSERVED_DRAIN_TIMESTAMP  = "timestamp";
	public static String LAST_LEVEL  = "level_known";

	public static  String LAST_CHARGED  = "lastcharging_time";
	public static  String LAST_DISCHARGED  = "lastdischarging_time";
	public static String LAST_CAPACITY = "lastcapacity";
	SharedPreferences sp;
}
