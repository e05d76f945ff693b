package com.lorrenex.epos.customActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrenex.pos.domain.InventoryItem;
import com.lorrenex.pos.service.LoadContext;
import com.lorrenex.epos.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid adapter of inventory item names. Position i in items is key i in inventoryMap.
 */
public class InventoryItemAdapter extends BaseAdapter {
	private Context context;
	private List<InventoryItem> items = new ArrayList<>();
	private LayoutInflater layoutInflater;
	private HashMap<Integer, InventoryItem> inventoryMap = new HashMap<>();

	public HashMap<Integer, InventoryItem> getInventoryMap() {
		return inventoryMap;
	}

	/**
	 * When flag is true, the adapter shows searchItems, and null or empty gives an empty grid.
	 * When false, it loads the active items of categoryName with their conversion rules. A failed
	 * load leaves whatever was added before the failure.
	 */
	public InventoryItemAdapter(Context context, String categoryName, boolean flag, List<InventoryItem> searchItems) {
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);

		if (flag) {
			if (searchItems != null && searchItems.size() > 0) {
				int count = 0;
				for (InventoryItem inventoryItem : searchItems) {
					items.add(inventoryItem);
					inventoryMap.put(count, inventoryItem);
					count++;
				}
			}
		} else {
			try {
				List<InventoryItem> inventoryItems = LoadContext.getInventoryItemDao().findAllInventoryItemsByCategory(categoryName);
				for (int i = 0; i < inventoryItems.size(); i++) {
					InventoryItem inventoryItem = inventoryItems.get(i);
					items.add(inventoryItem);
					inventoryMap.put(i, inventoryItem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.inventory_item_activity, null);
		} else {
			view = convertView;
		}
		TextView itemTextView = (TextView) view.findViewById(R.id.inv_item_text);
		itemTextView.setText(items.get(position).getName());
		return view;
	}
}
