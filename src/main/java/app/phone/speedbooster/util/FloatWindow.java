/*
 * Adds a small overlay window at the top-left when the service is created and removes it when the
 * service is destroyed. The RAM percent is computed once, in onCreate, and not refreshed. A tap
 * sets PhoneBoostActivity's flag and then opens that screen.
 */
package app.phone.speedbooster.util;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.phone.speedbooster.PhoneBoostActivity;
import app.phone.speedbooster.R;

/**
 * The floating widget: a small overlay with the RAM used percent; a tap opens the RAM booster.
 */
public class FloatWindow extends Service {

	private WindowManager windowManager;
	private View floatView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		floatView = LayoutInflater.from(this).inflate(R.layout.float_window, null);
		long total = Utility.getTotalMemoryInfo();
		// Example: 1536 MB used of 3072 MB gives 50; a total of 0 shows 0 instead of dividing by
		// zero.
		int percent = total > 0 ? (int) (Utility.fetchRam(this) * 100 / total) : 0;
		((TextView) floatView.findViewById(R.id.float_percent)).setText(getString(R.string.ram_percent, percent));
		floatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneBoostActivity.isNotifyPhoneBoost = true;
				startActivity(new Intent(FloatWindow.this, PhoneBoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		// TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; earlier versions use
		// TYPE_PHONE.
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
		// FLAG_NOT_FOCUSABLE leaves key input to the window beneath the overlay.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.START;
		windowManager.addView(floatView, params);
	}

	@Override
	public void onDestroy() {
		windowManager.removeView(floatView);
		super.onDestroy();
	}
}
