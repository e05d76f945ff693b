package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenex.epos.activity.R;
import com.lorrenex.epos.utils.ScreenSize;

import java.util.List;

/**
 * This is an custom adapter to this Category activity,in this create a grid type component
 * @param plotsImages    this is an Bitmap Image list its display an icon in grid
 * @param catName        this is an String list its display a Category name 
 */

public class CategoryAdapter extends BaseAdapter {
	 private LayoutInflater layoutInflater;
	 private List<Bitmap> plotsImages;
	 private List<String> catName;
	 private Activity context;
	 
	public CategoryAdapter(Activity context,List<Bitmap> plotsImages,List<String> catName) {
        this.context=context;
        this.plotsImages=plotsImages;
        this.catName=catName;
        this.layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count comes from plotsImages, so catName needs at least as many entries or
        // getView throws IndexOutOfBoundsException.
        return plotsImages.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v=view;
        
        if(v==null) {
            // Inflated only when there is no recycled view. A recycled view keeps whatever layout
            // params were set on it earlier.
            v=layoutInflater.inflate(R.layout.category_activity , null);
        }
       
        ImageView imageView = (ImageView) v.findViewById(R.id.image);
		imageView.setImageBitmap(plotsImages.get(i));

        TextView textView=(TextView)v.findViewById(R.id.text);
        textView.setText(catName.get(i));
        
		// The first element of getScreenResolution is used as the screen width.
		int width=ScreenSize.getScreenResolution(context)[0];
		 
		// Larger icons and text on wide screens
		if(width>1200)
		{
			// These are raw pixels, not dp. They are applied on every bind on wide screens only.
			imageView.getLayoutParams().width=110;
			imageView.getLayoutParams().height=90;
			textView.setTextSize(16);
		}
		
        return v;
    }

}
