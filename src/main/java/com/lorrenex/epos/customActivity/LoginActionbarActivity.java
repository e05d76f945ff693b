package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.lorrenex.epos.activity.R;

/**
 * Base of the start-up, login and quantity screens. It installs the login title bar and an empty
 * placeholder content that the subclass replaces. Back is handled by the subclasses.
 */
public class LoginActionbarActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.menubar_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title_activity);
	}
}
