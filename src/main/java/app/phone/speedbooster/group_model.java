package app.phone.speedbooster;

/**
 * A junk-cleaner group: its name and whether it is ticked.
 */
public class group_model {

	public String group_name;
	public boolean isChecked;

	public group_model(String group_name, boolean isChecked) {
		this.group_name = group_name;
		this.isChecked = isChecked;
	}
}
