package app.phone.speedbooster;

import android.content.Context;
import android.content.SharedPreferences;

import app.phone.speedbooster.ad.Ad_Manager;

/**
 * The ad requests' settings and the screen counter that triggers the interstitial. No screen of
 * its own.
 */
public class Splash_Call_Activity {

	/** The User-Agent of the ad requests. */
	public static String AD_USERAGENT = "Mozilla/5.0 (Linux; Android) SpeedBooster/1.0";

	private static final String PREFS = "adcounter";
	private static final String COUNT = "count";

	/** Once the permissions are granted, the requests carry the device's own agent where it has one. */
	public void _setNewParameter() {
		String agent = System.getProperty("http.agent");
		if (agent != null && agent.length() > 0) {
			AD_USERAGENT = agent;
		}
	}

	/** Counts the screens opened; every third loads the interstitial and shows it. */
	public void Adcounter(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		int count = sp.getInt(COUNT, 0) + 1;
		sp.edit().putInt(COUNT, count).commit();
		if (count % 3 == 0) {
			Ad_Manager.getAdInstance(context).loadSelfIntertital(true);
		}
	}
}
