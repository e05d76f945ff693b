/*
 * Grid adapter that shows each menu item as an image with its primary name. The constructor fills
 * three parallel structures keyed by position: a decoded bitmap, a name and the MenuItem in
 * productMap. When flag is set they come from searchMenuItems; otherwise the items of categoryName
 * are loaded. getView reads them by position, and callers map a clicked position back to its
 * MenuItem through getProductMap.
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
import com.lorrenex.epos.utils.ScreenSize;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.service.LoadContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The size of this list is the adapter's count; prodName and productMap hold entries for the
	 * same positions.
	 */
	private List<Bitmap> bitmap = new ArrayList<>();
	private List<String> prodName = new ArrayList<>();
	private LayoutInflater layoutInflater;
	private HashMap<Integer, MenuItem> productMap = new HashMap<>();
	
	public HashMap<Integer, MenuItem> getProductMap() {
		return productMap;
	}

	public void setProductMap(HashMap<Integer, MenuItem> productMap) {
		this.productMap = productMap;
	}

	public ProductAdapter(Context context, String categoryName, boolean flag, List<MenuItem> searchMenuItems) {
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
		
		prodName.clear();
		bitmap.clear();
		productMap.clear();
		if(flag){
			// Null or empty search results leave the adapter empty and do not fall back to the
			// category.
			if(searchMenuItems!=null && searchMenuItems.size()>0){
				int count = 0;
				for (MenuItem menuItem : searchMenuItems) {
					// Images are decoded up front from pos_images on external storage; a missing
					// file decodes to null, and its cell shows no picture.
					bitmap.add(count,BitmapFactory.decodeFile((Environment.getExternalStorageDirectory().toString())+"/pos_images/"+menuItem.getImage()));
					prodName.add(menuItem.getPrimaryItemName());
					productMap.put(count, menuItem);
					count++;
				}
			}
		}else{
			// A lookup failure is only logged, and the adapter keeps whatever items were added
			// before it.
			try {
				
				List<MenuItem> menuItems = LoadContext.getMenuItemDao().findAllMenuByCategory(categoryName);
				for (int i = 0; i < menuItems.size(); i++) {
					MenuItem menuItem = menuItems.get(i);
					bitmap.add(BitmapFactory.decodeFile((Environment.getExternalStorageDirectory().toString())+"/pos_images/"+menuItem.getImage()));
					prodName.add(menuItem.getPrimaryItemName());
					productMap.put(i, menuItem);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public int getCount() {
		return bitmap.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bitmap, not the MenuItem; getProductMap gives the item for a position.
		return bitmap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {  
	        view = layoutInflater.inflate(R.layout.product_activity, null);
	    } else {
	        view = convertView;
	    }
		ImageView prodImage = (ImageView)view.findViewById(R.id.product_image);
	
		prodImage.setImageBitmap(bitmap.get(position));
		// enlarge product images on wide screens
		if(ScreenSize.getScreenResolution(context)[0]>1200){
			// Layout sizes are in raw pixels, so both sides become 120 pixels.
			prodImage.getLayoutParams().width = 120;
			prodImage.getLayoutParams().height = 120;
		}
		TextView prodTextView = (TextView)view.findViewById(R.id.product_text);
		prodTextView.setText(prodName.get(position));
		return view;
	}
}
