/*
 * Creates AppNotificationService and checks that it posts one ongoing notification, on a channel,
 * with three actions. Each action's PendingIntent is sent, and the service intent it records is
 * delivered back through onStartCommand. The test then checks the static flags and the activity
 * that was started. Destroying the service must clear its running flag and remove the
 * notification.
 */
package app.phone.speedbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** The ongoing notification and its three shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class NotificationShortcutsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
	}

	/**
	 * The flags come in the same order as the notification's actions, so index i belongs to action
	 * i.
	 */
	private static boolean[] flags() {
		return new boolean[] { PhoneBoostActivity.isNotifyPhoneBoost, MemoryBoostActivity.isNotifyMemoryBoost,
				AppManagerActivity.isAppMgrPhoneBoost };
	}

	@Test
	public void notificationShortcutsSetTheirFlagAndOpenTheirScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);
		ServiceController<AppNotificationService> controller = Robolectric.buildService(AppNotificationService.class).create();
		// Creating the service is enough to set isAppRunning, which resetAppState cleared before
		// the test.
		assertTrue(AppNotificationService.isAppRunning);

		assertEquals(1, notifications.size());
		Notification notification = notifications.getAllNotifications().get(0);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
		String[] titles = { "Phone Boost", "Junk Clean", "App Manager" };
		Class<?>[] screens = { PhoneBoostActivity.class, MemoryBoostActivity.class, AppManagerActivity.class };
		assertEquals(3, notification.actions.length);
		for (int i = 0; i < 3; i++) {
			Notification.Action action = notification.actions[i];
			assertEquals(titles[i], action.title.toString());
			// A tap: the action's PendingIntent starts the service with the action's intent.
			action.actionIntent.send();
			// Under Robolectric, send() only records the started service, so the test takes that
			// intent and delivers it itself with startId i + 1.
			Intent shortcut = shadowOf(app).getNextStartedService();
			controller.withIntent(shortcut).startCommand(0, i + 1);
			// Nothing opened the screens, so the flags of the earlier shortcuts stay set.
			boolean[] expected = { true, i >= 1, i >= 2 };
			assertEquals(titles[i], Arrays.toString(expected), Arrays.toString(flags()));
			Intent opened = shadowOf(app).getNextStartedActivity();
			assertEquals(new ComponentName(app, screens[i]), opened.getComponent());
			// The service starts the screen from outside an activity, and that needs
			// FLAG_ACTIVITY_NEW_TASK.
			assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}

		controller.destroy();
		assertFalse(AppNotificationService.isAppRunning);
		assertEquals(0, notifications.size());
	}
}
