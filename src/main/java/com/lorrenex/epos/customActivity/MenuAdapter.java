/*
 * Builds the home grid's tiles from two parallel arrays, one of titles and one of drawable ids,
 * chosen once in the constructor. The grid asks getCount for the number of tiles and getView for
 * each visible position, and recycled views are reused. getItem returns the tile's title and
 * getItemId returns its position, so a click handler can act on the position alone.
 */
package com.lorrenex.epos.customActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenex.epos.activity.R;
import com.lorrenex.epos.utils.DeviceUtil;

/**
 * Tiles of the home grid. The order must stay that of the switch in MenuActivity's item click
 * listener: tiles 2 to 5 differ with DeviceUtil.isAllowTabInventory, and tile 10, which does
 * nothing, is left blank.
 */
public class MenuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private String[] titles;
	private int[] images;

	public MenuAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);

		// Both branches fill 13 entries in each array. getView reads titles and images by the same
		// index, so the two arrays must keep the same length and order.
		if (DeviceUtil.getInstance().isAllowTabInventory()) {
			titles = new String[] { "POS", "Open Tickets", "Delivery", "Stock Request", "Setup", "Sync",
					"Settings", "Reports", "Logout", "Store Management", "", "Table Design", "Cash In/Out" };
			images = new int[] { R.drawable.pos1, R.drawable.open_ticket, R.drawable.delivery1, R.drawable.load,
					R.drawable.settings, R.drawable.sync1, R.drawable.setting1, R.drawable.report1, R.drawable.logout1,
					R.drawable.store1, 0, R.drawable.dining, R.drawable.profit };
		} else {
			titles = new String[] { "POS", "Open Tickets", "Sync", "Exit", "Table Design", "Cash In/Out",
					"Settings", "Reports", "Logout", "Store Management", "", "Table Design", "Cash In/Out" };
			images = new int[] { R.drawable.pos1, R.drawable.open_ticket, R.drawable.sync1, R.drawable.exit,
					R.drawable.dining, R.drawable.profit, R.drawable.setting1, R.drawable.report1, R.drawable.logout1,
					R.drawable.store1, 0, R.drawable.dining, R.drawable.profit };
		}
	}

	@Override
	public int getCount() {
		// The count comes from titles alone, so an images array shorter than titles would throw in
		// getView at the first missing index.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself; for example, the "POS" tile at index 0 has id 0.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A null convertView means there is no recycled tile, so a new one is inflated. A reused
		// tile gets both its image and its title overwritten, so no stale content from another
		// position remains.
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.home_grid_activity, null);
		} else {
			view = convertView;
		}
		ImageView menuImage = (ImageView) view.findViewById(R.id.menu_image);
		// 0 clears the image of the blank tile.
		menuImage.setImageResource(images[position]);
		TextView menuTitle = (TextView) view.findViewById(R.id.menu_title_txt);
		menuTitle.setText(titles[position]);
		return view;
	}
}
