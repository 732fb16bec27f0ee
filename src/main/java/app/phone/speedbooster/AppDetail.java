package app.phone.speedbooster;

import android.graphics.drawable.Drawable;

/**
 * A running app in the RAM booster: its package, label, icon and memory in whole MB. Rows start
 * ticked.
 */
public class AppDetail {

	public String packageName;
	public String appName;
	public Drawable icon;
	public long memory;
	private boolean check = true;

	public long getMemory() {
		return memory;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
