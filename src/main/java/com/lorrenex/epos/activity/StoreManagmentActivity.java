/*
 * Shows two tabs, current stock and material request orders, and each tab runs a separate activity
 * inside this screen. Those activities are started by implicit intent actions and hosted through a
 * local activity manager. This class creates the manager in onCreate and then forwards resume and
 * pause to it, so the embedded activities follow this screen's lifecycle. tabHandler switches tabs
 * by the id of the clicked view.
 */
package com.lorrenex.epos.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.lorrenex.epos.customActivity.StoreManagmentActionBarActivity;

public class StoreManagmentActivity extends StoreManagmentActionBarActivity{
	
	TabHost tabHost; 
    
    LocalActivityManager mLocalActivityManager;
	
	Button currentStockButton;
	Button mroButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.stock_managment_activity);
	     
	     tabHost =(TabHost)findViewById(R.id.stock_mangment_tabhost);
	    
	     mLocalActivityManager = new LocalActivityManager(this, false);
	     // dispatchCreate must run before setup hands the manager to the tab host, and setup must
	     // come before addTab, otherwise tab content given as an intent cannot be started.
	     mLocalActivityManager.dispatchCreate(savedInstanceState);
	    
	     tabHost.setup(mLocalActivityManager);
	     
	     currentStockButton=(Button)findViewById(R.id.sm_currentstock);
	     mroButton=(Button)findViewById(R.id.sm_mro);
	     
	     TabHost.TabSpec currentStockSetupTab=tabHost.newTabSpec("Current Stock");
	     currentStockSetupTab.setIndicator("Current Stock");
	     Intent currentStockIntent = new Intent("com.lorrenex.epos.activity.CurrentStockActivity");
	     currentStockSetupTab.setContent(currentStockIntent);
	     
	     TabHost.TabSpec mroSetupTab=tabHost.newTabSpec("Material Request Order");
	     mroSetupTab.setIndicator("Material Request Order");
	     Intent mroIntent = new Intent("com.lorrenex.epos.activity.MROStatusActivity");

	     mroSetupTab.setContent(mroIntent);
	    
	     tabHost.addTab(currentStockSetupTab);
	     tabHost.addTab(mroSetupTab);
	}
	
	public void tabHandler(View view){  
        // Indexes 0 and 1 follow the addTab order: current stock first, then material request
        // order.
        if(view.getId()==R.id.sm_currentstock){ 
        	  tabHost.setCurrentTab(0);
        }else if (view.getId()==R.id.sm_mro) {    	
        	tabHost.setCurrentTab(1);
		}       
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		mLocalActivityManager.dispatchPause(isFinishing());
	}
}
