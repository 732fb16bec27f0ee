/*
 * Checks the floating-widget switch on the settings screen and the FloatWindow service it
 * controls. Whether the app may draw overlays is set through ShadowSettings before the screen
 * opens. With that right, a click stores the choice in AppSharedPrefs and starts or stops
 * FloatWindow. Without it, the click first asks for the overlay permission and acts only on the
 * result. The last test creates FloatWindow directly and checks its one overlay view, its RAM
 * percentage and what a tap on it starts.
 */
package app.phone.speedbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import app.phone.speedbooster.util.AppSharedPrefs;
import app.phone.speedbooster.util.FloatWindow;
import app.phone.speedbooster.util.Utility;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The settings' switch of the floating widget, and the widget. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWidgetTest {

	private Application app;
	private AppSharedPrefs prefs;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
		prefs = new AppSharedPrefs(app);
	}

	private Switch openSettings() {
		Activity settings = Robolectric.buildActivity(AppSetting.class).setup().get();
		// Each call builds a fresh settings activity, so a second call shows what a new visit
		// reads back from the stored setting.
		return (Switch) settings.findViewById(R.id.floating_switch);
	}

	@Test
	public void switchStoresTheSettingAndStartsAndStopsTheWidget() {
		ShadowSettings.setCanDrawOverlays(true);
		Switch widget = openSettings();
		// The switch is off before any click has stored the setting.
		assertFalse(widget.isChecked());

		widget.performClick();
		assertTrue(prefs.getBooleanValueOnPrefs(AppSharedPrefs.SHOW_FLOATING_WIDGET));
		// getNextStartedService takes the intent off the queue, so each start is checked once.
		assertEquals(new ComponentName(app, FloatWindow.class), shadowOf(app).getNextStartedService().getComponent());
		assertTrue("shown on a new visit", openSettings().isChecked());

		widget.performClick();
		assertFalse(prefs.getBooleanValueOnPrefs(AppSharedPrefs.SHOW_FLOATING_WIDGET));
		assertEquals(new ComponentName(app, FloatWindow.class), shadowOf(app).getNextStoppedService().getComponent());
	}

	@Test
	public void withoutTheOverlayRightItIsAskedForFirst() {
		ShadowSettings.setCanDrawOverlays(false);
		Switch widget = openSettings();
		// The switch's context is the settings activity, whose shadow records the permission
		// request and can deliver its result.
		ShadowActivity settings = shadowOf((Activity) widget.getContext());

		widget.performClick();
		ShadowActivity.IntentForResult asked = settings.getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
		assertEquals("package:" + app.getPackageName(), asked.intent.getDataString());
		assertEquals(MainActivity.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE, asked.requestCode);
		assertFalse(prefs.getBooleanValueOnPrefs(AppSharedPrefs.SHOW_FLOATING_WIDGET));
		// Until the right is granted, nothing is stored and no service starts.
		assertNull(shadowOf(app).getNextStartedService());

		// Refused: the switch goes back off.
		settings.receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
		assertFalse(widget.isChecked());
		assertNull(shadowOf(app).getNextStartedService());

		// Allowed: the widget turns on.
		widget.performClick();
		asked = settings.getNextStartedActivityForResult();
		// The right is turned on before the result is delivered, as a grant by the user would do.
		ShadowSettings.setCanDrawOverlays(true);
		settings.receiveResult(asked.intent, Activity.RESULT_OK, null);
		assertTrue(widget.isChecked());
		assertTrue(prefs.getBooleanValueOnPrefs(AppSharedPrefs.SHOW_FLOATING_WIDGET));
		assertEquals(new ComponentName(app, FloatWindow.class), shadowOf(app).getNextStartedService().getComponent());
	}

	@Test
	public void widgetShowsTheRamPercentAndOpensPhoneBoost() {
		long totalMb = Utility.getTotalMemoryInfo();
		// Available RAM is set to a quarter of the total, so with 4000 MB the widget should read
		// (4000 - 1000) * 100 / 4000 = 75%.
		TestSupport.setRam(totalMb, totalMb / 4);

		ServiceController<FloatWindow> controller = Robolectric.buildService(FloatWindow.class).create();
		ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
		List<View> views = windows.getViews();
		assertEquals(1, views.size());
		View widget = views.get(0);
		// This uses integer arithmetic, as the widget's text is compared with, and is guarded
		// against a zero total.
		long percent = totalMb > 0 ? (totalMb - totalMb / 4) * 100 / totalMb : 0;
		assertEquals(percent + "%", ((TextView) widget.findViewById(R.id.float_percent)).getText().toString());
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) widget.getLayoutParams()).type);

		widget.performClick();
		assertTrue(PhoneBoostActivity.isNotifyPhoneBoost);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(app, PhoneBoostActivity.class), opened.getComponent());
		// The start comes from outside an activity, so the intent must carry
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		controller.destroy();
		// Destroying the service must remove its overlay view.
		assertTrue(windows.getViews().isEmpty());
	}
}
