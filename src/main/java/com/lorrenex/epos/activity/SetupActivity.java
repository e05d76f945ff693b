/*
 * Hosts a TabHost whose tab content is an embedded activity run by a LocalActivityManager, and
 * passes this activity's create, resume and pause events on to that manager. onCreate adds a
 * single "Category" tab, started from an intent action string. tabHandler switches tabs by index
 * from button clicks, and activity results are forwarded to the embedded activity registered as
 * "Category".
 */
package com.lorrenex.epos.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.lorrenex.epos.customActivity.SettingsActionBarActivity;

public class SetupActivity extends SettingsActionBarActivity{
	TabHost tabHost;
	Button categoryButton;
	Button productButton;
	LocalActivityManager mLocalActivityManager;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_activity);
		tabHost = (TabHost)findViewById(R.id.setup_tabhost);
		mLocalActivityManager = new LocalActivityManager(
				this,
				false);
		// The manager must be created and receive the saved state before tabHost.setup is given
		// it.
		mLocalActivityManager
				.dispatchCreate(savedInstanceState);
		tabHost.setup(mLocalActivityManager);

		categoryButton = (Button)findViewById(R.id.setup_category);
		productButton = (Button)findViewById(R.id.setup_product);
		
		TabHost.TabSpec categorySetupTab = tabHost.newTabSpec("Category");
		categorySetupTab.setIndicator("Category");
		Intent categorySetupIntent = new Intent("com.lorrenex.epos.activity.CategorySetupActivity");
		categorySetupTab.setContent(categorySetupIntent);

		tabHost.addTab(categorySetupTab);
	}

	/**
	 * The clicked view's id chooses the tab index: the category button selects index 0 and the
	 * product button selects index 1.
	 */
	public void tabHandler(View target) {
		if (target.getId() == R.id.setup_category) {
			tabHost.setCurrentTab(0);
		} else if (target.getId() == R.id.setup_product) {
			tabHost.setCurrentTab(1);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		((CategorySetupActivity) mLocalActivityManager.getActivity("Category")).activityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes resume on to the embedded activities after this activity has resumed.
		mLocalActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes pause on, together with whether this activity is finishing.
		mLocalActivityManager.dispatchPause(isFinishing());
	}
}
