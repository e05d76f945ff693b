/*
 * Fills each stock list row with a menu item's image, name, category, code, current stock and unit
 * of measure. A row is inflated once and then reused. Its child views are cached in a holder
 * stored as the row's tag, so getView looks views up only for new rows. Images are loaded from the
 * pos_images folder on external storage, using the item's image file name.
 */
package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenex.epos.activity.R;
import com.lorrenex.pos.domain.MenuItem;

import java.util.List;

public class CurrentStockListAdapter extends BaseAdapter{
	
	private List<MenuItem> menuItems;

	public Activity context;
	public LayoutInflater inflater;

	/**
	 * The list is kept by reference, not copied.
	 */
	public CurrentStockListAdapter(Activity context, List<MenuItem> menuItems) {
		super();
		this.context = context;
		this.menuItems = menuItems;
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return menuItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public static class ViewHolder {

		TextView txtViewTitle;
		TextView txtViewCategory;
		TextView txtViewUom;
		TextView txtViewQty;
		TextView txtViewCode;
		ImageView imgViewLogo;
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.stock_list_activity,
					null);

			holder.imgViewLogo = (ImageView) convertView.findViewById(R.id.stock_item_image);
			holder.txtViewTitle = (TextView) convertView.findViewById(R.id.stock_item_name);
			holder.txtViewCategory = (TextView) convertView.findViewById(R.id.stock_item_category);
			holder.txtViewUom = (TextView) convertView.findViewById(R.id.stock_uom);
			holder.txtViewQty = (TextView) convertView.findViewById(R.id.current_qty);
			holder.txtViewCode = (TextView) convertView.findViewById(R.id.stock_code);
			
			convertView.setTag(holder);

		} else {
			// A reused row already carries the holder that was attached when it was first
			// inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		if(menuItems!=null)
		{
			// A null entry returns the row unchanged, so a recycled row keeps the previous item's
			// text and image.
			if(menuItems.get(position)!=null)
			{
				MenuItem mi = menuItems.get(position);
				
				// For an image name of item1.png the path is the external storage root followed by
				// /pos_images/item1.png. decodeFile gives null when the file is missing or
				// unreadable, which leaves the image view empty.
				holder.imgViewLogo.setImageBitmap(BitmapFactory.decodeFile(
				Environment.getExternalStorageDirectory().toString() + "/pos_images/"
				+ mi.getImage()));

				holder.txtViewTitle.setText(mi.getPrimaryItemName());
				
				
				holder.txtViewCategory.setText(mi.getCategory());
				holder.txtViewCode.setText(mi.getPrimaryItemCode());
				holder.txtViewQty.setText(String.valueOf(mi.getCurrentStock()));
				holder.txtViewUom.setText(mi.getUom());

			}
		}

		return convertView;
	}
}
