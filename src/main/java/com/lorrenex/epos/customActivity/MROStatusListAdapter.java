/*
 * Lists material request statuses: each row shows one MROStatus's image, item name and code,
 * status, reference number, requested and approved quantities, and date. getView inflates a row
 * once, caches its views in a ViewHolder stored as the row's tag, and on reuse fills those cached
 * views with the entry at the given position. Positions double as item ids.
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
import com.lorrenex.pos.domain.MROStatus;

import java.util.List;

public class MROStatusListAdapter extends BaseAdapter {

	private List<MROStatus> mroStatus;

	public Activity context;
	public LayoutInflater inflater;

	/**
	 * The list is kept by reference, so rows the activity adds to it later show after
	 * notifyDataSetChanged.
	 */
	public MROStatusListAdapter(Activity context, List<MROStatus> mroStatus) {
		super();
		this.context = context;
		this.mroStatus = mroStatus;
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mroStatus.size();
	}

	public Object getItem(int position) {
		return mroStatus.get(position);
	}

	/**
	 * The id is just the position, so an entry's id changes when others are inserted or removed
	 * before it.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stored on each inflated row with setTag, so a recycled row reuses these eight lookups
	 * instead of calling findViewById again.
	 */
	public static class ViewHolder {

		ImageView imgViewLogo;
		TextView txtViewName;
		TextView txtViewCode;
		TextView txtViewStatus;
		TextView txtViewRefNo;
		TextView txtViewReqQty;
		TextView txtViewDate;
		TextView txtViewAppQty;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means there is no row to recycle; inflating with a null parent drops
		// the layout root's XML layout params.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mro_status_list, null);

			holder.imgViewLogo = (ImageView) convertView.findViewById(R.id.mro_status_image);
			holder.txtViewName = (TextView) convertView.findViewById(R.id.mro_status_item_name);
			holder.txtViewCode = (TextView) convertView.findViewById(R.id.mro_status_item_code);
			holder.txtViewStatus = (TextView) convertView.findViewById(R.id.mro_status);
			holder.txtViewRefNo = (TextView) convertView.findViewById(R.id.mro_status_refno);
			holder.txtViewReqQty = (TextView) convertView.findViewById(R.id.mro_status_req_qty);
			holder.txtViewDate = (TextView) convertView.findViewById(R.id.mro_status_date);
			holder.txtViewAppQty = (TextView) convertView.findViewById(R.id.mro_status_app_qty);

			convertView.setTag(holder);

		} else {
			// Every row this adapter returns carries a ViewHolder tag, so the cast holds for views
			// it made itself.
			holder = (ViewHolder) convertView.getTag();
		}

		MROStatus ms = mroStatus.get(position);
		// For a null entry nothing is set, so a recycled row keeps the image and texts of the
		// entry it showed before.
		if (ms != null) {
			// The image is the local menu item's image file, e.g. "<root>/pos_images/tea.png";
			// a missing file leaves the image empty.
			holder.imgViewLogo.setImageBitmap(BitmapFactory.decodeFile(
					Environment.getExternalStorageDirectory().toString() + "/pos_images/"
					+ ms.getImage()));
			holder.txtViewName.setText(ms.getItemName());
			holder.txtViewCode.setText(ms.getItemCode());
			// Converted to text first, because an int passed straight to setText is read as a
			// string resource id.
			holder.txtViewStatus.setText(String.valueOf(ms.getStatus()));
			holder.txtViewRefNo.setText(String.valueOf(ms.getRefNo()));
			holder.txtViewReqQty.setText(String.valueOf(ms.getRequestedQty()));
			holder.txtViewDate.setText(String.valueOf(ms.getDate()));
			holder.txtViewAppQty.setText(String.valueOf(ms.getApprovedQty()));
		}

		return convertView;
	}
}
