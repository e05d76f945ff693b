/*
 * Adds nothing to SettingsActionBarActivity; its onCreate only calls the inherited one, so all
 * behaviour comes from the parent class.
 */
package com.lorrenex.epos.activity;

import android.os.Bundle;

import com.lorrenex.epos.customActivity.SettingsActionBarActivity;

public class SettingsActivity extends SettingsActionBarActivity {
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
	}
	
}
