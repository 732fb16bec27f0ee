/*
 * Feeds an ExpandableListView from two parallel lists: groups holds each group's name and tick,
 * and lists holds that group's items at the same index. bytes() turns every size into bytes,
 * scaling the Cache group up from KB. A group's tick sets every item in it, while an item's tick
 * sets only itself. Both go through ticksChanged, which sums the ticked bytes of all groups into
 * the memory view and redraws the list, so the group headers show their new ticked size.
 */
package app.phone.speedbooster;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk-cleaner list: the groups (Cache, System Cache, Empty Folder, Obsolated Apk) with their
 * items. The ticks decide what Boost deletes; each change writes the ticked total in MB to memory.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	/** The Cache group's app_mem is in KB (sizeOfFolder); the other groups' in bytes. */
	private static final int CACHE_GROUP = 0;

	private Context context;
	private ArrayList<group_model> groups;
	private ArrayList<List<app_model>> lists;
	private TextView memory;

	public ExpandableListAdapter(Context context, ArrayList<group_model> groups, ArrayList<List<app_model>> lists, TextView memory) {
		this.context = context;
		this.groups = groups;
		this.lists = lists;
		this.memory = memory;
	}

	@Override
	public int getGroupCount() {
		// Only indexes present in both lists are shown, so a group without an item list is left
		// out.
		return Math.min(groups.size(), lists.size());
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return lists.get(groupPosition).size();
	}

	@Override
	public group_model getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public app_model getChild(int groupPosition, int childPosition) {
		return lists.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when the lists change, so they are not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private long bytes(int groupPosition, app_model item) {
		// Example: a Cache item of 2048 KB gives 2,097,152 bytes; the same number in another group
		// stays 2048 bytes.
		return groupPosition == CACHE_GROUP ? item.getApp_mem() * 1024 : item.getApp_mem();
	}

	private long tickedBytes(int groupPosition) {
		long sum = 0;
		for (app_model item : lists.get(groupPosition)) {
			if (item.isSelected()) {
				sum += bytes(groupPosition, item);
			}
		}
		return sum;
	}

	/** Writes the ticked total of all groups in MB. */
	private void ticksChanged() {
		long sum = 0;
		for (int i = 0; i < getGroupCount(); i++) {
			sum += tickedBytes(i);
		}
		// Example: ticked items of 2,097,152 and 1,048,576 bytes sum to 3,145,728, which shows as
		// 3.00. String.format uses the default locale, so the decimal mark may be a comma.
		memory.setText(String.format("%.2f", sum / (1024f * 1024f)));
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_group_view, parent, false);
		}
		final group_model group = getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.group_name)).setText(group.group_name);
		((TextView) convertView.findViewById(R.id.group_size)).setText(Formatter.formatFileSize(context, tickedBytes(groupPosition)));
		CompoundButton check = (CompoundButton) convertView.findViewById(R.id.group_check);
		check.setChecked(group.isChecked);
		// A click listener, not a checked-change one, so setChecked while binding a recycled view
		// changes no tick. It is set again on each bind so that it points at this group.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				group.isChecked = ((CompoundButton) v).isChecked();
				for (app_model item : lists.get(groupPosition)) {
					item.setSelected(group.isChecked);
				}
				ticksChanged();
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_child_view, parent, false);
		}
		final app_model item = getChild(groupPosition, childPosition);
		((ImageView) convertView.findViewById(R.id.child_icon)).setImageDrawable(item.getIcon());
		((TextView) convertView.findViewById(R.id.child_name)).setText(item.getApp_name());
		((TextView) convertView.findViewById(R.id.child_name_size)).setText(Formatter.formatFileSize(context, bytes(groupPosition, item)));
		CompoundButton check = (CompoundButton) convertView.findViewById(R.id.child_check);
		check.setChecked(item.isSelected());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The group's own tick is left as it is, so a group can stay ticked while some of
				// its items are not.
				item.setSelected(((CompoundButton) v).isChecked());
				ticksChanged();
			}
		});
		return convertView;
	}
}
