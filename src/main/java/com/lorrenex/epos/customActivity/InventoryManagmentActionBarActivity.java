package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorrenex.epos.activity.R;

/**
 * Base of the inventory management screen: the stock request title bar, whose menu icon finishes
 * the activity.
 */
public class InventoryManagmentActionBarActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.menubar_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.stock_request_actionbar_activity);

		View menuImageView = findViewById(R.id.stock_main_menu1);
		menuImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
