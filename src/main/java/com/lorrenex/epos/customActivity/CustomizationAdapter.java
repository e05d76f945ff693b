package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrenex.epos.activity.R;
import com.lorrenex.pos.domain.CustomMenuModifier;

import java.util.List;

/**
 * This is an custom adapter to this customization activity,in this create a grid type component
 * @param menuModifiers     this is an CustomMenuModifier list its display customization in grid
 */

public class CustomizationAdapter extends BaseAdapter{
	
	private LayoutInflater layoutInflater;
	private List<CustomMenuModifier> menuModifiers;
	private Activity activity;
	/**
	 * Has one slot per modifier, sized when the adapter is built. If the list grows afterwards,
	 * getView throws ArrayIndexOutOfBoundsException for the new positions.
	 */
	private TextView[] textViews;
	
	public CustomizationAdapter(Activity activity, List<CustomMenuModifier> menuModifiers)
	{
		this.activity=activity;
		this.menuModifiers=menuModifiers;
		layoutInflater=LayoutInflater.from(activity);
		textViews=new TextView[menuModifiers.size()];
	}
	
	public int getCount() {
		return menuModifiers.size();
	}

	public Object getItem(int position) {
		// Returns the modifier itself, so a click listener can read it by position.
		return menuModifiers.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Returns the TextView last bound at this position, or null if that position has not been
	 * drawn yet.
	 */
	public TextView getTextViewByPosition(int position) 
	{
        //Will return TextView for the selected position
        return textViews[position];
    }
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view=convertView;
		
		if(view==null) {
            view=layoutInflater.inflate(R.layout.customization_grid_layout , null);
        }
       
		// A recycled view can hold the text of another position, so the slot is overwritten on
		// every bind.
		textViews[position]=(TextView)view.findViewById(R.id.customization_text);
		textViews[position].setText(menuModifiers.get(position).getDescription());
		
		return view;
	}

}
