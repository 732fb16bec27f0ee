package app.phone.speedbooster.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.phone.speedbooster.R;

/**
 * The app's one ad manager: it fetches the house interstitial from the ad server and shows it in
 * PotraitWebViewActivity while the ads are started, the current screen shows ads and the app is in
 * the foreground.
 */
public class Ad_Manager {

	private static Ad_Manager instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started = false;
	private boolean showing = false;
	private boolean background = false;
	/** The loaded interstitial's HTML, until it is shown. */
	private String interstitial = null;

	private Ad_Manager(Context context) {
		this.context = context;
	}

	public static synchronized Ad_Manager getAdInstance(Context context) {
		if (instance == null) {
			instance = new Ad_Manager(context.getApplicationContext());
		}
		return instance;
	}

	public void start_Ads() {
		started = true;
	}

	public void stopAdsNow() {
		started = false;
	}

	/** Whether the current screen shows ads. */
	public void showAds(boolean show) {
		showing = show;
	}

	public void isBackground(boolean isBackground) {
		background = isBackground;
	}

	/**
	 * Fetches the interstitial off the main thread when connected; with showNow it is shown once
	 * it has arrived.
	 */
	public void loadSelfIntertital(final boolean showNow) {
		if (!Connectivity.isConnected(context)) {
			return;
		}
		final String url = context.getString(R.string.ad_server_url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String html = ConnectionHandler.getAppDataFrmUrl(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (html != null) {
							interstitial = html;
							if (showNow) {
								showAdsNow();
							}
						}
					}
				});
			}
		}).start();
	}

	/** Opens the loaded interstitial, once per load. */
	public void showAdsNow() {
		if (started && showing && !background && interstitial != null) {
			Intent intent = new Intent(context, PotraitWebViewActivity.class);
			intent.putExtra("data", interstitial);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			interstitial = null;
			context.startActivity(intent);
		}
	}
}
