package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrenex.epos.activity.R;

import java.util.List;

/**
 * Category strip of the material request screen: one text cell per inventory category name, in
 * the order of the list, so position i is catName.get(i).
 */
public class InventoryCategoryAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<String> catName;
	private Activity context;

	public InventoryCategoryAdapter(Activity context, List<String> catName) {
		this.context = context;
		this.catName = catName;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return catName.size();
	}

	@Override
	public Object getItem(int i) {
		return catName.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		View v = view;
		if (v == null) {
			v = layoutInflater.inflate(R.layout.inventory_category_activity, null);
		}
		TextView textView = (TextView) v.findViewById(R.id.inv_cat_text);
		textView.setText(catName.get(i));
		return v;
	}

}
