package com.lorrenex.epos.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.lorrenex.epos.customActivity.MROStatusListAdapter;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.domain.MROStatus;
import com.lorrenex.pos.service.InventoryService;
import com.lorrenex.pos.service.InventoryServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class MROStatusActivity extends Activity {
	
	ListView listView;
	MROStatusListAdapter adapter;
	InventoryService inventoryService;
	private TransparentProgressDialog pd;
	private Handler handler;
	private List<MROStatus> mroStatus = new ArrayList<MROStatus>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);	
		
		setContentView(R.layout.mro_status_activity);
		
		adapter = new MROStatusListAdapter(this, mroStatus);
		listView = (ListView) findViewById(R.id.mrostatus_listview);
		listView.setAdapter(adapter);
		
		// progress bar
		pd = new TransparentProgressDialog(this, R.drawable.spinner);

		// handler for progress bar
		handler = new Handler(new Handler.Callback() {
			// Message codes: 1 refreshes the list and shows the spinner, 2 hides the spinner and
			// refreshes the list with the rows in its obj, and any other code only hides it.
			// Returning false lets the Handler's own handleMessage run as well.
			public boolean handleMessage(Message msg) {
				switch(msg.what) {
				case 1: 
					adapter.notifyDataSetChanged();
					pd.show();
					break;
				case 2:
					pd.dismiss();
					// A null result keeps whatever rows were already shown.
					if (msg.obj != null) {
						// replace the previous results so a refresh does not duplicate rows
						mroStatus.clear();
						mroStatus.addAll((List<MROStatus>) msg.obj);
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
		
		Button refreshButton = (Button) findViewById(R.id.mro_refresh_button);
		refreshButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				new Thread(new MROStatusTask(DeviceUtil.getInstance().getBranchCode(),DeviceUtil.getInstance().getTenant())).start();
			}
		});
		
		// The list is a new empty field in every instance, so this first load runs on every
		// creation.
		if(mroStatus.size() == 0){
			new Thread(new MROStatusTask(DeviceUtil.getInstance().getBranchCode(),DeviceUtil.getInstance().getTenant())).start();
		}
	}
	
	/**
	 * Loads open MRO rows off the UI thread. It posts 1 before the call and 2 with the rows after
	 * it, so the list is only changed and redrawn through the handler on the UI thread.
	 */
	class MROStatusTask implements Runnable{
		private String branch;
		private String tenant;
		
		public MROStatusTask(String branch, String tenant){
			this.branch = branch;
			this.tenant = tenant;
		}
		
		@Override
		public void run() {
			
			handler.sendEmptyMessage(1);
		    inventoryService = new InventoryServiceImpl();
		    
			List<MROStatus> mStatus = null;
			try{				
				mStatus = inventoryService.getOpenMRO(branch, tenant);
			} catch(Exception e){
				e.printStackTrace();
			}
			// Sent after a failure too, with no rows, so that the spinner is hidden.
			handler.obtainMessage(2, mStatus).sendToTarget();
		}
		
		
	}
}
