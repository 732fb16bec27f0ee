/*
 * Fills six text fields once, in onCreate, from Build, the Utility memory and storage readers, the
 * display metrics and Connectivity; nothing updates them while the screen stays open.
 */
package app.phone.speedbooster;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import app.phone.speedbooster.ad.Connectivity;
import app.phone.speedbooster.util.Utility;

/**
 * Device info: model, Android version, RAM, storage, screen size and network type.
 */
public class PhoneInformActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_inform);

		((TextView) findViewById(R.id.info_device)).setText(getString(R.string.info_device, Build.MANUFACTURER, Build.MODEL));
		((TextView) findViewById(R.id.info_android)).setText(getString(R.string.info_android, Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
		((TextView) findViewById(R.id.info_ram)).setText(getString(R.string.info_ram, Utility.fetchRam(this), Utility.getTotalMemoryInfo()));
		String[] storage = Utility.calculateStorageSize(this);
		// calculateStorageSize returns null when StatFs fails; both storage fields then read NA.
		if (storage == null) {
			storage = new String[] { "NA", "NA" };
		}
		((TextView) findViewById(R.id.info_storage)).setText(getString(R.string.info_storage, storage[0], storage[1]));
		// Width and height are in pixels.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		((TextView) findViewById(R.id.info_screen)).setText(getString(R.string.info_screen, metrics.widthPixels, metrics.heightPixels));
		((TextView) findViewById(R.id.info_network)).setText(getString(R.string.info_network, Connectivity.ConnectedType(this)));
	}
}
