package com.lorrenex.epos.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lorrenex.epos.customActivity.CurrentStockListAdapter;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.service.InventoryService;
import com.lorrenex.pos.service.InventoryServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists current stock for the device's branch, business date and tenant. The data is fetched on a
 * worker thread.
 */
public class CurrentStockActivity extends Activity {

	CurrentStockListAdapter adapter;
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();
	ListView listView;
	InventoryService inventoryService;
	private TransparentProgressDialog pd;
	private Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_stock_activity);
		adapter = new CurrentStockListAdapter(this, menuItems);
		listView=(ListView) findViewById(R.id.current_stock_listview);
		listView.setAdapter(adapter);
		this.pd = new TransparentProgressDialog(CurrentStockActivity.this,
				R.drawable.spinner);
		// Created on the main thread, so these messages run on the UI thread. Message 1 shows the
		// spinner, 2 puts the fetched rows (its obj) in the list, refreshes it and hides the
		// spinner, and any other value only hides it.
		this.handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					pd.show();
					break;
				case 2:
					pd.dismiss();
					// Old rows are dropped. A null result leaves the list empty.
					menuItems.clear();
					if (msg.obj != null) {
						menuItems.addAll((List<MenuItem>) msg.obj);
					}
					adapter.notifyDataSetChanged();
					break;
				default:
					pd.dismiss();
					break;
				}
				return false;
			}
		});
		Button refreshButton = (Button) findViewById(R.id.current_stock_refresh_button);
		refreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new Thread(new CurrentStockTask(DeviceUtil.getInstance()
						.getBranchCode(), DeviceUtil.getInstance()
						.getBusinessDate(),DeviceUtil.getInstance().getTenant())).start();
			}
		});

		// menuItems starts empty for every new instance, so each onCreate triggers a load.
		if(menuItems.size()==0){
			new Thread(new CurrentStockTask(DeviceUtil.getInstance()
					.getBranchCode(), DeviceUtil.getInstance()
					.getBusinessDate(),DeviceUtil.getInstance().getTenant())).start();
		}

	}
	

	@Override
	protected void onDestroy() {
		// Dismissing before destroy keeps the dialog window from outliving the activity.
		if (pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	class CurrentStockTask implements Runnable {

		private String branch;
		private String businessDate;
		private String tenant;

		public CurrentStockTask(String branch, String businessDate,String tenant) {

			this.branch = branch;
			this.businessDate = businessDate;
			this.tenant=tenant;

		}

		@Override
		public void run() {
			handler.sendEmptyMessage(1);
			inventoryService = new InventoryServiceImpl();
			List<MenuItem> mis = null;
			try {

				 mis = inventoryService.getCurrentStock(branch,
						businessDate,tenant);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The list backs the adapter, so the handler changes it on the UI thread. It is sent
			// after a failure too, which leaves the list empty and hides the spinner.
			handler.obtainMessage(2, mis).sendToTarget();
		}

	}

}
