/*
 * Keeps an ongoing notification with three shortcut actions while the service lives, and turns
 * each tapped action into an open screen. onCreate builds the notification once. Each action is a
 * PendingIntent that starts this same service with its own action string. onStartCommand reads
 * that string, sets the matching screen's static flag and launches the screen in a new task.
 * isAppRunning is true from onCreate until onDestroy, which also cancels the notification.
 */
package app.phone.speedbooster;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * The ongoing notification with the shortcuts Phone Boost, Junk Clean and App Manager. Each
 * action comes back here, sets the flag of its screen and opens it.
 */
public class AppNotificationService extends Service {

	public static boolean isAppRunning = false;

	static final String ACTION_PHONE_BOOST = "app.phone.speedbooster.PHONE_BOOST";
	static final String ACTION_JUNK_CLEAN = "app.phone.speedbooster.JUNK_CLEAN";
	static final String ACTION_APP_MANAGER = "app.phone.speedbooster.APP_MANAGER";
	private static final String CHANNEL_ID = "shortcuts";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		isAppRunning = true;
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Channels exist from Android O, where the builder must name one, so the channel is
		// created before the builder uses it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.notification_channel),
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.notification_title)).setOngoing(true)
				.addAction(R.drawable.ic_launcher, getString(R.string.phone_boost), shortcut(ACTION_PHONE_BOOST, 1))
				.addAction(R.drawable.ic_launcher, getString(R.string.junk_clean), shortcut(ACTION_JUNK_CLEAN, 2))
				.addAction(R.drawable.ic_launcher, getString(R.string.app_manager), shortcut(ACTION_APP_MANAGER, 3));
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * Request codes 1, 2 and 3, together with the distinct actions, keep the three PendingIntents
	 * apart, so FLAG_UPDATE_CURRENT does not fold one shortcut into another.
	 */
	private PendingIntent shortcut(String action, int requestCode) {
		Intent intent = new Intent(this, AppNotificationService.class).setAction(action);
		return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky service can be restarted with a null intent; then action is null, no branch
		// matches and nothing opens.
		String action = intent == null ? null : intent.getAction();
		Class<?> screen = null;
		if (ACTION_PHONE_BOOST.equals(action)) {
			// The flag is set before the launch, so the opened screen sees it when it is created.
			PhoneBoostActivity.isNotifyPhoneBoost = true;
			screen = PhoneBoostActivity.class;
		} else if (ACTION_JUNK_CLEAN.equals(action)) {
			MemoryBoostActivity.isNotifyMemoryBoost = true;
			screen = MemoryBoostActivity.class;
		} else if (ACTION_APP_MANAGER.equals(action)) {
			AppManagerActivity.isAppMgrPhoneBoost = true;
			screen = AppManagerActivity.class;
		}
		if (screen != null) {
			// FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own to start
			// an activity in.
			startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		isAppRunning = false;
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		super.onDestroy();
	}
}
