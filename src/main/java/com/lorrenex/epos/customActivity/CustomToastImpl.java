package com.lorrenex.epos.customActivity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrenex.epos.activity.R;

/**
 * All four methods build the same custom_toast layout. They differ only in the icon, and in the
 * longer duration for errors.
 */
public class CustomToastImpl implements CustomToast{

	/**
	 * This is custom Toast in this use displaying Success messages in android layout 
	 * @param context To indicate activity parent
	 * @param message To pass the message what we want to display in the Toast
	 */
	@Override
	public void successToast(Context context ,String message) {
		
		//Here using layout inflater its inflate the Toast_layout into Toast  
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the Toast hosts the view. The root's layout_ attributes
		// are therefore ignored.
		View layout = inflater.inflate(R.layout.custom_toast,null);
		// Use inflater to inflate the custom layout
		TextView text = (TextView) layout.findViewById(R.id.toasttext);
		ImageView image = (ImageView) layout.findViewById(R.id.toastimage);
		// Here to find custom layout image and message id from layout  
	    text.setText(message);
		image.setImageResource(R.drawable.success);
		// Here to set message and image in to layout what we are happy to create 
		Toast toast = new Toast(context);
		// Zero offsets keep the toast at the bottom edge with no horizontal or vertical shift.
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		// Here to set toast layout into screen bottom side last and set duration 
		toast.setView(layout);
		toast.show();
		//Here finally create toast and setting in to layout and show.....
	}
	
	/**
	 * This is custom Toast in this use displaying Warning messages in android layout 
	 * @param context To indicate activity parent
	 * @param message To pass the message what we want to display in the Toast
	 */
	@Override
	public void warningToast(Context context,String message) {
		// Same steps as successToast, but with the warning icon.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast,null);
		TextView text = (TextView) layout.findViewById(R.id.toasttext);
		ImageView image = (ImageView) layout.findViewById(R.id.toastimage);
		text.setText(message);
		image.setImageResource(R.drawable.war);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * This is custom Toast in this use displaying Error messages in android layout 
	 * @param context To indicate activity parent
	 * @param message To pass the message what we want to display in the Toast
	 */
	@Override
	public void errorToast(Context context,String message) {
		// Same steps as successToast, but with the error icon.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast,null);
		TextView text = (TextView) layout.findViewById(R.id.toasttext);
		ImageView image = (ImageView) layout.findViewById(R.id.toastimage);
		text.setText(message);
		image.setImageResource(R.drawable.error);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		// Errors stay on screen longer; the other kinds use LENGTH_SHORT.
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * This is custom Toast in this use displaying Information messages in android layout 
	 * @param context To indicate activity parent
	 * @param message To pass the message what we want to display in the Toast
	 */
	@Override
	public void informationToast(Context context,String message) {
		// Same steps as successToast, but with the information icon.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast,null);
		TextView text = (TextView) layout.findViewById(R.id.toasttext);
		ImageView image = (ImageView) layout.findViewById(R.id.toastimage);
		text.setText(message);
		image.setImageResource(R.drawable.info);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
