/*
 * Grid adapter for menu options, each shown as an image with its item name in the menu_option_item
 * layout. setAdapterData must run before the adapter is displayed. It replaces the bitmap list and
 * optionMap, both keyed by list index, and getView reads them by position.
 */
package com.lorrenex.epos.customActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenex.epos.activity.R;
import com.lorrenex.pos.domain.MenuOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SidesAdapter extends BaseAdapter {
	private Context context;
	
	/**
	 * Null until setAdapterData runs, so getCount fails before then; once set, its size is the
	 * item count.
	 */
	private List<Bitmap> bitmap; 
	private LayoutInflater layoutInflater;
	private HashMap<Integer, MenuOption> optionMap = new HashMap<>();
	
	public HashMap<Integer, MenuOption> getOptionMap() {
		return optionMap;
	}

	/**
	 * Positions come from bitmap's size, so a replacement map needs an entry for every position,
	 * or the name lookup in getView fails.
	 */
	public void setOptionMap(HashMap<Integer, MenuOption> optionMap) {
		this.optionMap = optionMap;
	}

	public SidesAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * It does not notify observers, so a caller that changes the data of a grid already on screen
	 * must call notifyDataSetChanged.
	 */
	public void setAdapterData(List<MenuOption> list) {
		this.optionMap.clear();
		bitmap = new ArrayList<>();
		bitmap.clear();
			
			for (int i=0; i<list.size(); i++) {
				MenuOption menuOption = list.get(i);
				// Each image is decoded from pos_images on external storage; a missing file gives
				// a null bitmap and an empty image.
				bitmap.add(BitmapFactory.decodeFile((Environment.getExternalStorageDirectory().toString())+"/pos_images/"+menuOption.getImage()));
				optionMap.put(i, menuOption);
			}
		
	}
	@Override
	public int getCount() {
		return bitmap.size();
	}

	@Override
	public Object getItem(int position) {
		return bitmap.get(position);
	}
	public void setSelected(int position, boolean flag) {
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {  
	        view = layoutInflater.inflate(R.layout.menu_option_item, null);
	    } else {
	        view = convertView;
	    }
		ImageView prodImage = (ImageView)view.findViewById(R.id.menu_item_image);
	
		prodImage.setImageBitmap(bitmap.get(position));
		TextView prodTextView = (TextView)view.findViewById(R.id.menu_item_text);
		prodTextView.setText(optionMap.get(position).getItemName());
		
		return view;
	}
	
}
