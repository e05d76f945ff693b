package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrenex.epos.activity.R;

/**
 * Base of the settings and setup screens: the settings title bar with a back button that finishes
 * the activity.
 */
public class SettingsActionBarActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.menubar_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.settings_title_activity);

		View backButton = findViewById(R.id.settings_backbutton);
		TextView heading = (TextView) findViewById(R.id.settings_title);
		heading.setText("Settings");
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
