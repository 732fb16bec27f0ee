/*
 * Plain holder for one app entry: its name, id, memory figure, package name, icon, path, and its
 * selected, layout-visible and installed flags. The fields are public and also have accessors, so
 * both routes read and write the same state.
 */
package app.phone.speedbooster;

import android.graphics.drawable.Drawable;

public class app_model {

	public String app_name   = null;
	public String app_id   = null;
	/**
	 * Stays 0 until setApp_mem is called; no unit is fixed here.
	 */
	public long app_mem = 0;
	public String app_package_name = null;
	/**
	 * Holds whatever Drawable was last passed to setIcon; getIcon returns that same reference.
	 */
	public Drawable bmp = null;
	public boolean isSelected = false;
	public String app_path = null;
	/**
	 * Read through getLayoutVisible and written through setLayout, not through accessors named
	 * after the field.
	 */
	public boolean setlayout = false;
	public boolean isInstalled = false;



	/**
     * @return the setlayout
     */
    public boolean getLayoutVisible() {
        return setlayout;
    }
    /**
     * @param setlayout the setlayout to set
     */
    public void setLayout(boolean setlayout) {
        this.setlayout = setlayout;
    }


	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}


	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public long getApp_mem() {
		return app_mem;
	}

	public void setApp_mem(long app_mem) {
		this.app_mem = app_mem;
	}

	public String getApp_package_name() {
		return app_package_name;
	}

	public void setApp_package_name(String app_package_name) {
		this.app_package_name = app_package_name;
	}

	public String getApp_Path() {
		return app_path;
	}

	public void setApp_Path(String app_path) {
		this.app_path = app_path;
	}

	public boolean isSelected() {
        return isSelected;
    }
    /**
     * @param isSelected the isSelected to set
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    public void setIcon(Drawable drawable) {
        this.bmp = drawable;

    }

    public Drawable getIcon() {

        return bmp;
    }

    public boolean isInstalled() {
        return isInstalled;
    }
    /**
     * @param isInstalled the isInstalled to set
     */
    public void setInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }


}
