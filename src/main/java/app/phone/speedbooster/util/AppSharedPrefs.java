package app.phone.speedbooster.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings and records, kept in one SharedPreferences file.
 */
public class AppSharedPrefs {

	public static final String SHARED_PREF_NAME = "speedbooster";
	/** Set on the first start. */
	public static final String SHOW_ONE = "show_one";
	/** Whether the floating widget is on. */
	public static final String SHOW_FLOATING_WIDGET = "show_floating_widget";

	private SharedPreferences sp;

	public AppSharedPrefs(Context context) {
		sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * To store boolean value in shared prefs
	 * */
	public void setBooleanValueOnPrefs(String key, boolean value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * To get boolean value in shared prefs; false when it was never stored
	 * */
	public boolean getBooleanValueOnPrefs(String key) {
		return sp.getBoolean(key, false);
	}

	/**
	 * To store String value in shared prefs
	 * */
	public void setStringValueOnPrefs(String key, String value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * To get String value in shared prefs; the literal "null" when it was never stored
	 * */
	public String getStringValueOnPrefs(String key) {
		String value = null;
		value = sp.getString(key, "null");
		return value;
	}
}
