/*
 * Reuses the payment title bar layout for the store management screen, setting its title text and
 * making the back image finish the activity.
 */
package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenex.epos.activity.R;

public class StoreManagmentActionBarActivity extends Activity{

	private ImageView backButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView for the custom title layout to be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.menubar_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.payment_menubar_activity);
		
		backButton = (ImageView)findViewById(R.id.back_image);
		// payment_title is the heading view of the shared layout, and its text is overwritten
		// here.
		TextView heading = (TextView)findViewById(R.id.payment_title);
		heading.setText("Store Managment");
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
