package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.lorrenex.epos.activity.R;

/**
 * Base of the home menu. It installs the home title bar, whose messaging status icon is kept in
 * mqImage for the subclass.
 */
public class MenuActionBarActivity extends Activity {

	/**
	 * The messaging status icon of the title bar. Set before onCreate returns.
	 */
	protected ImageView mqImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.menubar_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.home_title);

		mqImage = (ImageView) findViewById(R.id.mq_status);
	}
}
